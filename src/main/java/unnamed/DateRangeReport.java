/*
 * Collects a yes/no send flag and an optional date range, then runs the report named by the code
 * given to the constructor. buildControls creates the widgets, and the date pickers stay disabled
 * until the range checkbox is ticked. submit builds a record holding the date bounds only when
 * that checkbox is ticked. It passes the record, the report code and the flag to
 * context.runReport, then hands the result to fillRecord. A DataException is shown to the user and
 * makes submit return false.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Choice;

import shop.BasePage2;
import shop.CheckboxField;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.WidgetFactory;

import tobject.TObject;

public class DateRangeReport extends BasePage2 {
    private CheckboxField sendFlag;
    /**
     * Fixed at construction. It is appended to the page message and later passed to
     * context.runReport.
     */
    private final String reportCode;
    private DateTimePicker fromDate;
    private DateTimePicker toDate;
    CheckboxField dateRangeCheck;

    /**
     * Strings indexed by position, used for the title, the message prefix, the widget labels and
     * the record keys of the two date bounds.
     */
    private static final String[] lookup;
    // decodes the packed string table
    static {
        String[] arr = new String[15];
        int idx = 0;
        String str = "";
        int len = "".length();
        char key = 9;
        int pos = -1;
        int ki = 118;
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
                        mask = 123;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 14;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 11;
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
            key = 6;
            pos = -1;
            ki = 99;
            lastPart = true;
        }
        lookup = arr;
    }

    public DateRangeReport(AppContext2 context, String code) {
        super(context);
        reportCode = code;
        setActive(true);
        setTitle(lookup[14]);
        // The message is the lookup prefix followed directly by the code, with no separator added
        // here.
        setMessage(lookup[7]+code);
    }

    @Override
    public void buildControls(Composite parent) {
        Composite panel = WidgetFactory.createPanel(parent, 2);
        sendFlag = new CheckboxField(panel,
                lookup[3], false);
        addSpacer(panel);
        dateRangeCheck = new CheckboxField(panel, lookup[9], false);
        // The lambda reads fromDate and toDate only when a selection event fires. By then both
        // pickers exist, even though they are assigned further down this method. The intersection
        // cast makes the lambda object Serializable as well as a Listener.
        dateRangeCheck.addListener(SWT.Selection,
                (Listener & Serializable)(e)-> {
                    boolean on = dateRangeCheck.isChecked();
                    fromDate.setEnabled(on);
                    toDate.setEnabled(on);
                });
        // Defaults to the last week: run on the 10th, the range is the 3rd to the 10th.
        // LocalDate.from drops the time of day. The two now() calls are separate, so both dates
        // are taken from the clock independently.
        LocalDateTime dateTime = LocalDateTime.now().minusDays(7);
        LocalDate date = LocalDate.from(dateTime);
        LocalDateTime endTime = LocalDateTime.now();
        LocalDate endDate = LocalDate.from(endTime);
        fromDate = new DateTimePicker(panel, lookup[0], date);
        toDate = new DateTimePicker(panel, lookup[6], endDate);
        // Both pickers start disabled to match the range checkbox, which starts unchecked.
        fromDate.setEnabled(false);
        toDate.setEnabled(false);
    }

    @Override
    protected boolean submit() {
        // create date range object
        TObject record = new TObject();
        // Without the checkbox the record stays empty, so runReport gets no date keys at all
        // rather than the default week.
        if (dateRangeCheck.isChecked()) {
            record.put(lookup[2],
                    fromDate.getStartOfDay().format(DateFormats.DATE_TIME));
            record.put(lookup[13],
                    toDate.getEndOfDay().format(DateFormats.DATE_TIME));
        }
        // call converter to handle the task
        try {
            // The send flag is turned into its YES_NO text form before the call.
            fillRecord(context.runReport(reportCode,
                    sendFlag.formatValue(Choice.YES_NO), record));
        } catch (DataException e) {
           WidgetFactory.showMessage(e.getMessage());
            // Returning false after showing the error keeps the page from treating the submit as
            // done.
            return false;
        }
        // Success depends only on runReport not throwing; the value returned by fillRecord does
        // not change this result.
        return true;
    }

    @Override
    protected boolean fillRecord(TObject record) {
        // Returns false without reading the record it is given.
        return false;
    }
}
