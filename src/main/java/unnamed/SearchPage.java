package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Choice;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class SearchPage extends BasePage2 {
	private final ArrayList<String> typeItems = new ArrayList<>(
		Arrays.asList(STRINGS[19], STRINGS[11]));

	private final ArrayList<String> categoryItems = new ArrayList<>(
		Arrays.asList(STRINGS[4], STRINGS[77], STRINGS[79], STRINGS[41], STRINGS[7], STRINGS[12], STRINGS[2]));

	private final ArrayList<String> subItems = new ArrayList<>(List.of(""));
	private final ArrayList<String> subValues = new ArrayList<>(List.of(""));

	private final ArrayList<String> selectedValues = new ArrayList<>();
	private final ArrayList<String> statusItems = new ArrayList<>(List.of(""));
	private final ArrayList<String> unitItems = new ArrayList<>(
		Arrays.asList(STRINGS[13], STRINGS[51]));

	private ComboField typeCombo;
	private WidgetFactory categoryCombo;
	private CheckboxField categoryCheckbox;
	private ComboField subCombo;
	private FilterTableWidget valueList;

	private CheckboxField dependentCheckbox;
	private WidgetFactory searchText;
	private CheckboxField extraCheckbox;
	private CheckboxField flagCheckbox;

	private DateTimePicker fromDate;
	private DateTimePicker fromTime;
	private DateTimePicker toDate;
	private DateTimePicker toTime;

	private ComboField unitCombo;
	private WidgetFactory statusCombo;

	private CheckboxField optionCheckbox;
	private CheckboxField option2Checkbox;
	private CheckboxField option3Checkbox;

	private CheckboxField dateRangeCheckbox;

	private static final String[] STRINGS;

	// Decodes the packed string table: length-prefixed chunks, two parts with different keys
	static {
		String[] decoded = new String[81];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0007';
		int position = -1;
		int key = 49;
		boolean secondPart = false;
		while (true) {
			position++;
			decoded[count++] = decode(packed.substring(position, position + chunkLength), key);
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart)
				break;

			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0007';
			position = -1;
			key = 34;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 4;
					break;
				case 3:
					mask = 50;
					break;
				case 4:
					mask = 7;
					break;
				case 5:
					mask = 79;
					break;
				default:
					mask = 117;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public SearchPage(AppContext2 context) throws ServiceException {
		super(context);
		statusItems.addAll(context.getSettings().getList(STRINGS[72]));
		loadOptions();
		setTitle(STRINGS[52]);
		setMessage(STRINGS[28]);
		setActive(true);
	}

	private void loadOptions() throws ServiceException {
		for (TObject object : context.listEntries()) {
			String name = object.get(STRINGS[47]);
			String kind = object.get(STRINGS[17]);

			if (name.equalsIgnoreCase(STRINGS[16]))
				continue;

			if (kind.equalsIgnoreCase(STRINGS[60]))
				continue;

			if (kind.equalsIgnoreCase(STRINGS[62]))
				continue;

			subItems.add(name);
			subValues.add(object.get(STRINGS[44]));
		}
	}

	private void loadSelectedValues() throws ServiceException {
		String subCategory = subValues.get(subCombo.getSelectionIndex());
		selectedValues.clear();

		for (TObject object : context.listValues(subCategory)) {
			if (object.get(STRINGS[48]).equalsIgnoreCase(STRINGS[1])
				&& dependentCheckbox.isChecked() == false)
				continue;

			selectedValues.add(object.get(STRINGS[22]));
		}
	}

	private void createDateTimeFields(Composite parent) {
		Composite dateTimeRow = WidgetFactory.createGroup(parent,
			STRINGS[38], 2);

		Composite dateCheckRow = WidgetFactory.createComposite(dateTimeRow, 2);
		dateRangeCheckbox = new CheckboxField(dateCheckRow, STRINGS[18], false);
		dateRangeCheckbox.addListener(SWT.Selection, (Listener & Serializable) event -> {
			boolean enabled = dateRangeCheckbox.isChecked();
			fromDate.setEnabled(enabled);
			fromTime.setEnabled(enabled);
			toDate.setEnabled(enabled);
			toTime.setEnabled(enabled);
		});

		Composite fieldRow = WidgetFactory.createComposite(dateTimeRow, 4);

		fromDate = new DateTimePicker(fieldRow, STRINGS[54], LocalDate.of(1990, 1, 1));
		fromTime = new DateTimePicker(fieldRow, STRINGS[43], LocalTime.of(0, 0, 0));
		toDate = new DateTimePicker(fieldRow, STRINGS[61], LocalDate.now());
		toTime = new DateTimePicker(fieldRow, STRINGS[49], LocalTime.now());

		fromDate.setEnabled(false);
		fromTime.setEnabled(false);
		toDate.setEnabled(false);
		toTime.setEnabled(false);
	}

	@Override
	public void createControls(Composite parent) {
		Composite buttonRow = WidgetFactory.createComposite(parent, 2);
		buttonRow.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));

		typeCombo = new ComboField(buttonRow, STRINGS[39], typeItems, STRINGS[74]).withWidth(250);
		Composite dynamic = WidgetFactory.createContainer(parent, 2);
		typeCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(dynamic);
			if (typeCombo.getSelectionIndex() == 0) {
				buildPrimaryFields(dynamic);
			} else {
				buildAlternateFields(dynamic);
			}
			dynamic.layout(true);
			initializeBounds();
		});
		typeCombo.fireSelection();
	}

	private void updateListState() {
		valueList.setEnabled(
			!dependentCheckbox.isChecked() && !categoryCheckbox.isChecked());
	}

	private void buildPrimaryFields(Composite parent) {
		categoryCombo = new ComboField(parent, STRINGS[40], categoryItems, STRINGS[63]);
		categoryCheckbox = new CheckboxField(parent, STRINGS[0], false);
		categoryCheckbox.addListener(SWT.Selection, (Listener & Serializable) event -> {
			subCombo.setEnabled(!categoryCheckbox.isChecked());
			updateListState();
		});

		dependentCheckbox = new CheckboxField(parent, STRINGS[56], true);
		dependentCheckbox.addListener(SWT.Selection, (Listener & Serializable) event -> updateListState());

		subCombo = new ComboField(parent, STRINGS[53], subItems, "");
		subCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			try {
				loadSelectedValues();
				valueList.setResult(selectedValues);
				updateListState();
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});

		valueList = new FilterTableWidget(parent, selectedValues, STRINGS[14], 5);
		valueList.setHorizontalSpan(2);

		searchText = new TextField(parent, STRINGS[50], "", 250);
		unitCombo = new ComboField(parent, STRINGS[9], unitItems, STRINGS[15]);
		extraCheckbox = new CheckboxField(parent, STRINGS[69], false);

		createDateTimeFields(parent);
	}

	private void buildAlternateFields(Composite parent) {
		statusCombo = new ComboField(parent, STRINGS[78], statusItems, "");
		categoryCombo = new ComboField(parent, STRINGS[37], categoryItems, STRINGS[63]);
		flagCheckbox = new CheckboxField(parent, STRINGS[6], false);
		optionCheckbox = new CheckboxField(parent, STRINGS[66], false);
		unitCombo = new ComboField(parent, STRINGS[70], unitItems, STRINGS[15]);
		option2Checkbox = new CheckboxField(parent, STRINGS[73], false);
		option3Checkbox = new CheckboxField(parent, STRINGS[42], false);
		extraCheckbox = new CheckboxField(parent, STRINGS[75], false);

		createDateTimeFields(parent);
	}

	@Override
	protected boolean fillObject(TObject target) {
		target.put(STRINGS[25], categoryCombo.getValue());

		if (isAvailable(categoryCheckbox))
			target.put(STRINGS[36], categoryCheckbox.formatValue(Choice.YES_NO));

		if (isAvailable(flagCheckbox))
			target.put(STRINGS[8], flagCheckbox.formatValue(Choice.YES_NO));

		if (isAvailable(subCombo))
			target.put(STRINGS[26], subCombo.getValue());

		if (isAvailable(dependentCheckbox))
			target.put(STRINGS[20], dependentCheckbox.formatValue(Choice.YES_NO));

		if (isAvailable(valueList))
			target.put(STRINGS[21], valueList.getJoinedValue());

		target.put(STRINGS[23], unitCombo.getValue());

		if (isAvailable(statusCombo))
			target.put(STRINGS[32], statusCombo.getValue());

		if (isAvailable(optionCheckbox))
			target.put(STRINGS[46], optionCheckbox.formatValue(Choice.YES_NO));

		if (isAvailable(extraCheckbox))
			target.put(STRINGS[80], extraCheckbox.formatValue(Choice.YES_NO));

		if (dateRangeCheckbox.isChecked()) {
			LocalDateTime from = DateTimePicker.combine(fromDate, fromTime);
			target.put(STRINGS[67], from.format(DateFormats.DATE));
			target.put(STRINGS[76], from.format(DateFormats.TIME));

			LocalDateTime to = DateTimePicker.combine(toDate, toTime);
			target.put(STRINGS[33], to.format(DateFormats.DATE));
			target.put(STRINGS[34], to.format(DateFormats.TIME));
		}

		if (isAvailable(option3Checkbox))
			target.put(STRINGS[3], option3Checkbox.formatValue(Choice.YES_NO));

		if (isAvailable(option2Checkbox))
			target.put(STRINGS[35], option2Checkbox.formatValue(Choice.YES_NO));

		if (isAvailable(searchText))
			target.put(STRINGS[10], searchText.getValue());

		return true;
	}

	@Override
	protected boolean search() {
		if (fillObject(defaultObject) == false)
			return false;

		try {
			TResult result = isAvailable(statusCombo)
				? context.searchAlternate(defaultObject)
				: context.searchPrimary(defaultObject);

			showResult(result);
			return true;
		} catch (ServiceException e) {
			return WidgetFactory.showError(e.getMessage());
		}
	}
}
