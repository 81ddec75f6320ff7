/*
 * Abstract base page for report forms that keeps many optional filter widgets and turns them into
 * one record of named values. The constructor fills fixed code lists from the lookup table. It
 * then sorts the domains from context.getDomains(true) into three lists by a status column.
 * onItemCheck caps how many rows can be checked across the two filter tables. fillRecord copies
 * each field into the record under its lookup key: text, combo, flag and table fields are copied
 * when hasValue is true, spinner and range fields when isValid is true. The widget fields are
 * never assigned here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;

import app.Choice;

import shop.AbstractResultDialog;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.StateField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

abstract class ReportFormBase extends BasePage2 {
    TObject record;
    TextField primaryText;
    TextField keywordText;
    ComboField statusChoice;
    TextField nameText;
    /**
     * Five fixed codes, set once in the constructor.
     */
    final ArrayList<String> typeCodes;
    TextField noteText;
    ComboField ownerChoice;
    /**
     * Starts with a single empty string; loadCategoryCodes appends to it, so the list is never
     * empty.
     */
    final ArrayList<String> activeCodes;
    /**
     * Filled only by loadCategoryCodes, from domains whose status matches a second status value.
     */
    final ArrayList<String> listACodes;
    final ArrayList<String> listBCodes;
    ComboField optionChoice;
    final ArrayList<String> tags;
    StateField periodRange;
    CheckboxField includeFlag;
    SpinnerField startDate;
    SpinnerField endDate;
    CheckboxField archivedFlag;
    SpinnerField createdDate;
    SpinnerField modifiedDate;
    SpinnerField approvedDate;
    CheckboxField urgentFlag;
    /**
     * Shares a combined limit of three checked rows with checkedItems; see onItemCheck.
     */
    FilterTableWidget selectedItems;
    CheckboxField publicFlag;
    SpinnerField amountDate;
    SpinnerField dueDate;
    SpinnerField expiryDate;
    ComboField regionChoice;
    ComboField categoryChoice;
    final ArrayList<String> excludedCodes;
    ComboField queryChoice;
    final ArrayList<String> extraCodes;
    SpinnerField deadlineDate;
    SpinnerField reviewDate;
    TextField remarksText;
    TextField referenceText;
    CheckboxField confirmedFlag;
    ComboField levelChoice;
    final ArrayList<String> sourceCodes;
    FilterTableWidget checkedItems;
    /**
     * Read through getValueText rather than getValue when the record is filled.
     */
    CheckedSpinner amountRange;
    CheckboxField reviewedFlag;
    SpinnerField closingDate;
    CheckboxField printFlag;
    CheckboxField exportFlag;
    /**
     * Fixed at 8 for every instance.
     */
    protected final int formWidth;
    protected final String formTitle;
    protected final String formKey;

    /**
     * Strings indexed by position: fixed codes, domain status values, the limit message and every
     * record key written by fillRecord.
     */
    private static final String[] lookup;
    // decodes the packed string table
    static {
        String[] arr = new String[62];
        int idx = 0;
        String str = "";
        int len = "".length();
        char key = 11;
        int pos = -1;
        int ki = 117;
        boolean lastPart = false;
        while (true) {
            pos++;
            String chunk = str.substring(pos, pos + key);

            char[] chars = chunk.toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[i] = (char)(chars[i] ^ (ki ^ mask));
                i++;
            } while (i < chars.length);
            String decoded = new String(chars).intern();

            arr[idx++] = decoded;
            if ((pos += key) < len) {
                key = str.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            str = "";
            len = "".length();
            key = 10;
            pos = -1;
            ki = 125;
            lastPart = true;
        }
        lookup = arr;
    }

    ReportFormBase(AppContext2 context) throws DataException {
        super(context);
        typeCodes = new ArrayList<>(
                Arrays.asList(lookup[52], lookup[9], lookup[54],
                        lookup[42], lookup[46]));
        // List.of is immutable, so it is copied into an ArrayList to allow later appends.
        activeCodes = new ArrayList<>(List.of(""));
        listACodes = new ArrayList<>();
        listBCodes = new ArrayList<>();
        tags = new ArrayList<>(
                Arrays.asList(lookup[4], lookup[43],
                              lookup[56]));
        excludedCodes = new ArrayList<>(
                Arrays.asList(lookup[36], lookup[11]));
        extraCodes = new ArrayList<>(
                Arrays.asList(lookup[59], lookup[12], lookup[1],
                        lookup[31]));
        formWidth = 8;
        formTitle = lookup[39];
        formKey = lookup[30];
        sourceCodes = new ArrayList<>(
                Arrays.asList(lookup[49], lookup[5], lookup[51],
                        lookup[7], lookup[44]));
        String id = shop.func.MyShop.getFlag();
        // Must run after the list fields are created, because it appends to activeCodes,
        // listACodes and listBCodes.
        loadCategoryCodes();
        setActive(true);
        // When MyShop.getFlag returns non-null, the shared AbstractResultDialog mode goes up by
        // one, for example from 2 to 3. The same condition also shortens the domain scan in
        // loadCategoryCodes.
        if (id != null) {
            int mode = AbstractResultDialog.getMode();
            AbstractResultDialog.setMode(++mode);
        }
    }

    /**
     * Reads each domain's code and status columns and appends the code to every list whose status
     * value equals the status, ignoring case. When MyShop.getFlag is non-null, the loop stops
     * after the first domain.
     */
    private void loadCategoryCodes() throws DataException {
        String id = shop.func.MyShop.getFlag();
        for (TObject cat: context.getDomains(true)) {
            String code = cat.get(lookup[27]);
            String status = cat.get(lookup[2]);
            // The three checks are independent, so one code can land in more than one list if its
            // status equals more than one of the values.
            if (status.equalsIgnoreCase(lookup[25])) {
                activeCodes.add(code);
            }
            if (status.equalsIgnoreCase(lookup[45])) {
                listACodes.add(code);
            }
            if (status.equalsIgnoreCase(lookup[35])) {
                listBCodes.add(code);
            }
            if (id != null) {
                break;
            }
        }
    }

    /**
     * Handles checkbox toggles in the two filter tables. If their combined value count is over
     * three, for example 2 + 2 = 4, it shows a message and unchecks the row that raised the event.
     * Events whose detail is not SWT.CHECK are ignored.
     */
    void onItemCheck(Event e) {
        if (e.detail == SWT.CHECK &&
                selectedItems.getValues().size() +
                        checkedItems.getValues().size() > 3) {
           WidgetFactory.showMessage(lookup[20]);
            ((TableItem)e.item).setChecked(false);
        }
    }

    /**
     * Writes each filled or valid field into values and returns true. It returns false only when
     * primaryText has a value that fails isValid. In that case the keyword entry may already have
     * been written, so callers get a partly filled record on false.
     */
    @Override
    protected boolean fillRecord(TObject values) {
        if (hasValue(keywordText)) {
            values.put(lookup[6], keywordText.getValue());
        }
        if (hasValue(primaryText)) {
            // A failing primaryText stops the method before any later field is written.
            if (!isValid(primaryText)) {
                return false;
            }
            values.put(lookup[28], primaryText.getValue());
        }
        // Spinner fields are gated by isValid instead of hasValue.
        if (isValid(deadlineDate)) {
            values.put(lookup[19], deadlineDate.getValue());
        }
        if (hasValue(statusChoice)) {
            values.put(lookup[29], statusChoice.getValue());
        }
        if (hasValue(nameText)) {
            // This key is the same lookup entry that loadCategoryCodes reads as the domain status
            // column.
            values.put(lookup[2], nameText.getValue());
        }
        if (hasValue(noteText)) {
            values.put(lookup[55], noteText.getValue());
        }
        if (hasValue(optionChoice)) {
            values.put(lookup[38], optionChoice.getValue());
        }
        if (isValid(periodRange)) {
            values.put(lookup[34], periodRange.getValue());
        }
        if (hasValue(includeFlag)) {
            // Flags are stored as their YES_NO text form, not as booleans.
            values.put(lookup[32], includeFlag.formatValue(Choice.YES_NO));
        }
        if (hasValue(ownerChoice)) {
            values.put(lookup[50], ownerChoice.getValue());
        }
        if (isValid(startDate)) {
            values.put(lookup[10], startDate.getValue());
        }
        if (isValid(endDate)) {
            values.put(lookup[48], endDate.getValue());
        }
        if (hasValue(archivedFlag)) {
            values.put(lookup[57],
                    archivedFlag.formatValue(Choice.YES_NO));
        }
        if (isValid(createdDate)) {
            values.put(lookup[17], createdDate.getValue());
        }
        if (isValid(modifiedDate)) {
            values.put(lookup[14], modifiedDate.getValue());
        }
        if (hasValue(urgentFlag)) {
            values.put(lookup[37], urgentFlag.formatValue(Choice.YES_NO));
        }
        if (hasValue(selectedItems)) {
            // A table contributes one entry holding all its values joined into a single string.
            values.put(lookup[16], selectedItems.getJoinedValue());
        }
        if (hasValue(publicFlag)) {
            values.put(lookup[33], publicFlag.formatValue(Choice.YES_NO));
        }
        if (isValid(amountDate)) {
            values.put(lookup[0], amountDate.getValue());
        }
        if (hasValue(checkedItems)) {
            values.put(lookup[21], checkedItems.getJoinedValue());
        }
        if (isValid(dueDate)) {
            values.put(lookup[26], dueDate.getValue());
        }
        if (isValid(expiryDate)) {
            values.put(lookup[8], expiryDate.getValue());
        }
        if (hasValue(regionChoice)) {
            values.put(lookup[40], regionChoice.getValue());
        }
        if (hasValue(categoryChoice)) {
            values.put(lookup[61], categoryChoice.getValue());
        }
        if (hasValue(queryChoice)) {
            values.put(lookup[24], queryChoice.getValue());
        }
        if (isValid(reviewDate)) {
            values.put(lookup[3], reviewDate.getValue());
        }
        if (hasValue(remarksText)) {
            values.put(lookup[13], remarksText.getValue());
        }
        if (hasValue(referenceText)) {
            values.put(lookup[58], referenceText.getValue());
        }
        if (hasValue(confirmedFlag)) {
            values.put(lookup[41], confirmedFlag.formatValue(Choice.YES_NO));
        }
        if (hasValue(levelChoice)) {
            values.put(lookup[47], levelChoice.getValue());
        }
        if (isValid(amountRange)) {
            // The range is written as the text from getValueText.
            values.put(lookup[22], amountRange.getValueText());
        }
        if (hasValue(reviewedFlag)) {
            values.put(lookup[15], reviewedFlag.formatValue(Choice.YES_NO));
        }
        if (isValid(closingDate)) {
            values.put(lookup[18], closingDate.getValue());
        }
        if (isValid(approvedDate)) {
            values.put(lookup[23], approvedDate.getValue());
        }
        if (hasValue(printFlag)) {
            values.put(lookup[53], printFlag.formatValue(Choice.YES_NO));
        }
        if (hasValue(exportFlag)) {
            values.put(lookup[60], exportFlag.formatValue(Choice.YES_NO));
        }
        // Reached whenever primaryText is empty or valid, whichever other fields were skipped.
        return true;
    }

}
