/*
 * Builds a BasePage that shows and edits the attributes of one node through the PluginContext's
 * context, with every key and label text taken from a string table filled once when the class
 * initialises. The toolbar opens a timeline dialog, fetchResult and startTask both work on the
 * node attribute at strings[37], and buildControls lays out the selected object's fields in two
 * columns. refreshAll reads the object with a ReadTask and hands it to applyObject, which writes
 * it back with a WriteTask and reloads. deleteObject asks for confirmation, releases linked
 * entries, then removes the named entry.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolItem;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class DrivePropertiesPage extends BasePage {

    /**
     * Holds 40 slots and is assigned only once the second buffer has been fully read, at the end
     * of the static block.
     */
    private static final String[] strings;

    /**
     * The node this page is about; its attributes supply the keys passed to the context calls
     * below.
     */
    final TObject node;
    final PluginContext workspace;

    // decodes the string table
    static {
        // Each record in a buffer is a width character followed by that many encoded characters,
        // and the record's text goes into the next table slot.
        String[] table = new String[40];
        int anchor = 0;
        String buf = "";
        int len = buf.length();
        char width = 11;
        int pos = -1;
        outer:
        while (true) {
            // The first buffer is read with a shift of 14; the second buffer uses 1, set further
            // down.
            int shift = 14;
            pos++;
            String chunk = buf.substring(pos, pos + width);
            int kind = -1;
            while (true) {
                char[] arr = chunk.toCharArray();
                int n = arr.length;
                int idx = 0;
                do {
                    int mask;
                    // The mask cycles with period 7 over the character index, so index 9 uses mask
                    // 19, and with shift 14 that character is XORed with 14 ^ 19 = 29.
                    switch (idx % 7) {
                        case 0: mask = 3; break;
                        case 1: mask = 127; break;
                        case 2: mask = 19; break;
                        case 3: mask = 85; break;
                        case 4: mask = 95; break;
                        case 5: mask = 73; break;
                        default: mask = 15; break;
                    }
                    arr[idx] = (char) (arr[idx] ^ (shift ^ mask));
                    idx++;
                } while (idx < n);
                String result = new String(arr).intern();
                // A kind of -1 marks the first buffer and 0 marks the second, so only the second
                // buffer's end publishes the table.
                switch (kind) {
                    case 0:
                        table[anchor++] = result;
                        pos += width;
                        if (pos < len) {
                            width = buf.charAt(pos);
                            break;
                        }
                        strings = table;
                        break outer;
                    default:
                        table[anchor++] = result;
                        pos += width;
                        if (pos < len) {
                            width = buf.charAt(pos);
                            continue outer;
                        }
                        // When the first buffer runs out, this switches to the second buffer,
                        // whose first record has a fixed width of 10 ('\n').
                        buf = "";
                        len = buf.length();
                        width = '\n';
                        pos = -1;
                        break;
                }
                shift = 1;
                pos++;
                chunk = buf.substring(pos, pos + width);
                kind = 0;
            }
        }
    }

    DrivePropertiesPage(final PluginContext workspace, Composite parent, String[] titles, TObject node) {
        this.workspace = workspace;
        this.node = node;
        // Both fields are assigned before super(...) runs, so they already hold their values while
        // the BasePage constructor executes.
        super(parent, titles);
    }

    @Override
    protected void showDrives() {
        workspace.context.open(NodeKind.DRIVES);
    }

    @Override
    protected void initControls() {
        createToolBar();
        ToolItem timeline = addToolItem(strings[29]);
        // The intersection cast makes the lambda serializable; the dialog also gets the table's
        // current row count.
        timeline.addListener(SWT.Selection, (Listener & Serializable) event -> {
            new TimelineDialog2(workspace, node.get(strings[37]), getTable().getItemCount()).open();
        });
    }

    @Override
    protected TResult fetchResult() {
        try {
            return workspace.context.fetchEntries(this.node.get(strings[37]));
        } catch (final ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        // Reached only after a ServiceException has been shown to the user, so callers get an
        // empty result rather than null.
        return TResult.EMPTY;
    }

    @Override
    protected TObject loadRootObject() {
        return workspace.context.createObject(strings[15]);
    }

    @Override
    protected void startTask() {
        new ScanTask(this, workspace.context, node.get(strings[37])).run();
    }

    @Override
    protected boolean isApplicable(final TObject object) {
        return true;
    }

    @Override
    protected void buildControls(final Composite parent, final TObject object) {
        final Composite grid = this.createColumns(2);
        final Composite column1 = WidgetFactory.createComposite(grid, 2);
        final Composite column2 = WidgetFactory.createComposite(grid, 2);
        new FieldEditor(column1, object.getQuoted(strings[22]), object.get(strings[35])).render();
        new FieldEditor(column1, object.getQuoted(strings[37]), object.get(strings[37])).render();
        new FieldEditor(column1, object.getQuoted(strings[32]), object.get(strings[17])).render();
        final FieldEditor isDirectory = new FieldEditor(column1, object.getQuoted(strings[9]), object.get(strings[14]));
        // The system colour index is 6 when the boolean attribute at strings[14] is true and 3
        // otherwise.
        isDirectory.setStyle(WidgetFactory.getSystemColor(object.getBool(strings[14]) ? 6 : 3));
        new FieldEditor(column1, object.getQuoted(strings[25]), object.get(strings[8]));
        new FieldEditor(column1, object.getQuoted(strings[10]), object.get(strings[30]));
        new FieldEditor(column1, object.getQuoted(strings[36]), object.get(strings[7]));
        new FieldEditor(column2, object.getQuoted(strings[39]), object.get(strings[18]));
        new FieldEditor(column2, object.getQuoted(strings[27]), object.get(strings[28]));
        new FieldEditor(column2, object.getQuoted(strings[23]), object.get(strings[24]));
        new FieldEditor(column2, object.getQuoted(strings[16]), object.get(strings[11]));
        new FieldEditor(column2, object.getQuoted(strings[38]), object.get(strings[6]));
        new FieldEditor(column2, object.getQuoted(strings[5]), object.get(strings[31]));
        new FieldEditor(column2, object.getQuoted(strings[19]), DateFormats.format(object.get(strings[1]), object.get(strings[4])));
    }

    @Override
    public void refreshAll() {
        try {
            // A refresh goes through applyObject, so the object that was read is written back and
            // the page then reloads.
            applyObject(new ReadTask(workspace.context, this.node.get(strings[20])).run());
        } catch (final ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void applyObject(final TObject object) {
        try {
            // reload gets true only when the WriteTask returns a non-empty result.
            reload(!new WriteTask(workspace.context, object).run().isEmpty());
        } catch (final ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void deleteObject(final TObject object) {
        AbstractResultDialog[] entries = LambdaRegistry.getEntries();
        String name = object.get(strings[35]);
        if (WidgetFactory.confirm(strings[3] + name)) {
            try {
                // Entries linked to this name are released before the entry itself is removed.
                TResult result = workspace.context.findLinked(node.get(strings[37]), name);
                if (!result.isEmpty()) {
                    for (TObject path : result) {
                        workspace.context.release(path);
                        if (entries != null) break;
                    }
                }
                workspace.context.remove(node.get(strings[37]), name);
            } catch (final ServiceException e) {
                WidgetFactory.showError(e.getMessage());
            }
            // The catch does not return, so this message and the reload also run after an error
            // has been reported.
            WidgetFactory.showInfo(strings[12]);
            reload(true);
        }
    }

    @Override
    public String getDisplayValue(final TObject object, final String key) {
        // The key is matched case-insensitively, and only that flag column is formatted through
        // formatFlag; every other key shows its raw value.
        if (key.equalsIgnoreCase(strings[14])) {
            return formatFlag(object.getBool(key));
        }
        return object.get(key);
    }

    @Override
    protected Color getDisplayColor(final TObject object, final String key) {
        if (key.equalsIgnoreCase(strings[14])) {
            return flagColor(object.getBool(key));
        }
        // Null is returned for every column except the flag column, which gets a colour chosen
        // from its boolean value.
        return null;
    }
}
