package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabItem;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ContextHolder;
import shop.DateFormats;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

 class TabbedObjectEditor extends BasePage {

    final PluginContext host;

    TabbedObjectEditor(PluginContext plugin, Composite parent, String[] cols) {
        super(parent, cols);
        host = plugin;
    }

    @Override protected void reload() { refreshView(); }

    @Override protected void loadLibraries() {
        host.context.load(NodeKind.LIBRARIES);
    }

    @Override protected TResult loadResult() {
        try {
            return host.context.fetchAll();
        } catch (ServiceException ex) {
            return null;
        }
    }

    @Override protected TObject loadObject() { return host.context.createObject(strings[3]); }
    @Override protected void openEditor() { new EditorDialog(this, host.context).show(); }

    @Override protected boolean isValid(TObject o) { return true; }

    @Override public String formatValue(TObject o, String col) {
        if (col.equalsIgnoreCase(strings[0]))
            return shop.func.ValueFormatter.format(o.get(col));
        return super.formatValue(o, col);
    }

    @Override public void refreshData() {
        try {
            refresh(new ItemEditorPage(host.context).show());
        } catch (ServiceException ex) { WidgetFactory.showError(ex.getMessage()); }
    }

    @Override public void saveObject(TObject o) {
        try {
            refresh(new ItemEditPage(host.context, o).show());
        } catch (ServiceException ex) { WidgetFactory.showError(ex.getMessage()); }
    }

    @Override public void removeObject(TObject o) {
        String id = o.get(strings[39]);
        if (!WidgetFactory.confirm(strings[6] + id)) return;
        try {
            var result = host.context.remove(o.get(strings[33]));
            AbstractResultDialog.showResult(result);
            refresh(true);
        } catch (ServiceException ex) { WidgetFactory.showError(ex.getMessage());
        }
    }

    private void disposeTabs() {
        if (host.mainTab    != null) host.mainTab.dispose();
        if (host.relatedTab != null) host.relatedTab.dispose();
        if (host.otherTab   != null) host.otherTab.dispose();
    }

  @Override protected void populate(Composite parent, TObject o) {
        disposeTabs();

        host.mainTab = new TabItem(host.folder, SWT.NONE);
        host.mainTab.setText(strings[38]);
        host.mainTab.setControl(host.buildMainTab(host.folder, o));

        host.relatedTab = new TabItem(host.folder, SWT.NONE);
        host.relatedTab.setText(strings[18]);
        ContextHolder.getSlots();
        host.relatedTab.setControl(host.buildRelatedTab(host.folder, o));

        host.otherTab = new TabItem(host.folder, SWT.NONE);
        host.otherTab.setText(strings[23]);
        host.otherTab.setControl(host.buildOtherTab(host.folder, o));

        Composite body  = createColumns(2);
        Composite left  = WidgetFactory.createPanel(body, 2);
        Composite right = WidgetFactory.createPanel(body, 2);

        new shop.FieldEditor(left, o.label(strings[33]),o.get(strings[33])).highlight();
        new shop.FieldEditor(left, o.label(strings[36]),o.get(strings[2])).highlight();
        new shop.FieldEditor(left, o.label(strings[27]),o.get(strings[15]));
        new shop.FieldEditor(left, o.label(strings[40]),o.getText(strings[28]));
        new shop.FieldEditor(left, o.label(strings[4]), o.get(strings[34]));
        new shop.FieldEditor(left, o.label(strings[8]), o.getText(strings[25]));
        new shop.FieldEditor(left, o.label(strings[14]),o.getText(strings[21]));
        new shop.FieldEditor(left, o.label(strings[35]),o.getText(strings[11]));
        if (o.has(strings[29]))
            new shop.FieldEditor(left, o.label(strings[12]),o.getText(strings[12]));

        new shop.FieldEditor(right, o.label(strings[7]),o.get(strings[17]));
        new shop.FieldEditor(right, o.label(strings[19]),o.get(strings[20]));
        new shop.FieldEditor(right, o.label(strings[1]),o.get(strings[13]));
        new shop.FieldEditor(right, o.label(strings[10]), o.get(strings[37]));
        new shop.FieldEditor(right, o.label(strings[9]), o.get(strings[24]));
        new shop.FieldEditor(right, o.label(strings[16]), o.get(strings[31]));
        new shop.FieldEditor(right, o.label(strings[41]), o.get(strings[26]));
        new shop.FieldEditor(right, o.label(strings[22]), o.getText(strings[5]));
        new shop.FieldEditor(right, o.label(strings[32]), DateFormats.format(o.get(strings[30]),o.get(strings[32])));

        if (AbstractResultDialog.getMode() != 0)
            ContextHolder.setSlots(new AbstractResultDialog[4]);
    }
   private static final String[] strings;
    
    // Decodes the packed string table: a first run XORed with key 123, then a second run with key 103.
    // Each chunk is preceded by its length character, except the first chunk of each run.
    static {
        String[] decrypted = new String[42];
        int n_decrypted = 0;
        String string = "";
        int n_string = string.length();
        char chunkLength = '\u000b';
        int n_chars = -1;
        int k = 123;
        boolean secondRun = false;

        while (true) {
            n_chars++;
            char[] string_ch = string.substring(n_chars, n_chars + chunkLength).toCharArray();

            int i = 0;
            do {
                int key = switch (i % 7) {
                    case 0 -> 59;
                    case 1 -> 77;
                    case 2 -> 54;
                    case 3 -> 69;
                    case 4 -> 28;
                    case 5 -> 5;
                    default -> 86;
                };

                string_ch[i] = (char) (string_ch[i] ^ (k ^ key));
                i++;
            } while (i < string_ch.length);

            decrypted[n_decrypted++] = new String(string_ch).intern();

            if ((n_chars += chunkLength) < n_string) {
                chunkLength = string.charAt(n_chars);
                continue;
            }
            if (secondRun) {
                break;
            }
            string = "";
            n_string = "".length();
            chunkLength = '\u0006';
            n_chars = -1;
            k = 103;
            secondRun = true;
        }
        strings = decrypted;
    }
}
