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
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Choice;
import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

/**
 * Search-filter dialog page that shows one of two tab layouts, chosen by the cfType combo, and
 * turns the widget values into criteria for a submit. Most widget fields are reassigned each time
 * a tab is built, so they always point at the widgets of the most recently built tab. Labels and
 * criteria keys are all read from stringTable by index.
 */
public class SearchFilterPage extends BasePage2 {

    /**
     * The two entries become the cfType choices; selection index 0 builds the active tab and any
     * other index builds the archive tab.
     */
    private final ArrayList<String> tabNames = new ArrayList<>(Arrays.asList(stringTable[80], stringTable[22]));
    private ComboField cfType;
    /**
     * Parallel to filterTypeIds: both lists start with one blank entry, so combo index 0 is an
     * empty choice that maps to an empty id, and every later index must stay aligned between the
     * two lists.
     */
    private final ArrayList<String> filterTypeNames = new ArrayList<>(List.of(""));
    private final ArrayList<String> filterTypeIds = new ArrayList<>(List.of(""));
    private final ArrayList<String> statusOptions = new ArrayList<>(Arrays.asList(stringTable[29], stringTable[17], stringTable[3], stringTable[33], stringTable[0], stringTable[78], stringTable[1]));
    /**
     * Shared list instance: fillSelectedValues refills it in place, and it is the list that
     * ftwFilteredBy is built from and later reset with.
     */
    private final ArrayList<String> filterValues = new ArrayList<>();
    private final ArrayList<String> sortOptions = new ArrayList<>(Arrays.asList(stringTable[59], stringTable[43]));
    /**
     * Starts with a blank entry so the owner combo offers an empty choice; the constructor appends
     * the configured owners after it.
     */
    private final ArrayList<String> ownerOptions = new ArrayList<>(List.of(""));
    private ComboField cfStatus;
    private FilterTableWidget ftwSelectedValues;
    private TextField fieldSelectedValues, fieldTextFilter;
    private CheckboxField ckAllSelectedValues;
    private ComboField cfFilteredBy;
    private FilterTableWidget ftwFilteredBy;
    private CheckboxField ckAllFilteredBy;
    private ComboField cfSort;
    private ComboField cfOwner;
    private CheckboxField ckArchived;
    private CheckboxField ckDeleted;
    private CheckboxField ckFlag;
    private CheckboxField ckReviewed;
    private CheckboxField ckPending;
    private TextField fieldCode, fieldNote;
    private CheckboxField ckDateFilter;
    private DateTimePicker dateFrom, timeFrom, dateTo, timeTo;
    /**
     * Supplies the settings lists that seed the selected-values table on both tabs.
     */
    private final BasePage parentPage;

    /**
     * Reassigned by whichever tab is built, so fillCriteria reads the checkbox of the tab that is
     * currently shown.
     */
    private CheckboxField ckAllAvailable;

    /**
     * Owner options and filter types are loaded before any widgets exist; a ServiceException from
     * loading filter types escapes, so the page is not created.
     */
    public SearchFilterPage(AppContext2 context, BasePage parentPage) throws ServiceException {
        super(context);
        this.parentPage = parentPage;
        this.ownerOptions.addAll(context.getSettings().getList(stringTable[82]));
        loadOptions();
        setTitleText(stringTable[66]);
        setMessageText(stringTable[20]);
        setResizable(true);
    }

    /**
     * Skips filter types whose type matches one excluded value or whose status matches either of
     * two excluded values, comparing without regard to case. A kept option adds its name and its
     * id in the same step, which keeps the two lists index-aligned.
     */
    private void loadOptions() throws ServiceException {
        for (TObject option : context.getFilterTypes()) {
            String xType  = option.get(stringTable[39]),
                   xStatus = option.get(stringTable[23]);
            if (xType.equalsIgnoreCase(stringTable[31]) || xStatus.equalsIgnoreCase(stringTable[76])) {
                continue;
            }
            if (xStatus.equalsIgnoreCase(stringTable[44])) {
                continue;
            }
            filterTypeNames.add(xType);
            filterTypeIds.add(option.get(stringTable[16]));
        }
    }

    private void fillSelectedValues() throws ServiceException {
        // The combo index is used directly on the id list; for example, index 0 yields the blank
        // id, and index 2 yields the id of the second kept filter type.
        String typeId = filterTypeIds.get(cfFilteredBy.getSelectionIndex());
        // Cleared first so that repeated selections replace the list instead of appending to it.
        filterValues.clear();
        context.getFilterValues(typeId).stream()
                .filter(value -> {
                    // A value is dropped only when its field matches the given value and the "all"
                    // checkbox is unchecked; with the checkbox checked, every returned value is
                    // kept.
                    return !(value.get(stringTable[34]).equalsIgnoreCase(stringTable[49]) && !ckAllFilteredBy.isChecked());
                })
                .forEach(value -> {
                    filterValues.add(value.get(stringTable[56]));
                });
    }

    /**
     * Builds a checkbox above four date and time pickers. The pickers start disabled to match the
     * unchecked box, and ticking the box enables all four together. The range defaults to 365 days
     * before now at midnight through the current date and time.
     */
    private void buildDateRange(Composite composite) {
        Composite group = WidgetFactory.createGroup(composite, "", 2);

        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        Composite checkboxRow = new Composite(group, SWT.NONE);
        checkboxRow.setLayout(layout);
        ckDateFilter = new CheckboxField(checkboxRow, stringTable[8], false);
        ckDateFilter.addListener(SWT.Selection, (Listener & Serializable) event -> {
            boolean enabled = ckDateFilter.isChecked();
            dateFrom.setEnabled(enabled);
            timeFrom.setEnabled(enabled);
            dateTo.setEnabled(enabled);
            timeTo.setEnabled(enabled);
        });

        Composite pickers = WidgetFactory.createPanel(group, 4);
        pickers.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        dateFrom = new DateTimePicker(pickers, stringTable[27], LocalDate.from(LocalDateTime.now().minusDays(365)));
        timeFrom = new DateTimePicker(pickers, stringTable[61], LocalTime.of(0,0,0));
        // A single timestamp feeds both dateTo and timeTo, so the end date and end time come from
        // the same instant.
        LocalDateTime now = LocalDateTime.now();
        dateTo = new DateTimePicker(pickers, stringTable[51], LocalDate.from(now));
        timeTo = new DateTimePicker(pickers, stringTable[7], LocalTime.from(now));
        dateFrom.setEnabled(false);
        timeFrom.setEnabled(false);
        dateTo.setEnabled(false);
        timeTo.setEnabled(false);
    }

    /**
     * Index 0 builds the active tab and any other index builds the archive tab. filterValues is
     * emptied first because ftwFilteredBy is created from it, and values from an earlier selection
     * would otherwise reappear. updateEnabledState runs only here because it needs widgets that
     * buildActiveTab creates.
     */
    private void buildSection(Composite composite, int index) {
        if (index == 0) {
            filterValues.clear();
            buildActiveTab(composite);
            updateEnabledState();
        } else {
            buildArchiveTab(composite);
        }
    }

    @Override
    public void createFormArea(Composite composite) {
        // The tab combo sits in a centred row and the tab content goes into composite3. The active
        // tab is built at once.
        final Composite composite2 = WidgetFactory.createRow(composite, 2);
        composite2.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        cfType = new ComboField(composite2, stringTable[36], tabNames, stringTable[46]).withWidth(250);
        final Composite composite3 = WidgetFactory.createPanel(composite, 1);
        // On a tab change the old content is removed before the new tab is built into the same
        // panel. The panel is then laid out again and the bounds are recomputed so the page
        // resizes to fit the new tab.
        cfType.addListener(SWT.Selection, (Listener & Serializable) event -> {
            WidgetFactory.clear(composite3);
            buildSection(composite3, cfType.getSelectionIndex());
            composite3.layout(true);
            initializeBounds();
        });
        buildSection(composite3, 0);
    }

    /**
     * The filtered-by table is editable only while both "all" checkboxes are unchecked.
     */
    private void updateEnabledState() {
        ftwFilteredBy.setEnabled(!ckAllFilteredBy.isChecked() && !ckAllSelectedValues.isChecked());
    }

    /**
     * Builds the selected-values and filtered-by tables side by side, then a two-column group of
     * combos and checkboxes, then the text fields, then the date range.
     */
    private void buildActiveTab(Composite composite) {
        Composite composite2 = WidgetFactory.createPanel(composite, 2);

        ckAllAvailable = new CheckboxField(composite2, stringTable[101], false);
        ckAllAvailable.addListener(SWT.Selection, (Listener & Serializable) event -> ftwSelectedValues.setEnabled(!ckAllAvailable.isChecked()));

        Composite composite3 = WidgetFactory.createFramedPanel(composite2, 2);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        composite3.setLayoutData(data);
        // When the configured list is empty there is nothing to pick, so the "all" checkbox starts
        // checked and the table starts disabled.
        ArrayList<String> values = parentPage.getSettings().getList(stringTable[96]);
        ftwSelectedValues = new FilterTableWidget(composite3, values, stringTable[58], 6);
        if (values.isEmpty()) {
            ckAllAvailable.setChecked(Boolean.valueOf(true));
            ftwSelectedValues.setEnabled(false);
        }
        ftwFilteredBy = new FilterTableWidget(composite3, filterValues, stringTable[89], 6);

        Composite composite4 = WidgetFactory.createColumns(WidgetFactory.createGroup(composite, "", 1), 2);

        Composite composite5 = WidgetFactory.createRow(composite4, 2);
        Composite composite6 = WidgetFactory.createRow(composite4, 2);

        cfFilteredBy = new ComboField(composite5, stringTable[88], filterTypeNames, "");
        // Picking a filter type reloads its values, pushes them into the table, reapplies the
        // enabled rule and re-lays out the table panel; a service error is shown to the user
        // instead of being thrown.
        cfFilteredBy.addListener(SWT.Selection, (Listener & Serializable) event -> {
            try {
                fillSelectedValues();
                ftwFilteredBy.setResult(filterValues);
                updateEnabledState();
                composite3.layout(true);
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
            }
        });

        // Starts checked, so the filtered-by table is disabled once updateEnabledState runs after
        // the tab is built.
        ckAllFilteredBy = new CheckboxField(composite6, stringTable[4], true);
        ckAllFilteredBy.addListener(SWT.Selection, (Listener & Serializable) event -> updateEnabledState());

        cfStatus = new ComboField(composite5, stringTable[25], statusOptions, stringTable[65]);
        // Both text fields are disabled when the status text matches one entry. The fields are
        // assigned further down, which works because this listener runs only on a later selection.
        cfStatus.addListener(SWT.Selection, (Listener & Serializable) event -> {
            fieldSelectedValues.setEnabled(!cfStatus.getText().equalsIgnoreCase(stringTable[79]));
            fieldTextFilter.setEnabled(!cfStatus.getText().equalsIgnoreCase(stringTable[79]));
        });

        ckAllSelectedValues = new CheckboxField(composite6, stringTable[26], false);
        ckAllSelectedValues.addListener(SWT.Selection, (Listener & Serializable) event -> {
            // Selecting all values also locks the filter-type combo, not just the table.
            cfFilteredBy.setEnabled(!ckAllSelectedValues.isChecked());
            updateEnabledState();
        });

        cfSort = new ComboField(composite5, stringTable[41], sortOptions, stringTable[45]);

        ckFlag = new CheckboxField(composite6, stringTable[75], false);

        Composite composite9 = WidgetFactory.createGroup(composite, "", 2);

        fieldCode = new TextField(composite9, stringTable[13], "", 250);
        fieldSelectedValues = new TextField(composite9, stringTable[83], "", 512);
        fieldTextFilter = new TextField(composite9, stringTable[93], "", 512);

        // Both text fields stay disabled until a status selection enables them.
        fieldSelectedValues.setEnabled(false);
        fieldTextFilter.setEnabled(false);

        buildDateRange(composite);
    }

    /**
     * Builds the archive layout: a selected-values table, a four-column group of owner, status,
     * sort and flag options, three text fields and the date range. This tab does not create
     * ckAllSelectedValues, cfFilteredBy, ftwFilteredBy or fieldCode, so those fields keep whatever
     * the last active-tab build assigned.
     */
    private void buildArchiveTab(Composite composite) {
        Composite panel = WidgetFactory.createPanel(composite, 2);
        ckAllAvailable = new CheckboxField(panel, stringTable[47], false);
        ckAllAvailable.addListener(SWT.Selection, (Listener & Serializable) event -> ftwSelectedValues.setEnabled(!ckAllAvailable.isChecked()));
        ArrayList<String> values = parentPage.getSettings().getList(stringTable[94]);
        this.ftwSelectedValues = new FilterTableWidget(panel, values, stringTable[30], 5);
        this.ftwSelectedValues.setHorizontalSpan(2);
        if (values.isEmpty()) {
            this.ckAllAvailable.setChecked(Boolean.valueOf(true));
            this.ftwSelectedValues.setEnabled(false);
        }

        Composite options = WidgetFactory.createGroup(composite, "", 4);
        this.cfOwner = new ComboField(options, stringTable[52], this.ownerOptions, "");
        this.ckArchived = new CheckboxField(options, stringTable[19], false);
        this.cfStatus = new ComboField(options, stringTable[67], this.statusOptions, stringTable[65]);
        // fieldSelectedValues is disabled when the status matches one entry, and fieldTextFilter
        // when it matches another; each field is tested independently.
        this.cfStatus.addListener(SWT.Selection, (Listener & Serializable) event -> {
            this.fieldSelectedValues.setEnabled(!this.cfStatus.getText().equalsIgnoreCase(stringTable[18]));
            this.fieldTextFilter.setEnabled(!this.cfStatus.getText().equalsIgnoreCase(stringTable[79]));
        });
        this.ckDeleted = new CheckboxField(options, stringTable[15], false);
        this.cfSort = new ComboField(options, stringTable[84], this.sortOptions, stringTable[45]);
        this.ckReviewed = new CheckboxField(options, stringTable[70], false);
        this.ckPending = new CheckboxField(options, stringTable[53], false);
        this.ckFlag = new CheckboxField(options, stringTable[60], false);
        Composite fields = WidgetFactory.createPanel(composite, 2);
        this.fieldSelectedValues = new TextField(fields, stringTable[5], "", 512);
        this.fieldTextFilter = new TextField(fields, stringTable[57], "", 512);
        this.fieldSelectedValues.setEnabled(false);
        this.fieldTextFilter.setEnabled(false);
        this.fieldNote = new TextField(fields, stringTable[95], "", 64);
        this.buildDateRange(composite);
    }

    @Override
    protected boolean fillCriteria(TObject filter) {
        if (this.ckAllAvailable.isChecked()) {
            filter.put(stringTable[94], "");
        } else {
            filter.put(stringTable[94], this.ftwSelectedValues.getJoinedValue());
        }

        if (this.hasValue(this.fieldSelectedValues)) {
            filter.put(stringTable[68], this.fieldSelectedValues.getText());
        }

        if (this.hasValue(this.fieldTextFilter)) {
            filter.put(stringTable[97], this.fieldTextFilter.getText());
        }

        if (this.hasValue(this.ckAllSelectedValues)) {
            filter.put(stringTable[72], this.ckAllSelectedValues.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.ckArchived)) {
            filter.put(stringTable[92], this.ckArchived.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.cfFilteredBy)) {
            filter.put(stringTable[99], this.cfFilteredBy.getText());
        }

        if (this.hasValue(this.ckAllFilteredBy)) {
            filter.put(stringTable[50], this.ckAllFilteredBy.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.ftwFilteredBy)) {
            filter.put(stringTable[64], this.ftwFilteredBy.getJoinedValue());
        }

        filter.put(stringTable[6], this.cfSort.getText());
        filter.put(stringTable[62], this.cfStatus.getText());
        if (this.hasValue(this.cfOwner)) {
            filter.put(stringTable[9], this.cfOwner.getText());
        }

        if (this.hasValue(this.ckDeleted)) {
            filter.put(stringTable[73], this.ckDeleted.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.ckFlag)) {
            filter.put(stringTable[10], this.ckFlag.getValue(Choice.YES_NO));
        }

        if (this.ckDateFilter.isChecked()) {
            // combine takes the date from the first picker and the time from the second. The
            // result is then split back into separate date and time strings using the shared
            // formats.
            LocalDateTime dateTime = DateTimePicker.combine(this.dateFrom, this.timeFrom);
            filter.put(stringTable[21], dateTime.format(DateFormats.DATE_FORMAT));
            filter.put(stringTable[54], dateTime.format(DateFormats.TIME_FORMAT));
            dateTime = DateTimePicker.combine(this.dateTo, this.timeTo);
            filter.put(stringTable[38], dateTime.format(DateFormats.DATE_FORMAT));
            filter.put(stringTable[28], dateTime.format(DateFormats.TIME_FORMAT));
        }

        if (this.hasValue(this.ckPending)) {
            filter.put(stringTable[77], this.ckPending.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.ckReviewed)) {
            filter.put(stringTable[40], this.ckReviewed.getValue(Choice.YES_NO));
        }

        if (this.hasValue(this.fieldCode)) {
            filter.put(stringTable[42], this.fieldCode.getText());
        }

        if (this.hasValue(this.fieldNote)) {
            filter.put(stringTable[12], this.fieldNote.getText());
        }

        return true;
    }

    @Override
    protected boolean applyFilter() {
        if (!this.fillCriteria(this.defaultObject)) {
            return false;
        } else {
            try {
                context.submit(this.defaultObject);
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
                return false;
            }

            this.finish(stringTable[85]);
            return true;
        }
    }

	/**
	 * Filled once by the static initializer below; every label and criteria key in the class is
	 * looked up here by index, and the table has 102 slots.
	 */
	private static final String[] stringTable;

    // Decodes the string table from two encoded parts.
    static {
        String[] table = new String[102];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The char value of the delimiter serves as the length of the next chunk.
        char delimiter = '\f';
        int position = -1;
        int key = 18;
        boolean secondPart = false;

        while (true) {
            // Advances past the length character before reading the chunk of that length.
            position++;
            String chunk = encoded.substring(position, position + delimiter);
            char[] chars = chunk.toCharArray();
            int charIndex = 0;
            do {
                int mask;
                // The mask cycles through seven values by character position, and each character
                // is XORed with key combined with that mask.
                switch (charIndex % 7) {
                    case 0: mask = 106; break;
                    case 1: mask = 81; break;
                    case 2: mask = 96; break;
                    case 3: mask = 106; break;
                    case 4: mask = 20; break;
                    case 5: mask = 21; break;
                    default: mask = 11;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);

            // Interned so that equal strings in the table share one instance.
            table[index++] = new String(chars).intern();

            // Moves past the chunk; the character found there gives the length of the following
            // chunk.
            position += delimiter;
            if (position < encodedLength) {
                delimiter = encoded.charAt(position);
                continue;
            }
            // Ends once the second part has been read to its end.
            if (secondPart) {
                break;
            }

            // Switches to the second encoded part, which has its own starting length and key.
            encoded = "";
            encodedLength = encoded.length();
            delimiter = '\"';
            position = -1;
            key = 24;
            secondPart = true;
        }

        stringTable = table;
    }
}
