/*
 * Builds a three-tab SWT form and checks it before saving. The constructor loads a configuration
 * and a filtered list of source names. createTabs then lays out a general tab, a list tab and a
 * detail tab. Selection listeners keep dependent widgets enabled or disabled as the user picks
 * values. Most fields are inherited from OrderForm and are filled here. validate writes the widget
 * values into the configuration, then into the prepared copy that the context returns. All labels
 * and option values come from the static strings6 table.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TResult;

public class SearchForm extends OrderForm {
	private Composite container;
	/**
	 * Filled once in the constructor and never cleared; it supplies the items of the domain combo.
	 */
	private final ArrayList<String> sourceNames = new ArrayList<>();
	/**
	 * The public constructor sets this only after the private one has run, so the combo shows it
	 * only if the tabs are created after construction.
	 */
	private String initialSource = "";

	private SearchForm(AppContext2 context) throws ServiceException {
		super(context);
		config = context.getConfig(strings6[56]);
		setFormTitle(strings6[31]);
		setFormMessage(strings6[5]);
		// Records whose value for the compared key equals the excluded value, ignoring case, are
		// dropped; the rest supply the source names.
		TResult result = context.getRecords(true);

		result.filter(object -> !object.get(strings6[24]).equalsIgnoreCase(strings6[16]));

		sourceNames.addAll(result.getValues(strings6[26]));
	}

	public SearchForm(AppContext2 context, String source) throws ServiceException {
		this(context);
		initialSource = source;
	}

	@Override
	public void createTabs(Composite parent) {
		// The list tab is kept in the inherited formTab field, while the other two tabs stay
		// local.
		TabFolder tabFolder = WidgetFactory.createTabFolder(parent);

		TabItem generalTab = new TabItem(tabFolder, SWT.NONE);
		generalTab.setText(strings6[14]);
		generalTab.setControl(createFormTab(tabFolder));

		formTab = new TabItem(tabFolder, SWT.NONE);
		formTab.setText(strings6[11]);
		formTab.setControl(createListTab(tabFolder));

		TabItem detailTab = new TabItem(tabFolder, SWT.NONE);
		detailTab.setText(strings6[22]);
		detailTab.setControl(createDetailTab(tabFolder));
	}

	private Composite createListTab(Composite parent) {
		// Kept in a field because the action combo's listener enables and disables it; that
		// listener runs only on a later user selection, after this tab exists.
		container = WidgetFactory.createPage(parent, 1);
		String[] columns = {strings6[59]};
		listPanel = new ListPanel(this, container, columns);
		return container;
	}

	private Composite createFormTab(Composite parent) {
		Composite panel = WidgetFactory.createPage(parent, 1);
		Composite row = WidgetFactory.createGrid(panel, 2);
		domainCombo = new ComboField(row, strings6[37], sourceNames, initialSource);
		domainCombo.getCombo().setVisibleItemCount(15);
		codeField = new TextField(row, strings6[50], "", 30).build();
		descriptionField = new TextField(row, config.getQuoted(strings6[20]), "", 255);

		WidgetFactory.setSpan(WidgetFactory.createLabel(row, strings6[36]), 2);
		notesText = new Text(row, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		notesText.setTextLimit(512);
		GridData layout = new GridData(GridData.FILL_HORIZONTAL);
		layout.heightHint = 100;
		notesText.setLayoutData(layout);

		WidgetFactory.setVerticalSpan(notesText, 2);
		WidgetFactory.setSpan(notesText, 2);

		actionCombo = new ComboField(row, config.getQuoted(strings6[1]), actionNames, strings6[53]);
		actionCombo.getCombo().setVisibleItemCount(12);
		// Every selection recomputes all states from the current value, so switching to another
		// action restores the widgets. Two action values enable the sub-action combo and reset
		// label, and two others swap its items. Two further values disable the list container and
		// enable the objects field; any other value does the reverse.
		actionCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			boolean enabled = actionCombo.getValue().equalsIgnoreCase(strings6[28])
					|| actionCombo.getValue().equalsIgnoreCase(strings6[52]);
			subactionCombo.setEnabled(enabled);
			resetButton.setEnabled(enabled);
			if (actionCombo.getValue().equalsIgnoreCase(strings6[63])) {
				subactionCombo.setItems(subactionNames);
			}
			if (actionCombo.getValue().equalsIgnoreCase(strings6[12])) {
				subactionCombo.setItems(fileSubactionNames);
			}
			String selected = actionCombo.getValue();
			boolean flag = selected.equalsIgnoreCase(strings6[55]) || selected.equalsIgnoreCase(strings6[39]);
			container.setEnabled(!flag);
			objectsField.setEnabled(flag);
		});
		// Starts with a value from the configuration and stays disabled until the action listener
		// enables it.
		objectsField = new TextField(row, strings6[62], config.get(strings6[32]), 255);
		objectsField.setEnabled(false);

		resetButton = WidgetFactory.createLabel(row, strings6[23]);
		resetButton.setEnabled(false);

		Composite fileArea = WidgetFactory.createRow(row, 2);
		// Starts with the file sub-action items and disabled; the action listener may later
		// replace its items.
		subactionCombo = new ComboField(fileArea, fileSubactionNames, "");
		subactionCombo.setEnabled(false);
		// The account button is enabled only while one particular sub-action is selected.
		subactionCombo.addListener(SWT.Selection,
				(Listener & Serializable) event -> accountButton.setEnabled(subactionCombo.getValue().equalsIgnoreCase(strings6[17])));

		accountButton = WidgetFactory.createButton(fileArea, strings6[13]);
		accountButton.addListener(SWT.Selection, (Listener & Serializable) event -> runSaveDialog());
		accountButton.setEnabled(false);

		prioritySpinner = new SpinnerField(row, config.getQuoted(strings6[6]), 5, 1, 10);
		if (context.hasOption(strings6[58])) {
			// Created only when the context reports the option, so maxRuntimeSpinner may be unset
			// otherwise.
			maxRuntimeSpinner = new SpinnerField(row, strings6[2], 0, 0, 1440);
		}
		// Only hour, minute and second are replaced, so nanoseconds survive: 09:15:42.5 today
		// becomes 23:00:00.5 today.
		LocalDateTime start = LocalDateTime.now().withHour(23).withMinute(0).withSecond(0);

		createCommonFields(row);
		startDate = new DateTimePicker(row, config.getQuoted(strings6[7]), LocalDate.from(start));
		startTime = new DateTimePicker(row, config.getQuoted(strings6[8]), LocalTime.from(start));

		WidgetFactory.createLabel(row, config.getQuoted(strings6[18]) + "");
		Composite searchGroup = WidgetFactory.createRow(row, 2);
		durationSpinner = new SpinnerField(searchGroup, 1, 1, 999);
		durationUnitsCombo = new ComboField(searchGroup, durationUnitNames, strings6[30]).withWidth(100);
		// The duration count is disabled for one unit value and enabled for all others.
		durationUnitsCombo.addListener(SWT.Selection,
				(Listener & Serializable) event -> durationSpinner.setEnabled(!durationUnitsCombo.getValue().equalsIgnoreCase(strings6[3])));

		WidgetFactory.createLabel(row, strings6[57]);
		Composite endGroup = WidgetFactory.createRow(row, 3);
		// Starts disabled because endCheck starts checked; the listener enables the date only
		// while the box is unchecked.
		expirationDate = new DateTimePicker(endGroup, LocalDate.from(start));
		expirationDate.setEnabled(false);
		endCheck = new CheckboxField(endGroup, strings6[49], true);
		endCheck.addListener(SWT.Selection, (Listener & Serializable) event -> expirationDate.setEnabled(!endCheck.isChecked()));

		return panel;
	}

	/**
	 * Index 0 builds the header fields and stops there when custom tags exist. Any other index, or
	 * index 0 with null tags, builds the footer fields, so index 0 with null tags gets both.
	 */
	private void buildSection(Composite parent, int sectionIndex) {
		String[] customTags = FormStrings.getCustomTags();
		if (sectionIndex == 0) {
			createHeaderFields(parent);
			if (customTags != null) {
				return;
			}
		}
		createFooterFields(parent);
	}

	private Composite createDetailTab(Composite parent) {
		Composite tab = WidgetFactory.createSimplePage(parent, 1);
		Composite kindRow = WidgetFactory.createComposite(tab, 2);
		kindRow.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		styleCombo = new ComboField(kindRow, config.getQuoted(strings6[25]), styleNames, strings6[38]);
		Composite fieldArea = WidgetFactory.createComposite(tab, 1);
		fieldArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The old children are disposed before rebuilding so that sections do not pile up.
		// Relayout and initializeBounds then resize the form for the new content.
		styleCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clearChildren(fieldArea);
			buildSection(fieldArea, styleCombo.getSelectionIndex());
			fieldArea.layout(true);
			initializeBounds();
		});

		// Built as section 0 before any selection, whatever the combo's initial value is.
		buildSection(fieldArea, 0);
		return tab;
	}

	private void createHeaderFields(Composite parent) {
		Composite row = WidgetFactory.createGrid(parent, 2);
		periodSpinner = new SpinnerField(row, config.getQuoted(strings6[33]), 1, 1, 999);
		periodUnitsCombo = new ComboField(row, config.getQuoted(strings6[19]), periodUnitNames, strings6[0]);
		dayOfWeekCombo = new ComboField(row, config.getQuoted(strings6[64]), dayNames, strings6[41]);
	}

	private void createFooterFields(Composite parent) {
		Composite panel = WidgetFactory.createComposite(parent, 5);
		dayOfMonthField = new CheckedSpinner(panel, config.getQuoted(strings6[29]),
				strings6[43], strings6[43], strings6[43], 1, 31);
		// One row limit is shared by the month, week-of-month and day lists.
		int maxCount = 13;
		monthList = new FilterTableWidget(panel, monthNames, config.getQuoted(strings6[47]), maxCount)
				.withFilter(strings6[43]);

		weekOfMonthList = new FilterTableWidget(panel, weekOfMonthNames, config.getQuoted(strings6[54]), maxCount)
				.withFilter(strings6[43]);

		daysList = new FilterTableWidget(panel, dayNames, config.getQuoted(strings6[48]), maxCount)
				.withFilter(strings6[43]);
	}

	@Override
	protected boolean validate() {
		// The configuration is filled first, and that same object is then passed to
		// context.prepare, whose result is filled again. When prepare fails, the message is shown
		// and showError's return value becomes the result.
		if (!fillRecord(config)) {
			return false;
		}
		try {
			fillRecord(context.prepare(config));
		} catch (ServiceException error) {
			return WidgetFactory.showError(error.getMessage());
		}
		return true;
	}

	/**
	 * Holds 65 entries and is indexed throughout the class; it is set once by the static
	 * initializer below.
	 */
	private static final String[] strings6;

	static {
		// Decoding makes two passes over two tables, each with its own key and first run length.
		// state goes from -1 to 0 after the first table, so running out of the second one ends the
		// loop.
		String[] buffer = new String[65];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char tag = 4;
		int offset = -1;
		int key = 40;
		int state = -1;
		while (true) {
			++offset;
			String chunk = encoded.substring(offset, offset + tag);
			char[] data = chunk.toCharArray();
			int start = 0;
			// every character is xor-ed with the key and a mask that depends on its position
			do {
				// The position mask repeats every seven characters.
				data[start] = (char)(data[start] ^ (key ^ switch (start % 7) {
					case 0 -> 39;
					case 1 -> 50;
					case 2 -> 44;
					case 3 -> 125;
					case 4 -> 84;
					case 5 -> 57;
					default -> 37;
				}));
				++start;
			} while (start < data.length);
			String value = new String(data).intern();
			buffer[count++] = value;
			// The character just after a run gives the length of the next run, and offset then
			// points past it.
			if ((offset += tag) < length) {
				tag = encoded.charAt(offset);
				continue;
			}
			if (state == 0) {
				break;
			}
			// the remaining strings come from a second table with another key
			encoded = "";
			length = "".length();
			tag = 7;
			offset = -1;
			key = 18;
			state = 0;
		}
		strings6 = buffer;
	}
}
