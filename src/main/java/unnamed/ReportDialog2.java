package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.WidgetFactory;

import tobject.TResult;

// this is responsible for showing and loading the ReportDialog
class ReportDialog2 extends BaseDialog {
    // <editor-fold defaultstate="collapsed" desc="Constructor">
    final ActionRegistry owner;
    final String name;
    final boolean compact;
    TResult result;

    ReportDialog2(ActionRegistry owner, String name,boolean compact) {
        super((compact ? strings[0] : strings[1]) + strings[8] + name, 1024, 768);
        this.owner = owner;
        this.name = name;
        this.compact = compact;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create load">
    final void loadReport() {
        new Launcher(this).start();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="createDialogArea">
    @Override
    protected Control createDialogArea(Composite parent) {
        parent = WidgetFactory.createComposite(parent, 1);

        if (compact) {
            // these are the compact sections
            String[] columns = new String[]{strings[4],
                    strings[3],
                    strings[13],
                    strings[5],
                    strings[11],
                    strings[10]
            };
            new SummaryPage(this, parent, columns);
        } else {
            // these are the detailed sections
            String[] columns = new String[]{strings[7],
                    strings[6],
                    strings[12],
                    strings[9],
                    strings[2],
            };
            new SummaryPage(this, parent, columns);
        }
        return parent;
    }
    // </editor-fold>
    private static final String[] strings;
    static {
        String[] decoded = new String[14];
        int count = decode(decoded, 0, "", '\u0007', 67);
        decode(decoded, count, "", '\u0019', 35);
        strings = decoded;
    }

    // decodes length-prefixed XOR-masked chunks into target from index on, returns the next free index
    private static int decode(String[] target, int index, String data, int length, int key) {
        int[] mask = {103, 91, 19, 114, 6, 29, 97};
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + length).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
                j++;
            } while (j < chars.length);
            target[index++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos);
            pos++;
        }
    }
}
