package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;

public class ReportSettingsTab extends BaseTab {

	/** Decoded string table. */
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[70];
		int count = 0;
		String packed = "";
		int length = packed.length();
		int chunkLength = '\u000b';
		int key = 112;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
				case 0:
					salt = 23;
					break;
				case 1:
					salt = 67;
					break;
				case 2:
					salt = 106;
					break;
				case 3:
					salt = 52;
					break;
				case 4:
					salt = 77;
					break;
				case 5:
					salt = 86;
					break;
				default:
					salt = 4;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ salt));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < length) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second part is decoded with its own key
			lastPart = true;
			packed = "";
			length = packed.length();
			chunkLength = '\t';
			pos = -1;
			key = 100;
		}
		STRINGS = decoded;
	}

	public ReportSettingsTab(AppContext2 ctx, TObject sett) throws DataException {
		super(ctx);
		settings = sett;
		setCaption(STRINGS[29]);
		setDescription(STRINGS[63]);
	}

	@Override
	public void buildTabs(Composite parent) {
		var tabFolder = new TabFolder(parent, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		var generalTab = new TabItem(tabFolder, SWT.NONE);
		generalTab.setText(STRINGS[14]);
		generalTab.setControl(createGeneralTab(tabFolder));

		var advancedTab = new TabItem(tabFolder, SWT.NONE);
		advancedTab.setText(STRINGS[2]);
		advancedTab.setControl(createAdvancedTab(tabFolder));

		searchInput.fireSelection();
	}

	private Composite createGeneralTab(Composite parent) {
		Composite composite = WidgetFactory.createFormGrid(parent, 2);
		titleField = new TextField(composite, STRINGS[20], settings.get(STRINGS[25]));

		var options = new ComboOptions(filterItems)
				.useCompact()
				.setLabel(settings.getLabel(STRINGS[16]))
				.setSelected(settings.get(STRINGS[23]));
		filterBox = new shop.ComboField2(composite, options);
		filterBox.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		activeCheck = new CheckboxField(composite, settings.getLabel(STRINGS[17]),
				settings.getBool(STRINGS[66]));
		intSpinner = new SpinnerField(composite, settings.getLabel(STRINGS[30]),
				settings.getIntOr(STRINGS[53], 5), 1, 10);

		addSeparator(composite);
		startDateField = new DateTimePicker(composite, settings.getLabel(STRINGS[68]),
				MyShop.parseDate(settings.get(STRINGS[60]), STRINGS[47]));
		endDateField = new DateTimePicker(composite, settings.getLabel(STRINGS[56]),
				MyShop.toDate(settings.get(STRINGS[9])));

		addSeparator(composite);
		WidgetFactory.createLabel(composite, settings.getLabel(STRINGS[39]) + "");
		var rowContainer = WidgetFactory.createRow(composite, 4);

		limitSpinner = new SpinnerField(rowContainer, settings.getInt(STRINGS[19]), 1, 999);
		flagInput = new ComboField(rowContainer, "", flagItems, settings.get(STRINGS[62]))
				.setWidth(100);
		flagInput.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> limitSpinner
				.setEnabled(!flagInput.getText().equalsIgnoreCase(STRINGS[33])));
		if (flagInput.getText().equalsIgnoreCase(STRINGS[40]))
			limitSpinner.setEnabled(false);

		limitSpinner.setEnabled(!flagInput.getText().equalsIgnoreCase(STRINGS[58]));

		if (settings.has(STRINGS[51])) {
			maxSpinner = new SpinnerField(composite, STRINGS[22],
					settings.getInt(STRINGS[1]), 0, 1440);
		}

		boolean markAllDay = settings.isEmpty(STRINGS[28]);
		WidgetFactory.createLabel(composite, STRINGS[46]);

		Composite dateContainer = WidgetFactory.createRow(composite, 3);
		LocalDateTime localTime = markAllDay ? LocalDateTime.now()
				: MyShop.parseDateTime(settings.get(STRINGS[13]));

		dueDatePicker = new DateTimePicker(dateContainer, LocalDate.from(localTime));
		dueDatePicker.setEnabled(!markAllDay);
		allDayCheck = new CheckboxField(dateContainer, STRINGS[67], markAllDay);
		allDayCheck.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> dueDatePicker
				.setEnabled(!allDayCheck.isChecked()));

		noteField = new TextField(composite, settings.getLabel(STRINGS[3]),
				settings.get(STRINGS[0]), 255);

		return composite;
	}

	private Composite createAdvancedTab(Composite parent) {
		Composite composite = WidgetFactory.createGrid(parent, 1);

		Composite searchRow = WidgetFactory.createGrid(composite, 2);
		searchRow.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		searchInput = new ComboField(searchRow, settings.getLabel(STRINGS[41]), searchItems,
				settings.get(STRINGS[41]));

		Composite resultArea = WidgetFactory.createGrid(composite, 1);
		resultArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		searchInput.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
			int selection = searchInput.getSelectionIndex();
			String[] strings = FormStrings.getStrings();
			WidgetFactory.removeChildren(resultArea);
			if (selection == 0) {
				addDetailFields(resultArea);
			}
			// without a string table the summary fields are added as well
			if (selection != 0 || strings == null) {
				addSummaryFields(resultArea);
			}
			resultArea.layout(true);
			initializeBounds();
		});
		return composite;
	}

	private void addDetailFields(Composite parent) {
		String[] strings = FormStrings.getStrings();

		Composite container = WidgetFactory.createFormGrid(parent, 2);
		int minValue = settings.isEmpty(STRINGS[35])
				? 1
				: settings.getInt(STRINGS[55]);
		minSpinner = new SpinnerField(container, settings.getLabel(STRINGS[55]),
				minValue, 1, 999);

		if (!settings.equalsAny(STRINGS[36], new String[] { STRINGS[8] })) {
			fromTextField = new ComboField(container, settings.getLabel(STRINGS[42]), fromItems, STRINGS[54]);
			toTextField = new ComboField(container, settings.getLabel(STRINGS[69]), toItems, STRINGS[65]);
			if (strings != null) {
				return;
			}
		}

		String fromText = settings.isEmpty(STRINGS[37])
				? STRINGS[34]
				: settings.get(STRINGS[37]);
		fromTextField = new ComboField(container, settings.getLabel(STRINGS[37]), fromItems, fromText);
		String toText = settings.equalsAny(STRINGS[69], new String[] { STRINGS[49], STRINGS[44] })
				? settings.get(STRINGS[69])
				: MyShop.subString(settings.get(STRINGS[69]), 3);
		toTextField = new ComboField(container, settings.getLabel(STRINGS[69]), toItems, toText);
	}

	private void addSummaryFields(Composite parent) {
		Composite container = WidgetFactory.createGrid(parent, 5);

		String codeText = settings.isEmpty(STRINGS[21])
				? STRINGS[64]
				: settings.get(STRINGS[7]);
		codeField = new CheckedSpinner(container, settings.getLabel(STRINGS[7]),
				codeText, STRINGS[65], STRINGS[65], 1, 31);

		primaryBox = new FilterTableWidget(container, primaryItems,
				settings.getLabel(STRINGS[11]), 14);
		primaryBox.setValues(MyShop.split(settings.get(STRINGS[59]), STRINGS[65]));
		secondaryBox = new FilterTableWidget(container, secondaryItems,
				settings.getLabel(STRINGS[57]), 14);
		secondaryBox.setValues(MyShop.split(settings.get(STRINGS[27]), STRINGS[65]));

		String sortLabel = "";
		if (settings.get(STRINGS[32]).equalsIgnoreCase(STRINGS[52]))
			sortLabel = STRINGS[4];
		if (settings.get(STRINGS[69]).equalsIgnoreCase(STRINGS[48]))
			sortLabel = STRINGS[12];
		if (sortLabel.isEmpty())
			sortLabel = settings.get(STRINGS[69]);

		sortBox = new FilterTableWidget(container, toItems,
				settings.getLabel(STRINGS[69]), 14);
		sortBox.setValue(sortLabel);
	}

	@Override
	protected boolean applySettings() {
		if (!validate(settings))
			return false;

		try {
			setResult(context.convert(settings, context));
			return true;
		} catch (DataException e) {
			return WidgetFactory.showError(e.getMessage());
		}
	}
}
