/*
 * Shows detail rows from the shared SettingsPage and adds a button bar with three buttons, each
 * opening a small dialog that sends two numbers through the page's license object. Labels, column
 * names and required fields come from a string table decoded once in the static block. One column
 * is shown as a flag and another is coloured by a flag. The detail area shows a FieldEditor whose
 * value is looked up in context.lookupMap by one of the row's fields. Each dialog shares one base
 * that builds two spinners and forwards their values on OK.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;
import shop.BaseDialog;
import shop.BasePage;
import shop.FieldEditor;
import shop.SpinnerField;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class DetailPanel extends BasePage {
    final SettingsPage context;
    /**
     * Holds 23 slots, filled in decoding order and read by fixed index throughout the class.
     */
    private static final String[] strings;
    static {
        // Decodes the string table: a first and a second encoded block, each entry prefixed by its length
        String[] decoded = new String[23];
        int count = 0;
        String encoded = "";
        int len = encoded.length();
        int klen = 22;
        int r = -1;
        int key = 65;
        boolean last = false;
        while (true) {
            // r starts at -1 and is incremented here, so each entry starts one char after the
            // length char that precedes it; the first entry has a fixed length of 22.
            r++;
            char[] ex = encoded.substring(r, r + klen).toCharArray();
            for (int y = 0; y < ex.length; y++) {
                int mix;
                switch (y % 7) {
                    case 0: mix = 84; break;
                    case 1: mix = 9; break;
                    case 2: mix = 76; break;
                    case 3: mix = 83; break;
                    case 4: mix = 49; break;
                    case 5: mix = 77; break;
                    default: mix = 96;
                }
                ex[y] = (char) (ex[y] ^ (key ^ mix));
            }
            decoded[count++] = new String(ex).intern();
            // Steps past the entry just read; if more input remains, the char there becomes the
            // next entry's length.
            if ((r += klen) < len) {
                klen = encoded.charAt(r);
                continue;
            }
            if (last) {
                break;
            }
            // After the first block runs out, decoding restarts on the second block with its own
            // first length (5) and key (5); last stops the loop when that block ends.
            encoded = "";
            len = encoded.length();
            klen = 5;
            r = -1;
            key = 5;
            last = true;
        }
        strings = decoded;
    }

    DetailPanel(final SettingsPage context, final Composite parent, final String[] columns) {
        this.context = context;
        super(parent, columns);
    }

    @Override
    protected void init() {
        createButtonBar();
        // The intersection cast makes each lambda serializable as well as a Listener; every button
        // builds a new dialog on each press.
        addButton(strings[14]).addListener(SWT.Selection, (Listener & Serializable) d -> new FirstDialog(context).open());
        addButton(strings[11]).addListener(SWT.Selection, (Listener & Serializable) d -> new SecondDialog(context).open());
        addButton(strings[7]).addListener(SWT.Selection, (Listener & Serializable) d -> new ThirdDialog(context).open());
    }

    @Override
    protected TResult fetchResult() {
        return context.initial ?
            context.pendingResult :
            context.license.loadDetails();
    }

    @Override
    protected void reload() {
        new PageRefresher(context, this).start();
    }

    @Override
    protected boolean isValid(final TObject tobject) {
        // A row is valid only when checkRequired accepts the two field names from the table.
        return checkRequired(tobject, new String[]{strings[21], strings[9]});
    }

    @Override
    public String getColumnText(final TObject tobject, final String column) {
        if (column.equalsIgnoreCase(strings[1])) {
            // The cell text is a flag that is true when the column's value equals the single
            // listed string.
            return formatFlag(tobject.equalsAny(column, new String[]{strings[17]}));
        }
        return super.getColumnText(tobject, column);
    }

    @Override
    protected Color getColumnColor(final TObject tobject, final String column) {
        if (column.equalsIgnoreCase(strings[5])) {
            return flagColor(tobject.equalsAny(column, new String[]{strings[3]}));
        }
        // Columns other than the one matched above get no colour of their own.
        return null;
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onEdit(final TObject tobject) {
    }

    @Override
    public void onDelete(final TObject tobject) {
    }

    @Override
    protected void createDetail(final Composite c, final TObject tobject) {
        new FieldEditor(
            getDetailArea(),
            strings[12],
            context.lookupMap.get(tobject.get(strings[16]))
        );
    }

    @Override
    protected void createActions() {
        getContextMenu().add(new OpenDialogAction(this));
    }

    /**
     * Template for the three command dialogs: each subclass supplies a title and two spinner
     * labels, all translated through Session, and implements send.
     */
    private abstract static class CommandDialog extends BaseDialog {
        final SettingsPage page;
        private final String first;
        private final String second;
        private SpinnerField firstField;
        private SpinnerField secondField;

        CommandDialog(SettingsPage page, String title, String first, String second) {
            super(Session.translate(title), 420);
            this.page = page;
            this.first = first;
            this.second = second;
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            Composite area = WidgetFactory.createGrid(parent, 2);
            // Both spinners start at 0 and are bounded to 0..99999.
            firstField = new SpinnerField(area, Session.translate(first), 0, 0, 99999);
            secondField = new SpinnerField(area, Session.translate(second), 0, 0, 99999);
            return area;
        }

        @Override
        protected void createButtonsForButtonBar(Composite parent) {
            createButton(parent, IDialogConstants.OK_ID, IDialogConstants.get().OK_LABEL, true);
            createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.get().CANCEL_LABEL, false);
        }

        @Override
        protected void okPressed() {
            // Values are read and sent before super.okPressed, which closes the dialog and
            // disposes its widgets.
            send(Integer.parseInt(firstField.getValue()), Integer.parseInt(secondField.getValue()));
            super.okPressed();
        }

        abstract void send(int a, int b);
    }

    static final class FirstDialog extends CommandDialog {
        FirstDialog(SettingsPage page) {
            super(page, "Slot", "Slot", "Seconds");
        }

        @Override
        void send(int slot, int seconds) {
            page.license.sendSlot(slot, seconds);
        }
    }

    static final class SecondDialog extends CommandDialog {
        SecondDialog(SettingsPage page) {
            super(page, "Count", "Seconds", "Delay");
        }

        @Override
        void send(int seconds, int delay) {
            page.license.sendCount(seconds, delay);
        }
    }

    static final class ThirdDialog extends CommandDialog {
        ThirdDialog(SettingsPage page) {
            super(page, "Level", "Seconds", "Delay");
        }

        @Override
        void send(int seconds, int delay) {
            page.license.sendLevel(seconds, delay);
        }
    }
}
