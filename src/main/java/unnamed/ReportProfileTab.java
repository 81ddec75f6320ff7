package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.AppConstants;
import app.Startup;
import app.report.Session;

import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ReportProfileTab extends BasePage {
	private static final String[] strings;

	// Decodes the class's string table.
	static {
		String[] decoded = new String[57];
		int count = 0;
		String source = "";
		int sourceLength = "".length();
		char chunkLength = '\n';
		int position = -1;

		sections: while (true) {
			int key = 80;
			position++;
			String chunk = source.substring(position, position + chunkLength);
			int section = -1;

			while (true) {
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int index = 0;
				boolean checkEnd = length > 1;

				while (true) {
					if (checkEnd) {
						if (length <= index) {
							String value = (new String(chars)).intern();
							switch (section) {
								case 0 :
									decoded[count++] = value;
									if ((position += chunkLength) < sourceLength) {
										chunkLength = source.charAt(position);
										break;
									}
									strings = decoded;
									break sections;
								default :
									decoded[count++] = value;
									if ((position += chunkLength) < sourceLength) {
										chunkLength = source.charAt(position);
										continue sections;
									}
									source = "";
									sourceLength = "".length();
									chunkLength = '\u0006';
									position = -1;
									break;
							}

							key = 27;
							position++;
							chunk = source.substring(position, position + chunkLength);
							section = 0;
							break;
						}
						checkEnd = false;
						continue;
					}

					int mask;
					switch (index % 7) {
						case 0 :
							mask = 17;
							break;
						case 1 :
							mask = 33;
							break;
						case 2 :
							mask = 51;
							break;
						case 3 :
							mask = 68;
							break;
						case 4 :
							mask = 9;
							break;
						case 5 :
							mask = 4;
							break;
						default :
							mask = 35;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
					checkEnd = true;
				}
			}
		}
	}

	final ColumnLayout controller;

	ReportProfileTab(ColumnLayout controller, Composite parent, String[] columns) {
		super(parent, columns);
		this.controller = controller;
	}

	@Override
	protected void initTable() {
		this.enableSorting();
		this.enableFiltering();
		this.getTable().setData(strings[34], Boolean.TRUE);
	}

	private boolean isAlreadyListed(TObject profile) {
		String[] flags = ColumnLayout.getFlags();
		TResult items = new TResult();
		String[] keys = strings;
		items.parse(profile.get(keys[18]), new String[]{keys[42]});
		Iterator iterator = items.iterator();

		while (iterator.hasNext()) {
			TObject item = (TObject) iterator.next();
			if (!this.controller.data
					.contains(keys[42], item.get(keys[42]))) {
				return false;
			}
			if (flags != null) {
				break;
			}
		}

		return true;
	}

	@Override
	protected TResult getResult() {
		String[] flags = ColumnLayout.getFlags();
		TResult references = Startup.monitor.loadReferences();
		TResult profiles = Startup.monitor.loadProfiles();
		Iterator iterator = profiles.iterator();

		TObject reference;
		while (iterator.hasNext()) {
			TObject profile = (TObject) iterator.next();
			String[] keys = strings;
			reference = references.searchObj(keys[19],
					profile.get(keys[12]));
			profile.put(keys[25],
					reference.isEmpty() ? "" : reference.get(strings[31]));
			if (flags != null) {
				break;
			}
		}

		profiles.filter((profile) -> {
			return !this.isAlreadyListed(profile);
		});
		return profiles;
	}

	@Override
	protected void openReport() {
		(new ReportLoader2(this)).open();
	}

	@Override
	protected boolean matchesSearch(TObject profile) {
		String[] fields = new String[]{strings[31],
				strings[20]};
		return this.matchesAnyField(profile, fields);
	}

	@Override
	public void add() {
		ReportForm form = new ReportForm();
		if (form.runDialog()) {
			this.selectRow(strings[31], form.getValues().get(strings[31]));
		}

	}

	@Override
	public void edit(TObject profile) {
		ProfileEditor editor = new ProfileEditor(profile);
		if (editor.runDialog()) {
			this.selectRow(strings[39],
					editor.getValues().get(strings[31]));
		}

	}

	@Override
	public void delete(TObject profile) {
		if (!Session.getInstance().isStaff()) {
			String[] keys = strings;
			String name = profile.getPlain(keys[31]);
			if (WidgetFactory
					.confirm(keys[35] + name)) {
				this.refreshIf(Startup.monitor.deleteRecord(AppConstants.REPORTPROFILE,
						profile.getInt(keys[42])));
			}
		}

	}

	@Override
	protected String getCellText(TObject profile, String column) {
		String[] keys;
		if (column.equalsIgnoreCase(strings[4])) {
			return this.formatBoolean(profile.getBool(column));
		} else {
			keys = strings;
			if (column.equalsIgnoreCase(keys[22])) {
				return profile.get(column).equals("") ? keys[45]
						: profile.get(column);
			} else if (column.equalsIgnoreCase(strings[15])) {
				return DateFormats.formatDate(profile.get(column));
			} else if (column.equalsIgnoreCase(strings[9])) {
				return MyShop.subString(profile.get(column), 5);
			} else if (column.equalsIgnoreCase(strings[47])) {
				return profile.getInt(column) == 1 ? strings[24]
						: strings[11];
			} else {
				return column.equalsIgnoreCase(strings[55])
						? this.formatBoolean(profile.getBool(column))
						: (column.equalsIgnoreCase(strings[38])
								? profile.get(column).toUpperCase()
								: (column.equalsIgnoreCase(strings[37])
										? ValueFormatter.format(profile.get(column))
										: profile.getStripped(column)));
			}
		}
	}

	@Override
	protected Color getCellColor(TObject profile, String column) {
		return column.equalsIgnoreCase(strings[29])
				? this.booleanColor(profile.getBool(column))
				: (column.equalsIgnoreCase(strings[55])
						? this.booleanColor(profile.getBool(column))
						: null);
	}

	private String lookupNames(String ids) {
		String[] flags = ColumnLayout.getFlags();
		List<String> names = new ArrayList();
		Iterator iterator = MyShop.split(ids).iterator();

		while (iterator.hasNext()) {
			String id = (String) iterator.next();
			String[] keys = strings;
			TObject row = Startup.rows.searchObj(keys[42], id);
			if (!row.isEmpty()) {
				names.add(row.get(keys[33]));
			}
			if (flags != null) {
				break;
			}
		}

		return String.join("", names);
	}

	private Composite createInfoTab(Composite parent, TObject profile) {
		Composite page = this.createPanel(parent, 1);
		Composite grid = WidgetFactory.createGrid(page, 2);
		new FieldEditor(grid,
				strings[44], profile.get(strings[31]));
		new FieldEditor(grid, strings[30],
				profile.get(strings[20]));
		new FieldEditor(grid, strings[1],
				profile.getBool(strings[56]) ? strings[53]
						: strings[41]);
		new FieldEditor(grid, strings[52],
				profile.getBool(strings[55]));
		new FieldEditor(grid, strings[27],
				profile.get(strings[6]));
		new FieldEditor(grid, strings[23],
				profile.get(strings[0]).equals("")
						? strings[14]
						: profile.get(strings[22]));
		String names = MyShop
				.split(profile.get(strings[16]))
				.size() == 7
						? strings[45]
						: this
								.lookupNames(profile.get(strings[15]));
		new FieldEditor(grid, strings[48], names);
		new FieldEditor(grid, strings[43],
				profile.get(strings[36]));
		new FieldEditor(grid, strings[7],
				profile.getBool(strings[28]));
		new FieldEditor(grid, strings[49],
				profile.getBool(strings[26]));
		new FieldEditor(grid, strings[10],
				profile.get(strings[40]));
		new FieldEditor(grid, strings[8],
				profile.get(strings[32]));
		new FieldEditor(grid,
				Session.translate(strings[13]),
				profile.get(strings[2]));
		return page;
	}

	private Composite createTableTab(Composite parent, TObject profile) {
		Composite page = createSplitPanel(parent, 2);
		String[] columns = new String[]{strings[21]};
		EnumSet options = EnumSet.of(TableOption.NO_HEADER,
				TableOption.NO_DETAILS);
		new ReportSummaryTable(this, page, columns, options, profile);
		columns = new String[]{strings[50],
				strings[3]};
		options = EnumSet.of(TableOption.NO_HEADER,
				TableOption.NO_DETAILS);
		new SummaryPanel(this, page, columns, options, profile);
		return page;
	}

	private Composite createFilterTab(Composite parent, TObject profile) {
		Composite page = WidgetFactory.createFillPanel(parent, 1);
		String[] columns = new String[]{strings[46],
				strings[5]};
		this.controller.toolbar = new ToolbarPanel(this, page, columns, profile);
		return page;
	}

	@Override
	protected void createDetails(Composite parent, TObject profile) {
		TabFolder folder = WidgetFactory.createTabFolder(parent);
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(Session.translate(strings[17]));
		item.setControl(this.createInfoTab(folder, profile));
		item = new TabItem(folder, SWT.NONE);
		item.setText(strings[54]);
		item.setControl(this.createTableTab(folder, profile));
		item = new TabItem(folder, SWT.NONE);
		item.setText(strings[51]);
		item.setControl(this.createFilterTab(folder, profile));
		WidgetFactory.styleTab(item, this.controller.style);
	}
}
