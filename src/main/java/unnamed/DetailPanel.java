package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.FieldEditor;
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
            context.service.loadDetails();
    }

    @Override
    protected void reload() {
        new PageLoader3(context, this).start();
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
}
