/*
 * Builds a filter page whose type combo rebuilds the lower row with one of two field sets, then
 * copies the entered values into a record. Selecting a type clears the row and calls
 * buildPrimaryPanels for index 0 or buildSecondaryPanels otherwise, so the widget fields refer to
 * whichever set was built last. In the primary set, choosing a value refills the item list from
 * the context records for the matching label, and two checkboxes enable or disable that list. On
 * commit, saveToObject writes the accepted fields into the page's default object and then into a
 * copy taken from the context. Labels and record keys are looked up in a string table filled once
 * by a static initializer.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.CheckboxField;

import tobject.TObject;

/**
 * Page with a type selector that switches between two sets of filter fields.
 * The entered values are written into the page's object.
 */
public class RecordFilterPage extends shop.BasePage2 {

    /**
     * Keys shown in the filter list, filled once in the constructor from a settings list and
     * reused by both field sets.
     */
    private final ArrayList<String> filterKeys = new ArrayList<>();
    /**
     * Values offered by valueCombo; index 0 is a blank entry that loadValueOptions keeps, so
     * indices stay aligned with labelOptions.
     */
    private final ArrayList<String> valueOptions = new ArrayList<>(List.of(""));
    /**
     * Parallel to valueOptions: entry i holds the label of the record whose value sits at index i,
     * and is the key loadSelectedItems queries.
     */
    private final ArrayList<String> labelOptions = new ArrayList<>(List.of(""));
    /**
     * Rows backing selectedList, rebuilt on each value selection.
     */
    private final ArrayList<String> selectedItems = new ArrayList<>();
    private final ArrayList<String> defaultKeys = new ArrayList<>(Arrays.asList(stringTable[29], stringTable[2]));
    /**
     * Choices for extraCombo; like valueOptions it keeps its leading blank entry when refilled.
     */
    private final ArrayList<String> extraValues = new ArrayList<>(List.of(""));
    private final ArrayList<String> choiceKeys = new ArrayList<>(Arrays.asList(stringTable[46], stringTable[42]));

    private shop.ComboField typeCombo;
    private shop.ComboField valueCombo;
    private shop.FilterTableWidget selectedList;
    private shop.FilterTableWidget filterList;
    /**
     * Kept as the constructor's reference and handed to each filter list as its options.
     */
    private final ArrayList<String> sourceRecords;
    private shop.CheckboxField includeCheckbox;
    private shop.CheckboxField activeCheckbox;
    private shop.ComboField statusCombo;
    private shop.ComboField extraCombo;
    private shop.CheckboxField secondCheckbox;
    private shop.CheckboxField thirdCheckbox;
    private shop.TextField limitField;

    /**
     * Initializes the filter page.
     * @param pageContext    context of the page
     * @param sourceRecords  options passed to the filter list
     */
    public RecordFilterPage(AppContext2 pageContext, ArrayList<String> sourceRecords) throws DataException {
        super(pageContext);
        this.sourceRecords = sourceRecords;
        // Read once here, so rebuilding either field set reuses the same key list.
        filterKeys.addAll(pageContext.getSettings().getList(stringTable[49]));
        var initial = unnamed.OptionsPage2.getStrings();
        setDetailsText(stringTable[7]);
        setSubtitle(stringTable[41]);
        setAutoSave(true);
        if (initial == null) {
            shop.AbstractResultDialog.setMode(shop.AbstractResultDialog.getFlagCode() + 1);
        }
    }

    /**
     * Populates the available field values for selection.
     */
    private void loadValueOptions() throws DataException {
        var initial = unnamed.OptionsPage2.getStrings();
        // Clearing from index 1 drops earlier results but keeps the blank first entry: a list
        // holding the blank plus three matches shrinks to one entry before the loop appends new
        // ones.
        valueOptions.subList(1, valueOptions.size()).clear();
        labelOptions.subList(1, labelOptions.size()).clear();
        Iterator<?> iterator = context.getRecords().iterator();
        while (iterator.hasNext()) {
            TObject record = (TObject) iterator.next();
            var primary = record.get(stringTable[21]);
            var secondary = record.get(stringTable[13]);
            // A record is offered only when neither its primary nor its secondary value matches
            // the excluded entries, compared without regard to case.
            if (!primary.equalsIgnoreCase(stringTable[10])
                    && !secondary.equalsIgnoreCase(stringTable[11])
                    && !secondary.equalsIgnoreCase(stringTable[36])) {
                // Value and label are appended together so both lists grow in step.
                valueOptions.add(primary);
                labelOptions.add(record.get(stringTable[15]));
            }
            if (initial == null) break;
        }
    }

    /**
     * Loads specific items matching the selected field value.
     */
    private void loadSelectedItems() throws DataException {
        var initial = unnamed.OptionsPage2.getStrings();
        // The combo index maps straight into labelOptions; choosing the blank entry at index 0
        // queries with the blank label.
        var targetValue = labelOptions.get(valueCombo.getSelectionIndex());
        selectedItems.clear();
        for (var record : context.getRecordsFor(targetValue)) {
            // An item is skipped only when it equals the marker entry and activeCheckbox is
            // unchecked; with the box checked every returned item is kept.
            if (!(record.equalsAny(stringTable[51], new String[]{stringTable[30]}) && !activeCheckbox.isChecked())) {
                selectedItems.add(record.get(stringTable[4]));
            }
            if (initial == null) break;
        }
    }

    @Override
    public void buildControls(Composite layout) {
        var topRow = shop.WidgetFactory.createPanel(layout, 2);
        topRow.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        typeCombo = new shop.ComboField(topRow, stringTable[54], choiceKeys, stringTable[45]);
        typeCombo.setWidth(250);
        var bottomRow = shop.WidgetFactory.createRow(layout, 2);
        typeCombo.addListener(SWT.Selection, 
            (Listener & Serializable) (Event e) -> {
                var initial = unnamed.OptionsPage2.getStrings();
                // Cleared first so the previous set's widgets do not stay beside the new ones.
                shop.WidgetFactory.clearPanel(bottomRow);
                if (typeCombo.getSelectionIndex() == 0) {
                    buildPrimaryPanels(bottomRow);
                    if (initial == null) {
                        buildSecondaryPanels(bottomRow);
                    }
                } else {
                    buildSecondaryPanels(bottomRow);
                }
                // Relayout and bounds recomputation are needed because the row's children were
                // replaced.
                bottomRow.layout(true);
                initializeBounds();
            });
        typeCombo.render();
    }

    /**
     * Enables the item list only while neither checkbox is checked.
     */
    private void refreshState() {
        // Example: with includeCheckbox checked and activeCheckbox unchecked the list is disabled;
        // it is enabled again only once both are cleared. All three widgets must exist, which
        // holds once buildPrimaryPanels has run.
        selectedList.setEnabled(!(activeCheckbox.isChecked() || includeCheckbox.isChecked()));
    }

    private void buildPrimaryPanels(Composite panel) {
        try {
            // Options are loaded before valueCombo is created so the combo starts with the current
            // records.
            loadValueOptions();
            filterList = new shop.FilterTableWidget(panel, filterKeys, stringTable[52], 7);
            filterList.withOptions(sourceRecords);
            filterList.setHorizontalSpan(2);
            includeCheckbox = new shop.CheckboxField(panel, stringTable[35], false);
            includeCheckbox.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
                    // Checking the include box locks the value choice and, through refreshState,
                    // the item list.
                    valueCombo.setEnabled(!includeCheckbox.isChecked());
                    refreshState();
                });
            activeCheckbox = new shop.CheckboxField(panel, stringTable[43], true);
            activeCheckbox.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> refreshState());
            valueCombo = new shop.ComboField(panel, stringTable[39], valueOptions, "");
            valueCombo.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
                    try {
                        // If the lookup throws, the error is shown and setResult is skipped, so
                        // the widget keeps its previous rows.
                        loadSelectedItems();
                        selectedList.setResult(selectedItems);
                        refreshState();
                    } catch (DataException ex) {
                        shop.WidgetFactory.showError(ex.getMessage());
                    }
                });
            // Created before any value selection can fire, so the valueCombo listener can use it.
            selectedList = new shop.FilterTableWidget(panel, selectedItems, stringTable[44], 5);
            selectedList.setHorizontalSpan(2);
            limitField = new shop.TextField(panel, stringTable[18], "", 250);
            // Both sets create statusCombo from the same defaultKeys, which lets saveToObject
            // write it without a guard.
            statusCombo = new shop.ComboField(panel, stringTable[23], defaultKeys, stringTable[50]);
        } catch (DataException ex) {
            shop.WidgetFactory.showError(ex.getMessage());
        }
    }

    private void buildSecondaryPanels(Composite panel) {
        try {
            // Keeps the blank first entry, then appends the list held by the current object.
            extraValues.subList(1, extraValues.size()).clear();
            extraValues.addAll(context.getCurrent().getList(stringTable[34]));
            filterList = new shop.FilterTableWidget(panel, filterKeys, stringTable[37], 10);
            filterList.setHorizontalSpan(2);
            filterList.withOptions(sourceRecords);
            extraCombo = new shop.ComboField(panel, stringTable[28], extraValues, "");
            thirdCheckbox = new shop.CheckboxField(panel, stringTable[48], false);
            secondCheckbox = new shop.CheckboxField(panel, stringTable[20], false);
            statusCombo = new shop.ComboField(panel, stringTable[32], defaultKeys, stringTable[50]);
        } catch (DataException ex) {
            shop.WidgetFactory.showError(ex.getMessage());
        }
    }

    @Override
    protected boolean saveToObject(tobject.TObject entry) {
        // Written in every case, unlike the guarded fields below.
        entry.put(stringTable[47], filterList.isValid() ? "" : filterList.getJoinedValue());
        // Each guarded field is written only when isFormFieldEnabled accepts it, so rejected
        // fields leave their keys unchanged in the entry.
        if (isFormFieldEnabled(includeCheckbox)) {
            entry.put(stringTable[27], includeCheckbox.formatValue(app.Choice.YES_NO));
        }
        if (isFormFieldEnabled(thirdCheckbox)) {
            entry.put(stringTable[25], thirdCheckbox.formatValue(app.Choice.YES_NO));
        }
        if (isFormFieldEnabled(valueCombo)) {
            entry.put(stringTable[1], valueCombo.getValue());
        }
        if (isFormFieldEnabled(activeCheckbox)) {
            entry.put(stringTable[31], activeCheckbox.formatValue(app.Choice.YES_NO));
        }
        // The item list is checked with isTextFieldEnabled rather than isFormFieldEnabled.
        if (isTextFieldEnabled(selectedList)) {
            entry.put(stringTable[14], selectedList.getJoinedValue());
        }
        entry.put(stringTable[12], statusCombo.getValue());
        if (isFormFieldEnabled(extraCombo)) {
            entry.put(stringTable[3], extraCombo.getValue());
        }
        if (isFormFieldEnabled(secondCheckbox)) {
            entry.put(stringTable[6], secondCheckbox.formatValue(app.Choice.YES_NO));
        }
        if (isFormFieldEnabled(limitField)) {
            entry.put(stringTable[8], limitField.getValue());
        }
        return true;
    }

    @Override
    protected boolean commit() {
        // The default object is filled first; only then is a copy taken from the context and
        // filled the same way.
        if (!saveToObject(defaultObject)) return false;
        try {
            saveToObject(context.copyOf(defaultObject));
            return true;
        } catch (DataException e) {
            // A failure while copying is shown, and showError's result becomes the commit result.
            return shop.WidgetFactory.showError(e.getMessage());
        }
    }

    /**
     * Filled by the static initializer when the class loads, before any constructor runs, so the
     * field initializers that read it see the filled entries.
     */
    private static final String[] stringTable = new String[56];

    // Decodes the string table from its two encoded parts.
    static {
        int idx = 0;
        String data = "";
        int len = data.length();
        int blk = 34;
        int pos = -1;
        int key = 47;
        boolean lastPart = false;
        while (true) {
            // Starts at -1 so the first block begins at 0; later passes step over the character
            // that held the block length.
            pos++;
            char[] chars = data.substring(pos, pos + blk).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                // Each character is XORed with the part's key combined with a mask that cycles
                // every seven positions.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            stringTable[idx++] = new String(chars).intern();
            // When data remains, the character after the block gives the next block's length.
            if ((pos += blk) < len) {
                blk = data.charAt(pos);
                continue;
            }
            // After the second part the table is complete; otherwise the loop switches to the
            // second part with its own key and first block size.
            if (lastPart) {
                break;
            }
            data = "";
            len = data.length();
            blk = 6;
            pos = -1;
            key = 34;
            lastPart = true;
        }
    }
}
