/*
 * Builds an SWT tab folder whose first tab shows a bar of action buttons, a three-column group of
 * label/value fields, a history section with a progress bar and a one-column details table. The
 * constructor loads three TObjects through the inherited context once, and every field on the tab
 * reads from those three objects. Button handlers reload through the context and then call
 * host.refresh(). Labels and lookup keys come from the static strings table, which is filled when
 * the class loads. Callers use createTabs. A second tab is added only when a settings flag is
 * true.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.ButtonBar;
import shop.ContextHolder;
import shop.FieldEditor;
import shop.ProgressRow;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;

public class AccountSummaryTab extends ContextHolder {

	/**
	 * Panel that owns this tab; button handlers call its refresh() after a reload.
	 */
	private final MainMenuPanel host;
	private final TObject settings;
	private final TObject historyData;
	private final TObject prefs;

	/**
	 * The three objects are loaded once here with the flag set to true, and the tab's fields read
	 * only from them.
	 */
	public AccountSummaryTab(MainMenuPanel host) throws ServiceException {
		super(host.context);
		this.host = host;
		this.settings = context.loadSettings(true);
		this.historyData = context.loadHistory(true);
		this.prefs = context.loadPrefs(true);
	}

	private Composite createTab(TabFolder folder) {
		Composite parentComp = WidgetFactory.newComposite(folder, 1);
		ButtonBar actionBar = new ButtonBar(parentComp);
		// Takes the button that findButton locates in the bar's panel. A failed reload is ignored,
		// so host.refresh() still runs.
		WidgetFactory.findButton(actionBar.panel).addListener(SWT.Selection, (Listener & Serializable) e -> {
			try {
				context.loadSettings(false);
				context.loadHistory(false);
			} catch (ServiceException ex) {
				// ignored
			}
			host.refresh();
		});
		WidgetFactory.newButton(actionBar.panel, strings[28])
				.addListener(SWT.Selection, (Listener & Serializable) e -> {
					try {
						// The report gets one settings value. Settings are reloaded and the host
						// refreshed only when confirm() returns true.
						DateRangeReport action = new DateRangeReport(context, settings.get(strings[85]));
						if (action.confirm()) {
							context.loadSettings(false);
							host.refresh();
						}
					} catch (ServiceException ex) {
						WidgetFactory.showError(ex.getMessage());
					}
				});
		WidgetFactory.newButton(actionBar.panel, strings[69])
				.addListener(SWT.Selection, (Listener & Serializable) e -> {
					try {
						new SearchFilterPage2(context).open();
					} catch (ServiceException ex) {
						WidgetFactory.showError(ex.getMessage());
					}
				});
		WidgetFactory.newButton(actionBar.panel, strings[61])
				.addListener(SWT.Selection, (Listener & Serializable) e -> new BackupDialog(context).open());
		// The dialog gets this tab itself rather than only the context.
		WidgetFactory.newButton(actionBar.panel, strings[74])
				.addListener(SWT.Selection, (Listener & Serializable) e -> new HistoryDialog(this).open());
		// The extra button exists only when prefs has this key. Because refresh sits inside the
		// try, a ServiceException skips it.
		if (prefs.containsKey(strings[77])) {
			WidgetFactory.newButton(actionBar.panel, strings[34])
					.addListener(SWT.Selection, (Listener & Serializable) e -> {
						try {
							new SearchPage(context).open();
							host.refresh();
						} catch (ServiceException ex) {
							// ignored
						}
					});
		}

		// Three two-column grids side by side, so each FieldEditor fills one label/value pair of a
		// column.
		Composite spaceGroup = WidgetFactory.newGroup(parentComp, strings[87], 3);
		spaceGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite leftGroup = WidgetFactory.newGrid(spaceGroup, 2);
		Composite centerGroup = WidgetFactory.newGrid(spaceGroup, 2);
		Composite rightGroup = WidgetFactory.newGrid(spaceGroup, 2);

		new FieldEditor(leftGroup, settings.getLabel(strings[55]), settings.get(strings[93]));
		new FieldEditor(leftGroup, strings[5], Formatter.format(settings.get(strings[44]), Formatter.MB));

		// Progress Bar
		Double usage = settings.getDouble(strings[29]);
		// The text joins the size formatted with Formatter.MB, a separator, the usage number and a
		// suffix. The last argument is true only above 94: 95.0 gives true and 94.0 gives false.
		ProgressRow summaryRow = new ProgressRow(leftGroup, strings[17],
				usage, Formatter.format(settings.get(strings[58]), Formatter.MB) + strings[75] + usage + strings[95],
				usage > 94);
		// Span 2 lets the bar cross both columns of the left grid. build() comes last, after span
		// and scale are set.
		summaryRow.setSpan(2);
		summaryRow.setScale(1);
		summaryRow.build();

		new FieldEditor(leftGroup, strings[91], Formatter.format(settings.get(strings[23]), Formatter.MB));

		// The presence of one key controls two boolean rows, which read two other keys.
		if (settings.containsKey(strings[35])) {
			new FieldEditor(leftGroup, strings[92],
					settings.getBool(strings[49]));
			new FieldEditor(leftGroup, strings[54],
					settings.getBool(strings[38]));
		}

		new FieldEditor(centerGroup, settings.getLabel(strings[37]), settings.get(strings[37])).layout();
		// layout() returns the editor, so the row can be kept for the blank check below.
		FieldEditor expiryRow = new FieldEditor(centerGroup, settings.getLabel(strings[6]), ValueFormatter.format(settings.get(strings[32]))).layout();

		// When the source value is blank, colour 3 and a fixed text replace the formatted value.
		if (settings.isBlank(strings[32])) {
			expiryRow.getControl().setForeground(WidgetFactory.getColor(3));
			expiryRow.getValueControl().setText(strings[25]);
		}

		// Center group
		new FieldEditor(centerGroup, settings.getLabel(strings[18]), settings.get(strings[82]) + strings[36]);
		new FieldEditor(centerGroup, strings[2], prefs.get(strings[78]));
		new FieldEditor(centerGroup, strings[47], prefs.get(strings[13]));

		new FieldEditor(centerGroup, settings.getLabel(strings[86]), settings.get(strings[10]) + strings[65]);
		// This field reads prefs but goes into the right column with a settings-derived suffix.
		new FieldEditor(rightGroup, strings[31], prefs.get(strings[81]) + strings[65]);

		if (settings.containsKey(strings[26])) {
			new FieldEditor(rightGroup, strings[46], settings.get(strings[7]));
		}

		new FieldEditor(rightGroup, settings.getLabel(strings[73]), settings.get(strings[51]));
		new FieldEditor(rightGroup, settings.getLabel(strings[88]), settings.get(strings[40]));

		new FieldEditor(rightGroup, strings[52], prefs.getBool(strings[70]));
		new FieldEditor(rightGroup, settings.getLabel(strings[4]), ValueFormatter.format(settings.get(strings[20])));

		// Both sections are added after the summary group, so they stack below it in the
		// one-column parent.
		createHistorySection(parentComp);
		createDetailsSection(parentComp);

		return parentComp;
	}

	private void createDetailsSection(Composite parentComp) {
		// The table shows one column and sets the options to hide its header and details.
		Composite detailsGroup = WidgetFactory.newLabeledGroup(parentComp, strings[27], 1);
		new FilterPage(this,
				detailsGroup,
				new String[]{strings[72]},
				EnumSet.of(TableOption.NO_HEADER, TableOption.NO_DETAILS)
		);
	}

	private void createHistorySection(Composite parentComp) {
		Composite historyGroup = WidgetFactory.newPanel(parentComp, 2);
		// Sizes here use Formatter.MB, and the other two rows show a label and raw value from
		// historyData.
		Composite groupPanel = WidgetFactory.newLabeledGroup(historyGroup, strings[11], 2);
		new FieldEditor(groupPanel, historyData.getLabel(strings[71]), historyData.get(strings[53]));
		new FieldEditor(groupPanel, strings[76], Formatter.format(historyData.get(strings[59]), Formatter.MB));
		new FieldEditor(groupPanel, strings[89], Formatter.format(historyData.get(strings[41]), Formatter.MB));
		new FieldEditor(groupPanel, strings[15], Formatter.format(historyData.get(strings[39]), Formatter.MB));
		new FieldEditor(groupPanel, historyData.getLabel(strings[33]), historyData.get(strings[84]));

		Composite costGroup = WidgetFactory.newSectionGroup(historyGroup, strings[43], 2);

		Double usage = historyData.getDouble(strings[62]);
		// Unlike the summary row, this bar is never flagged. setSpan returns the row, so the
		// chained result is what is assigned.
		ProgressRow summaryRow = new ProgressRow(costGroup, strings[3],
				usage,
				Formatter.format(historyData.get(strings[0]), Formatter.MB)
				+ strings[67] + usage
				+ strings[21]
				+ Formatter.format(historyData.get(strings[80]), Formatter.MB),
				false
		).setSpan(2);
		summaryRow.setScale(1);
		summaryRow.build();

		new FieldEditor(costGroup, strings[94], Formatter.format(historyData.get(strings[16]), Formatter.MB));
		new FieldEditor(costGroup, historyData.getLabel(strings[66]), historyData.getBool(strings[97]));
		new FieldEditor(costGroup, historyData.getLabel(strings[12]), historyData.get(strings[68]));
		FieldEditor deletedSpaceEditor = new FieldEditor(costGroup, strings[64], historyData.get(strings[30]));
		deletedSpaceEditor.setTooltip(strings[9]);
	}

	public void createTabs(Composite spaceForm) {
		TabFolder folder = new TabFolder(spaceForm, SWT.NONE);
		TabItem spaceItem = new TabItem(folder, SWT.NONE);
		spaceItem.setText(strings[45]);
		spaceItem.setControl(createTab(folder));

		// This reads context.getSettings() at call time, not the settings field cached by the
		// constructor.
		if (context.getSettings().getBool(strings[79])) {
			TabItem countItem = new TabItem(folder, SWT.NONE);
			countItem.setText(strings[56]);
			countItem.setControl(new CountView(context.getCountSource()).createTab(folder));
		}
	}

	/**
	 * Filled once in the static block. Every label and key above is an index into it.
	 */
	private static final String[] strings;

	static {
		// Two passes run, each over a packed string of length-prefixed chunks, and each chunk
		// becomes one entry in order. The first chunk length is given: 18 for the first pass and
		// 34 for the second.
		String[] strArray = new String[98];
		int strIndex = 0;
		String strPack = "";
		int strLength = ""
				.length();
		char strChunkSize = 18;
		// It starts at -1 because the loop increments it before reading. The first chunk starts at
		// 0, and later increments skip each length character.
		int packIndex = -1;
		int keyBase = 92;
		boolean secondPack = false;
		while (true) {
			packIndex++;
			String chunk = strPack.substring(packIndex,
					packIndex + strChunkSize);
			char[] chars = chunk.toCharArray();
			int charsLength = chars.length;
			// each char is XORed with the pack's base key and a 7-step key cycle
			int i = 0;
			do {
				char c = chars[i];
				// The key depends on position modulo 7. For example, character 8 has i % 7 == 1,
				// so it is XORed with keyBase ^ 52.
				switch (i % 7) {
					case 0 -> c ^= keyBase ^ 123;
					case 1 -> c ^= keyBase ^ 52;
					case 2 -> c ^= keyBase ^ 124;
					case 3 -> c ^= keyBase ^ 13;
					case 4 -> c ^= keyBase ^ 108;
					case 5 -> c ^= keyBase ^ 63;
					default -> c ^= keyBase ^ 38;
				}
				chars[i] = c;
				i++;
			} while (i < charsLength);
			String out = new String(chars).intern();
			strArray[strIndex++] = out;
			packIndex += strChunkSize;
			// After a chunk at p of size n, index p+n holds the next chunk's length, and the loop
			// top moves to p+n+1.
			if (packIndex < strLength) {
				strChunkSize = strPack.charAt(packIndex);
				continue;
			}
			// The loop stops after the second pass. Otherwise it resets the index, length and
			// chunk size and switches keyBase to 121.
			if (secondPack) {
				break;
			}
			strPack = "";
			strLength = ""
					.length();
			strChunkSize = 34;
			packIndex = -1;
			keyBase = 121;
			secondPack = true;
		}

		strings = strArray;
	}

}
