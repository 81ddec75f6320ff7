package unnamed;

import java.io.Serializable;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;
import shop.BaseDialog;
import shop.BasePage;
import shop.FieldEditor;
import shop.SpinnerField;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class DetailPanel extends BasePage {
    final SettingsPage context;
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
            if ((r += klen) < len) {
                klen = encoded.charAt(r);
                continue;
            }
            if (last) {
                break;
            }
            encoded = "";
            len = encoded.length();
            klen = 5;
            r = -1;
            key = 5;
            last = true;
        }
        strings = decoded;
    }

    DetailPanel(final SettingsPage context, final Composite edit, final String[] asList) {
        this.context = context;
        model = context;
        super(edit, asList);
    }

    @Override
    protected void init() {
        createButtonBar();
        addButton(strings[14]).addListener(SWT.Selection, (Listener & Serializable) d -> new FirstDialog(context).open());
        addButton(strings[11]).addListener(SWT.Selection, (Listener & Serializable) d -> new SecondDialog(context).open());
        addButton(strings[7]).addListener(SWT.Selection, (Listener & Serializable) d -> new ThirdDialog(context).open());
    }

    @Override
    protected TResult fetchResult() {
        return context.initial ?
            context.pendingResult :
            context.license.fetchDetails();
    }

    @Override
    protected void reload() {
        new PageRefresher(context, this).start();
    }

    @Override
    protected boolean isValid(final TObject tobject) {
        return checkRequired(tobject, new String[]{strings[21], strings[9]});
    }

    @Override
    public String getColumnText(final TObject tobject, final String column) {
        if (column.equalsIgnoreCase(strings[1])) {
            return formatFlag(tobject.equalsAny(column, new String[]{strings[17]}));
        }
        return super.getColumnText(tobject, column);
    }

    @Override
    protected Color getColumnColor(final TObject tobject, final String column) {
        if (column.equalsIgnoreCase(strings[5])) {
            return flagColor(tobject.equalsAny(column, new String[]{strings[3]}));
        }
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
    protected boolean isVisible(TObject item) {
        return matchesFilter(item, new String[] {labels[14], labels[5], labels[0], labels[8]});
    }

    @Override
    public String getValue(TObject record, String field) {
        try {
            return field.equalsIgnoreCase(labels[1]) ? ValueFormatter.format(record.get(field)) : super.getValue(record, field);
        } catch (IllegalArgumentException e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void showGroup() {
        (new PageRefresher(this.model, this)).start();
    }

    @Override
    protected TResult getResult() {
        if (!this.model.initial) {
            this.model.runSetup();
        }

        return this.model.checkResult;
    }

    @Override
    protected Font getFont(TObject record, String field) {
        try {
            return field.equalsIgnoreCase(labels[3]) && record.get(labels[8]).toUpperCase().contains(labels[2]) ? this.boldFont : null;
        } catch (IllegalArgumentException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onSelect(TObject record) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onChange(TObject record) {
    }

    @Override
    protected void fillRow(Composite parent, TObject record) {
        new FieldEditor(this.getDetailArea(), labels[12], record.get(labels[7]));
    }

    @Override
    protected void bindListeners() {
        this.addButton(labels[4]).addListener(13, (Listener & Serializable) (event) -> {
            this.onButtonClick(event);
        });
        this.buildColumns();
        this.setupTable();
    }

    private void onButtonClick(Event event) {
        ComparisonDialog dialog = new ComparisonDialog(this.model);
        dialog.open();
    }

    private static IllegalArgumentException rethrow(IllegalArgumentException e) {
        return e;
    }

    final SettingsPage model;
    private static final String[] labels;

    // Decodes the label table from its encoded form.
    static {
        String[] decoded = new String[17];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 10;
        int key = 49;
        int pos = -1;
        boolean lastPart = false;

        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 61;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 113;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!lastPart) {
                data = "";
                dataLength = data.length();
                chunkLength = 34;
                key = 12;
                pos = -1;
                lastPart = true;
            } else {
                break;
            }
        }

        labels = decoded;
    }

    @Override
    protected void createActions() {
        getContextMenu().add(new OpenDialogAction(this));
    }

    /** A dialog that sends one command with two numbers to the page's library. */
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
            send(Integer.parseInt(firstField.getValue()), Integer.parseInt(secondField.getValue()));
            super.okPressed();
        }

        abstract void send(int a, int b);
    }

    /** Shows a slot of the library for some seconds. */
    static final class FirstDialog extends CommandDialog {
        FirstDialog(SettingsPage page) {
            super(page, "Slot", "Slot", "Seconds");
        }

        @Override
        void send(int slot, int seconds) {
            page.license.sendSlot(slot, seconds);
        }
    }

    /** Counts the library's cartridges after a delay. */
    static final class SecondDialog extends CommandDialog {
        SecondDialog(SettingsPage page) {
            super(page, "Count", "Seconds", "Delay");
        }

        @Override
        void send(int seconds, int delay) {
            page.license.sendCount(seconds, delay);
        }
    }

    /** Reads the levels of the library after a delay. */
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
