/*
 * Shows a table page of query results for a data object, with toolbar buttons and a status label
 * that counts matching rows. initControls adds three dialog-opening toolbar items only when one
 * field of data matches a pattern, then stores a count label in the shared context, builds the
 * table and refreshes it. queryResult fetches rows through context.context, and updateCount reads
 * the label that initControls stored, so initControls must run before any count update. Every key
 * and literal comes from the table s, which the static initializer fills once when the class
 * loads.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class ToolbarPage extends BasePage {

    final TObject data;
    final PluginContext context;

    ToolbarPage(PluginContext store, Composite parent, String[] labels, TObject data) {
        super(parent, labels);
        this.context = store;
        this.data = data;
    }

    @Override
    protected void initControls() {
        // The field value is upper-cased before the regular-expression match, so the pattern only
        // ever sees upper-case text.
        String intent = data.get(s[22]).toUpperCase();

        if (intent.matches(s[10])) {
            // The intersection cast makes each lambda Serializable as well as a Listener.
            addToolItem(s[21]).addListener(SWT.Selection,
                    (Listener & Serializable) e -> new ConfigPage(context.context, data).open());
            addToolItem(s[23]).addListener(SWT.Selection,
                    (Listener & Serializable) e -> new SettingsPage2(context.context, data, this).open());
            addToolItem(s[14]).addListener(SWT.Selection,
                    (Listener & Serializable) e -> new OptionsPage3(context.context, data, this).open());
        }

        // The label is kept in the shared context so that updateCount can set its text later.
        context.countLabel = new LabelBuilder(statusArea, s[8], "").build();
        WidgetFactory.setWidth(context.countLabel.getControl(), 40);
        buildTable();
        refresh();
    }

    @Override
    protected TResult queryResult() {
        try {
            return context.context.query(data.get(s[19]));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return TResult.EMPTY;
    }

    @Override
    protected void updateCount() {
        // Counts the rows whose s[2] field matches the single value in the array.
        long total = getResult()
                .stream()
                .filter(partitionMap -> partitionMap.equalsAny(s[2], new String[]{s[7]}))
                .count();

        context.countLabel.setValue(String.valueOf(total));
        // Lays out the status area again because the label text has just changed.
        statusArea.layout();
    }


    @Override
    public String resolveValue(TObject ws, String title) {
        if (title.equalsIgnoreCase(s[6])) {
            // For the s[6] column, the s[26] value is shown only when s[29] matches s[9];
            // otherwise the cell is empty. All other columns use the base lookup.
            return ws.equalsAny(s[29], new String[]{s[9]}) ? ws.get(s[26]) : "";
        }
        return super.resolveValue(ws, title);
    }

    @Override
    protected boolean hasRequiredFields(TObject workspace) {
        return hasFields(workspace, new String[]{s[5], s[29], s[25]});
    }

    @Override
    protected TObject createData() {
        return context.context.createObject(s[1]);
    }

    @Override
    protected void runAction() {
        new ExportAction(this, context.context, data).run();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void applyResult(TObject result) {
        // The result argument is not used; the page refreshes based on what the new ExportPage
        // selection returns.
        refreshIf(new ExportPage(context.context, this).select());
    }

    @Override
    public void onAccept(TObject result) {

    }
    @Override
    protected void buildLabels(Composite composite, TObject data) {
        Composite group = getDetailsComposite();
        new FieldEditor(group, data.getQuoted(s[29]), data.get(s[29]));
        new FieldEditor(group, s[0], data.get(s[12]));
    }

    /**
     * Set only by the static initializer; each index is a string's position in decoding order.
     */
    private static final String[] s;

    // Decodes the obfuscated string table.
    static {
        // Holds up to 32 strings; strCount is the next free slot.
        String[] e = new String[32];
        int strCount = 0;
        String encoded = "";
        int charLen = "".length();
        // The first chunk is six characters long; after that, each chunk's length is read from the
        // character that follows the previous chunk.
        char unitCount = 6;
        int unitIndex = -1;
        label:
        while (true) {
            // Key for the first pass; the second pass uses 111 instead.
            int key = 90;
            unitIndex++;
            String chunk = encoded.substring(unitIndex, unitIndex + unitCount);
            int state = -1;
            while (true) {
                char[] token = chunk.toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0: {
                            mask = 90;
                            break;
                        }
                        case 1: {
                            mask = 64;
                            break;
                        }
                        case 2: {
                            mask = 28;
                            break;
                        }
                        case 3: {
                            mask = 85;
                            break;
                        }
                        case 4: {
                            mask = 67;
                            break;
                        }
                        case 5: {
                            mask = 28;
                            break;
                        }
                        default: {
                            mask = 91;
                        }
                    }
                    // Each character is XORed with the key combined with a mask that cycles
                    // through seven values by position.
                    token[pos] = (char) (token[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < token.length);
                // Interning lets equal decoded strings share one instance.
                String str = new String(token).intern();

                // state 0 marks the second pass; when its source runs out, the filled array is
                // published as s and both loops end.
                if (state == 0) {
                    e[strCount++] = str;
                    if ((unitIndex += unitCount) < charLen) {
                        unitCount = encoded.charAt(unitIndex);
                    } else {
                        s = e;
                        break label;
                    }
                } else {
                    e[strCount++] = str;
                    if ((unitIndex += unitCount) < charLen) {
                        unitCount = encoded.charAt(unitIndex);
                        continue label;
                    }
                    // The first source is used up, so decoding switches to the second source with
                    // a chunk length of 2.
                    encoded = "";
                    charLen = "".length();
                    unitCount = 2;
                    unitIndex = -1;
                }
                key = 111;
                unitIndex++;
                chunk = encoded.substring(unitIndex, unitIndex + unitCount);
                state = 0;
            }
        }
    }
}
