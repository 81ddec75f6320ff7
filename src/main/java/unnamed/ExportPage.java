/*
 * Builds a modal export page that lets the user pick an option and enter text, shows a table of
 * the caller's rows narrowed by a filter, and on confirmation runs one command built from those
 * inputs on a background thread. The constructor filters the rows and may prefill both inputs.
 * `createControls` then wires the same filtered result into the table. `apply` asks for
 * confirmation and only then hands the widget values to `RunTask`. `RunTask` concatenates them
 * into a command line for `AppContext2.runAction`.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.BasePage2;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class ExportPage extends BasePage2 {

    private ComboField combo;
    private TextField textField;
    /**
     * Package-private because `RunTask` reads it through the page. `createControls` must have run
     * before `runExport`, or `table` is still null when the command is built.
     */
    FilterTableWidget table;
    private final TResult result;
    private final ArrayList<String> choices;
    /**
     * These prefill the combo and the text field, and stay empty unless the filter leaves exactly
     * one row.
     */
    String firstValue;
    String secondValue;

    public ExportPage(AppContext2 pageContext, BasePage page) {
        super(pageContext);
        String[] choicesArray = new String[]{
          strings[11],
          strings[0]
        };
        this.choices = new ArrayList<>(Arrays.asList(choicesArray));
        this.firstValue = "";
        this.secondValue = "";
        this.result = page.getRows();
        // The filter is applied to `result` before `count()` is checked. The table built later
        // also receives this same `result` object.
        this.result.filter((object) -> {
            return object.isOneOf(strings[9], new String[]{strings[10]});
        });
        // With exactly one matching row, both prefills come from that row. With zero rows, or with
        // three, both stay "" and the inputs start blank.
        if (this.result.count() == 1) {
            this.firstValue = this.result.first().get(strings[7]);
            this.secondValue = this.result.first().get(strings[1]);
        }

        this.setTitle(strings[3]);
        this.setModal(true);
        this.setDescription(strings[2]);
    }

    @Override
    public void createControls(Composite parent) {
        Composite composite = WidgetFactory.createGrid(parent, 2);
        this.combo = new ComboField(composite, this.defaultObject.getQuoted(strings[9]), this.choices, this.firstValue);
        this.textField = new TextField(composite,  this.defaultObject.getQuoted(strings[12]), this.secondValue, 30);
        this.table = new FilterTableWidget(parent, this.result, strings[8], 10, strings[13], strings[5], strings[16], strings[14]);
        this.table.refresh();
    }

    @Override
    public boolean writeValues(TObject data) {
        // Stores nothing and reports success. The export reads its values straight from the
        // widgets in `runExport`.
        return true;
    }

    private void runExport() {
        String c = this.combo.getValue();
        String t = this.textField.getValue();
        // `start()` returns at once, so `apply` does not wait for the command and any failure
        // surfaces only in the log.
        new RunTask(this, context.getDefault(), strings[4], c, t).start();
    }

    @Override
    protected boolean apply() {
        if (!WidgetFactory.confirm(strings[6])) {
            return false;
        } else {
            this.runExport();
            // Shown right after the thread starts, so it can appear before the command has
            // finished.
            this.showMessage(strings[15]);
            return true;
        }
    }
    private static final class RunTask extends Thread {
        private final AppContext2 context;
        private final String command;

        RunTask(ExportPage page, String server, String command, String option, String text) {
            super("ExportPage");
            this.context = page.context;
            // With command C, joined table value J, option O, text T and server S, this yields "C
            // J O T TOSERVER=S". Values are joined with single spaces and no quoting.
            this.command = command + " " + page.table.getJoinedValue() + " " + option + " " + text + " TOSERVER=" + server;
        }

        @Override
        public void run() {
            try {
                context.runAction(command);
            } catch (ServiceException e) {
                // A `ServiceException` is written to the main logger at SEVERE with its message.
                // The thread then ends and nothing is reported back to the page.
                app.AppLogger.LOGGER_MAIN.write(java.util.logging.Level.SEVERE, e.getMessage());
            }
        }
    }

    /**
     * Within this code the static block only sets this to null, and the public accessors below
     * read or replace it.
     */
    private static int[] indexes;

    private static final String[] strings;

    static {
        // decodes the obfuscated string table, stored in two parts with different keys
        String[] strs = new String[17];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        setIndexes(null);
        int chunkLength = 7;
        int position = -1;
        int key = 118;
        int[] mask = {111, 104, 4, 15, 125, 86, 14};
        boolean lastPart = false;
        // Each pass starts one char after the previous length char and reads `chunkLength` chars.
        // It XORs each char with `key` combined with the mask entry at its index modulo 7, and
        // stores the interned result. It then reads the next length from the char right after the
        // chunk. When the first part runs out, the second part is loaded with its own key and
        // first length, and the loop stops once that part is used up.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
            }
            strs[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 26;
            position = -1;
            key = 49;
            lastPart = true;
        }
        strings = strs;
    }

    public static void setIndexes(int[] indexes) {
        ExportPage.indexes = indexes;
    }

    public static int[] getIndexes() {
        return indexes;
    }
}
