package unnamed;

import java.io.Serializable;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import shop.BasePage;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

/**
 * Table page of scripts; the detail view shows the lines of the selected script
 * in a read-only text area.
 */
class ViewDetailPanel extends BasePage {


    final ServerContext context;
    private static final String[] strings = new String[17];

    static {
        int next = decrypt("", '"', 118, 0);
        decrypt("", '\u0007', 9, next);
    }


    ViewDetailPanel(ServerContext context, Composite parent, String[] labels) {
        this.context = context;
        super(parent, labels);
    }

    //============================          Page construction methods           ==========================================//


    @Override
    protected void setupTable() {

        applyDefaultStyle();
    }

    @Override
    protected void clearCache() {
        context.context.invalidate(NodeKind.SCRIPTS);
        context.context.invalidate(NodeKind.LINES);
    }

    @Override
    protected TResult loadResult() {
        try {
            return context.context.getScripts();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    @Override
    protected TObject createTemplate() {
        return context.context.createObject(strings[12]);
    }

    @Override
    protected String formatValue(TObject item, String s) {
        if (s.equalsIgnoreCase(strings[6])) {
            return ValueFormatter.format(item.get(s));
        }

        return item.get(s);
    }


    @Override
    protected void startLoader() {

        new DetailLoader(this,
                context.context).start();
    }


    @Override
    protected boolean isSelectable(TObject item) {
        return true;
    }

    /**
     * Opens the {@link ScriptStatus} dialog and, when it is confirmed, selects the item it returns.
     */
    @Override
    public void addItem() {

        ScriptStatus look = new ScriptStatus(context.context);
        if (look.open()) {
            selectItem(strings[1],
                    look.getResult().get(strings[3]));
        }
    }

    /**
     * Opens the {@link ScriptLoader} dialog for the selected script and shows its result.
     *
     * @param object currently selected table row
     */
    @Override
    public void editItem(TObject object) {
        try {

            showResult(new ScriptLoader(context.context, object, true).open());

        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void deleteItem(TObject object) {

        String scriptName = object.getDisplayValue(strings[3]);
        if (!WidgetFactory.confirm(strings[9] + scriptName)) {
            return;
        }

        try {
            TResult result =
                    context.context.deleteScript(object.get(strings[3]))
                            .execute();

            showResult(result);

        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }

    }


    /**
     * Shows the lines of the selected script instead of the default details.
     *
     * @param item selected script
     */
    @Override
    protected void viewDetail(Composite parent, TObject item) {
        Composite dialogArea = createDetailArea(1);
        WidgetFactory.createButton(dialogArea, 14).addListener(SWT.Selection,
                (Listener & Serializable) evt -> WidgetFactory.copyToClipboard(context.detailText.getText()));



        String scriptType = item.get(strings[14]).trim();
        context.detailText = new Text(dialogArea, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
        StringBuilder linesText = new StringBuilder();

        try {
            Iterator iterator = context.context.getScriptLines(item.get(strings[3])).iterator();
            while (iterator.hasNext()) {
                TObject each = (TObject) iterator.next();
                String lineType = each.get(strings[15]).trim();
                boolean skipLine = false;
                if (each.get(strings[7]).trim()
                        .equals("")) {

                    if (lineType.equalsIgnoreCase(scriptType)) {
                        skipLine = true;
                    }
                }
                if (!skipLine) {

                    if (each.get(strings[4]).trim()
                            .equals("")) {

                        if (lineType.isEmpty()) {
                            skipLine = true;
                        }
                    }
                }

                // matching lines are left out of the text
                if (!skipLine) {
                    linesText.append(each.get(strings[16]).trim())
                            .append(System.lineSeparator());
                }
            }

        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        context.detailText.setText(linesText.toString());
        WidgetFactory.styleText(context.detailText, 2);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = 300;
        context.detailText.setLayoutData(gridData);
    }

    /**
     * Decodes the length-prefixed chunks of {@code encoded} into {@code strings}, starting at
     * {@code index}, and returns the index after the last decoded chunk.
     */
    private static int decrypt(String encoded, int firstLength, int seed, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] data = encoded.substring(pos, pos + length).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0: key = 38; break;
                    case 1: key = 73; break;
                    case 2: key = 126; break;
                    case 3: key = 119; break;
                    case 4: key = 104; break;
                    case 5: key = 37; break;
                    default: key = 4; break;
                }
                data[i] = (char) (data[i] ^ seed ^ key);
                i++;
            } while (i < data.length);
            strings[index++] = new String(data).intern();
            pos += length;
            if (pos >= encoded.length()) {
                return index;
            }
            length = encoded.charAt(pos);
            pos++;
        }
    }
}
