/*
 * Builds a two-tab SWT page for searching and filtering records held by an AppContext2. The
 * constructor loads that context and fills three name lists that later back the filter combos. The
 * second tab's search button collects the filter fields into a TObject, hands it to
 * ExecuteRequestTask and marks the detail page dirty. Checkbox listeners copy their state into
 * boolean fields that matchesFilter reads, and rule checkboxes refresh the detail page.
 * createContents builds both tabs, then starts a RefreshTask on the list table, so the tabs must
 * be built before the refresh starts.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.ContextHolder;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.AbstractResultDialog;
import shop.FontStyle;
import shop.LabelBuilder;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class OptionsPage extends ContextHolder {

	final Color yellowColor = ColorPalette.YELLOW2.toColor();
	final Color redColor = ColorPalette.RED.toColor();
	BasePage table;
	private BasePage outline;
	final TResult results = new TResult();
	TResult filterResults = new TResult();
	private TextField nameField;
	private WidgetFactory codeField;
	/**
	 * Starts with a single empty string, so the empty entry comes before the names loaded in the
	 * constructor; secondaryNames and tertiaryNames start the same way.
	 */
	private final ArrayList<String> accountNames = new ArrayList<>(List.of(""));
	private ComboField2 accountCombo;
	private final ArrayList<String> modes = new ArrayList<>(Arrays.asList(strings[73], strings[64], strings[94]));
	private ComboField typeCombo;
	private CheckboxField flagCheck;
	boolean includeDefaults = true;
	private DateTimePicker startDate;
	private DateTimePicker endDate;
	private DateTimePicker startTime;
	private DateTimePicker endTime;
	private WidgetFactory endCodeField;

	private final ArrayList<String> secondaryNames = new ArrayList<>(List.of(""));
	private ComboField2 secondaryCombo;
	private final ArrayList<String> tertiaryNames = new ArrayList<>(List.of(""));
	private ComboField2 tertiaryCombo;
	private TextField tertiaryField;
	private Boolean includeActive = true;
	private Boolean includeInactive = true;
	private Boolean includePending = true;
	private Boolean includeEmpty = true;
	private Boolean includeMatching = true;
	private Boolean includeOther = true;
	private Boolean skipMatching = false;
	CheckboxField reviewCheck;
	CheckboxField approveCheck;
	CheckboxField printCheck;
	CheckboxField exportCheck;
	CheckboxField archiveCheck;
	WidgetFactory filterBox;
	private final int maxEntries = 20000;
	/**
	 * Case-insensitive and applied with find(), so a match anywhere in the account number counts
	 * in checkAccount.
	 */
	private final Pattern validPattern = Pattern.compile(strings[5], Pattern.CASE_INSENSITIVE);
	private final String pendingText = strings[99];
	private final String emptyText = strings[72];
	private final int pageSize = 1000;
	String pendingMessage = "";

	public OptionsPage(int type) throws DataException {
		// The context is built from the monitor entry resolved for the given type; load() must run
		// before the settings and item lists are read below.
		super(new AppContext2(Startup.monitor.resolve(type)));

		context.load();
		context.setSeparator(Startup.separator);
		accountNames.addAll(context.getSettings().getList(strings[60]));
		secondaryNames.addAll(context.getItems());
		tertiaryNames.addAll(context.getTertiarySettings().getList(strings[91]));
	}

	private void buildFilterFields(final Composite group) {

		Composite body = WidgetFactory.createGroup(group, strings[61], 1);

		final int comboWidth = 120;
		final int fieldWidth = 110;
		// Times are cut to the whole hour: at 14:37 the end is 15:00 and the start is 12:00,
		// giving a default three-hour window.
		final LocalDateTime end = LocalDateTime.now().withSecond(0).plusHours(1).withMinute(0);
		final LocalDateTime start = LocalDateTime.now().withSecond(0).minusHours(2).withMinute(0);

		Composite row = WidgetFactory.createComposite(body, 13);
		row.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		nameField = new TextField(row, strings[9], "", 4);
		nameField.setWidth(fieldWidth);
		nameField.setup();

		codeField = new TextField(row, strings[59], "", 100).setWidth(fieldWidth);

		accountCombo = new ComboField2(row, new ComboOptions(accountNames).setLabel(strings[53]).useCompact());
		accountCombo.setHeight(comboWidth);

		typeCombo = new ComboField(row, strings[62], modes, strings[81]);
		typeCombo.setWidth(comboWidth);
		// The listener uses secondaryCombo, tertiaryCombo, endCodeField and tertiaryField, which
		// are created further down; it only runs on a later selection, by which time all four
		// exist. They are enabled only when the chosen type equals strings[55], ignoring case.
		typeCombo.addListener(SWT.Selection, (Listener & Serializable) e -> {
			boolean enabled = typeCombo.getValue().equalsIgnoreCase(strings[55]);
			secondaryCombo.setEnabled(enabled);
			tertiaryCombo.setEnabled(enabled);
			endCodeField.setEnabled(enabled);
			tertiaryField.setEnabled(enabled);
		});

		startDate = new DateTimePicker(row, strings[67], LocalDate.from(start));
		startTime = new DateTimePicker(row, "", LocalTime.from(start));

		// The assignment writes the static Startup.separator as well as this context's separator,
		// so the choice also becomes the default for other pages that read it.
		ComboField separatorPicker = new ComboField(row, "", Startup.whitelist, Startup.separator);
		separatorPicker.addListener(SWT.Selection,
				(Listener & Serializable) e -> context.setSeparator(Startup.separator = separatorPicker.getValue()));
		separatorPicker.setWidth(100);

		secondaryCombo = new ComboField2(row, new ComboOptions(secondaryNames).setLabel(strings[28]).useCompact());
		secondaryCombo.setHeight(comboWidth);

		tertiaryCombo = new ComboField2(row, new ComboOptions(tertiaryNames).setLabel(strings[89]).useCompact());
		tertiaryCombo.setHeight(comboWidth);

		endCodeField = new TextField(row, strings[80], "", 100).setWidth(fieldWidth);

		tertiaryField = new TextField(row, strings[11], "", 10);
		tertiaryField.setup();
		tertiaryField.setWidth(fieldWidth);

		endDate = new DateTimePicker(row, strings[23], LocalDate.from(end));
		endTime = new DateTimePicker(row, "", LocalTime.from(end));

		Button searchButton = WidgetFactory.createButton(row);
		searchButton.setLayoutData(new GridData(GridData.FILL_BOTH));
		// outline is created in buildOverviewTab after this method returns, so it is set by the
		// time the button can be pressed.
		searchButton.addListener(SWT.Selection, (Listener & Serializable) e -> {
			runSearch(collectCriteria());
			outline.setDirty(true);
		});
	}

	/**
	 * Left group holds the context title, the defaults checkbox and a second separator picker; the
	 * 14-column grid holds seven include or skip checkboxes, each writing its own boolean field
	 * read by matchesFilter.
	 */
	private void buildCheckGroup(Composite container) {
		Composite row = WidgetFactory.createRow(container, 2);

		Composite left = WidgetFactory.createGroup(row, "", 6);
		left.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));

		Composite grid = WidgetFactory.createGroup(row, "", 14);
		grid.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));

		WidgetFactory.styleLabel(WidgetFactory.createLabel(left, context.getTitle().toUpperCase()));

		WidgetFactory.addSpacer(left, 10);

		flagCheck = new CheckboxField(left, strings[7], includeDefaults);
		flagCheck.addListener(SWT.Selection, (Listener & Serializable) e -> includeDefaults = flagCheck.isChecked());

		WidgetFactory.addSpacer(left, 10);

		ComboField delimiterPicker = new ComboField(left, "", Startup.whitelist, Startup.separator);
		delimiterPicker.addListener(SWT.Selection,
				(Listener & Serializable) e -> context.setSeparator(Startup.separator = delimiterPicker.getValue()));
		delimiterPicker.setWidth(100);

		GridData option = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);

		CheckboxField field = new CheckboxField(grid, strings[52], includeActive);
		field.getControl().setLayoutData(option);
		field.addListener(SWT.Selection, (Listener & Serializable) e -> includeActive = field.isChecked());

		CheckboxField field_per = new CheckboxField(grid, strings[46], includeInactive);
		field_per.getControl().setLayoutData(option);
		field_per.addListener(SWT.Selection, (Listener & Serializable) e -> includeInactive = field_per.isChecked());

		CheckboxField missing = new CheckboxField(grid, strings[95], includePending);
		missing.getControl().setLayoutData(option);
		missing.addListener(SWT.Selection, (Listener & Serializable) e -> includePending = missing.isChecked());

		CheckboxField blank = new CheckboxField(grid, strings[15], includeEmpty);
		blank.getControl().setLayoutData(option);
		blank.addListener(SWT.Selection, (Listener & Serializable) e -> includeEmpty = blank.isChecked());

		CheckboxField regnum = new CheckboxField(grid, strings[37], includeMatching);
		regnum.getControl().setLayoutData(option);
		regnum.addListener(SWT.Selection, (Listener & Serializable) e -> includeMatching = regnum.isChecked());

		CheckboxField no_reg = new CheckboxField(grid, strings[56], includeOther);
		no_reg.getControl().setLayoutData(option);
		no_reg.addListener(SWT.Selection, (Listener & Serializable) e -> includeOther = no_reg.isChecked());

		CheckboxField to_skip = new CheckboxField(grid, strings[88], skipMatching);
		to_skip.getControl().setLayoutData(option);
		to_skip.addListener(SWT.Selection, (Listener & Serializable) e -> skipMatching = to_skip.isChecked());

	}

	final void addOpenButton(Composite parent, String url) {
		// An empty url still adds an empty Label, so the parent's layout gets one control either
		// way.
		if (url.isEmpty()) {
			new Label(parent, SWT.NONE);
			return;
		}
		Button button = new Button(parent, SWT.FLAT);
		button.setText("");
		button.addListener(SWT.Selection,
				(Listener & Serializable) e -> new SnippetDialog(context, url).open());
	}

	/**
	 * Exclusion checks run first and any one of them rejects the record; otherwise it passes if at
	 * least one of the three inclusion tests hits. Example: includeActive false and the vendor
	 * equals strings[2] ignoring case gives false; a record with an empty status and includeEmpty
	 * true gives true.
	 */
	private boolean matchesFilter(TObject record) {
		String status = record.get(strings[66]).toUpperCase();
		String type = record.get(strings[51]);
		String vendor = record.get(strings[12]);

		if (!includeActive && vendor.equalsIgnoreCase(strings[2]))
			return false;
		// String.matches needs the whole type to match strings[83], unlike the find() used in
		// checkAccount.
		if (!skipMatching && type.matches(strings[83]))
			return false;
		if (!includeInactive && vendor.equalsIgnoreCase(strings[63]))
			return false;
		// The uppercased status is passed as the id, so checkAccount only returns true for records
		// with an empty status.
		if (!includeOther && checkAccount(status, type, record.get(strings[90])))
			return false;

		boolean clear = includeEmpty && status.equals("");
		// status was uppercased above, so the strings[84] pattern sees uppercase text.
		boolean matches = includeMatching && status.matches(strings[84]);
		boolean pending = includePending && status.equals("");

		return clear || matches || pending;

	}

	private Composite buildListTab(CTabFolder folder) {
		Composite root = WidgetFactory.createComposite(folder, 1);

		// Built before the table, so the checkbox row sits above it in the one-column composite.
		buildCheckGroup(root);

		final String[] keys = { strings[102], strings[58], strings[27], strings[54], strings[79], strings[41],
				strings[39] };
		shop.PageContext spec = shop.PageContext.create(strings[0], keys).withOptions(EnumSet
				.of(TableOption.NO_HEADER, TableOption.NO_DETAILS, TableOption.NO_SORT));
		spec.setTitle(strings[32]);
		// table must be set here, before createContents calls startRefresh, which passes it to
		// RefreshTask.
		this.table = new ButtonColumnPage(this, root, spec);
		return root;
	}

	/**
	 * createCheck makes all five rule checkboxes start checked; only archiveCheck is then cleared.
	 */
	private void buildRuleRow(Composite parent) {
		Composite group = WidgetFactory.createGroup(parent, strings[22], 13);
		Composite row = WidgetFactory.createComposite(group, 2);

		filterBox = new LabelBuilder(row, strings[82], "").build();
		reviewCheck = createCheck(group, strings[45]);
		approveCheck = createCheck(group, strings[68]);
		printCheck = createCheck(group, strings[3]);
		exportCheck = createCheck(group, strings[21]);
		archiveCheck = createCheck(group, strings[50]);
		archiveCheck.setChecked(false);
	}

	/**
	 * Each toggle refreshes outline, which buildOverviewTab creates right after buildRuleRow, so
	 * it exists before any click.
	 */
	private CheckboxField createCheck(Composite parent, String label) {
		CheckboxField field = new CheckboxField(parent, label + "", true);
		field.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		field.addListener(SWT.Selection, (Listener & Serializable) e -> outline.refresh());
		return field;
	}

	/**
	 * The limit test runs after execute() returns: with maxEntries at 20000, a filtered count of
	 * 20000 or more shows the strings[97] message, and any non-empty pendingMessage is shown
	 * afterwards.
	 */
	private void runSearch(TObject criteria) {
		new ExecuteRequestTask(this, criteria).execute();
		if (maxEntries <= filterResults.count()) {
			WidgetFactory.showMessage(strings[97]);
		}
		if (!pendingMessage.isEmpty()) {
			WidgetFactory.showMessage(pendingMessage);
		}
	}

	private Composite buildOverviewTab(CTabFolder folder) {
		Composite root = WidgetFactory.createComposite(folder, 1);
		buildFilterFields(root);
		buildRuleRow(root);
		final String[] keys = { strings[47], strings[30], strings[34], strings[48] };
		// Created after buildFilterFields and buildRuleRow, whose listeners call setDirty and
		// refresh on it.
		outline = new DetailTextPage(this, root, keys, EnumSet.of(TableOption.NO_HEADER));

		// Called only once all combos and fields of this tab exist, since the type listener
		// touches them.
		typeCombo.refresh();
		return root;
	}

	/**
	 * Start and end are each joined from their date and time pickers, then split into separate
	 * date and time strings. The first eight keys are always written, even when empty; the last
	 * four only when their control has a value.
	 */
	private TObject collectCriteria() {
		TObject record = new TObject();

		LocalDateTime t = DateTimePicker.combine(startDate, startTime);

		record.put(strings[100], t.format(DateFormats.DATE_FORMAT));
		record.put(strings[35], t.format(DateFormats.TIME_FORMAT));

		t = DateTimePicker.combine(endDate, endTime);

		record.put(strings[19], t.format(DateFormats.DATE_FORMAT));
		record.put(strings[36], t.format(DateFormats.TIME_FORMAT));
		record.put(strings[71], codeField.getValue());
		record.put(strings[86], nameField.getValue());
		record.put(strings[49], accountCombo.getValue());
		record.put(strings[85], typeCombo.getValue());
		if (secondaryCombo.hasValue()) {
			record.put(strings[40], secondaryCombo.getValue());
		}
		if (tertiaryCombo.hasValue()) {
			record.put(strings[43], tertiaryCombo.getValue());
		}
		if (endCodeField.hasValue()) {
			record.put(strings[92], endCodeField.getValue());
		}
		if (tertiaryField.hasValue()) {
			record.put(strings[29], tertiaryField.getValue());
		}
		return record;
	}

	final boolean checkAccount(String id, String type, String number) {
		// True only when type equals strings[78] exactly, id is empty and validPattern occurs
		// somewhere in number.
		if (!type.equals(strings[78]))
			return false;
		if (!id.equals(""))
			return false;
		return validPattern.matcher(number).find();
	}

	private void startRefresh() {
		// Passes 15000 (15 * 1000) and the page size of 1000 along with the list table and
		// context.
		new RefreshTask(this.table, context, 15 * 1000, pageSize).start();
	}

	/**
	 * Compares the strings[33] value of stored results with the record's strings[32] value and
	 * returns true at the first equal pair.
	 */
	private boolean containsEntry(TObject record) {
		AbstractResultDialog[] entries = ActionRegistry.getDialogs();
		Iterator<?> iterator = results.iterator();
		while (iterator.hasNext()) {
			TObject e = (TObject) iterator.next();
			if (e.get(strings[33]).equals(record.get(strings[32])))
				return true;
			// only the first record is compared while entries are registered
			if (entries != null)
				break;
		}
		return false;
	}

	public Composite createContents(Composite parent) {
		// Tabs sit at the bottom; index 0 is the list tab and index 1 the overview tab.
		CTabFolder tabFolder = new TabHost(this, parent, SWT.BOTTOM);

		CTabItem summary = new CTabItem(tabFolder, SWT.NONE);
		summary.setText(strings[74]);
		// buildListTab sets table, which startRefresh below depends on.
		summary.setControl(buildListTab(tabFolder));
		summary.setFont(FontStyle.TITLE3.toFont());

		CTabItem details = new CTabItem(tabFolder, SWT.NONE);
		details.setText(strings[13]);
		details.setControl(buildOverviewTab(tabFolder));
		details.setFont(FontStyle.TITLE3.toFont());

		tabFolder.setSelection(0);

		startRefresh();
		return tabFolder;

	}

	/**
	 * Filled once by the static initializer; the instance fields that index it are set up only
	 * after class initialisation has finished, which the language guarantees.
	 */
	private static final String[] strings;

	// Decodes the string table from two XOR-encoded blocks of length-prefixed chunks.
	static {
		String[] decoded = new String[103];
		int decodedIndex = 0;
		String data = "";
		int length = data.length();
		// Length of the first chunk of the first block; each later length is read from the data
		// itself.
		char num = 12;
		// Starts at -1 so the increment at the top of the loop lands on the first character; later
		// increments step over the length character before each chunk.
		int nextIndex = -1;
		int xorKey = 94;
		boolean lastBlock = false;
		while (true) {
			nextIndex++;
			char[] chars = data.substring(nextIndex, nextIndex + num).toCharArray();
			int position = 0;
			do {
				int mask;
				// The mask cycles with period 7 over the position in the chunk and is combined
				// with the block's xorKey for every character.
				switch (position % 7) {
					case 0:
						mask = 17;
						break;
					case 1:
						mask = 75;
						break;
					case 2:
						mask = 54;
						break;
					case 3:
						mask = 100;
						break;
					case 4:
						mask = 12;
						break;
					case 5:
						mask = 56;
						break;
					default:
						mask = 55;
						break;
				}
				chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
				position++;
			} while (position < chars.length);
			// Each decoded chunk fills the next of the 103 slots, in order across both blocks.
			decoded[decodedIndex++] = new String(chars).intern();
			// After a chunk, the following character, if any, gives the length of the next chunk.
			if ((nextIndex += num) < length) {
				num = data.charAt(nextIndex);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// The second block uses its own key of 106 and a first chunk length of 2; the loop
			// ends when that block is used up.
			lastBlock = true;
			data = "";
			length = "".length();
			num = 2;
			nextIndex = -1;
			xorKey = 106;
		}
		strings = decoded;
	}

}
