/*
 * Shows a read-only summary for one pool row. buildResult fetches it through the host page's owner
 * context, keyed by a field of rowData, and formatValue and rowColor shape each cell. The edit,
 * batch, refresh and delete hooks are empty, and every row can be selected.
 */
package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.ColorPalette;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class PoolSummaryForm extends BasePage {

    /**
     * Filled once by the static block and read by position, so the order of the entries must not
     * change.
     */
    private static final String[] strings;

    // string table, decoded once when the class loads
    static {
        String[] decoded = new String[13];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 7;
        int pos = -1;
        int key = 80;
        boolean lastPart = false;
        // Each character is XORed with key ^ mask, where the mask cycles through seven constants
        // by character position. The character just after a chunk gives the next chunk's length. A
        // second pass with its own key and first length runs once, and then the loop ends.
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 62;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 42;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 6;
            pos = -1;
            key = 86;
            lastPart = true;
        }
        strings = decoded;
    }

    final TObject rowData;
    final PoolPage host;

    /**
     * Because host and rowData are set first, any overridden hook that the base constructor calls
     * already sees them.
     */
    PoolSummaryForm(PoolPage host, Composite parent, String[] cols, TObject rowData) {
        // fields are assigned before the base constructor runs
        this.host = host;
        this.rowData = rowData;
        super(parent, cols);
    }

    @Override
    protected void init() {  }

    @Override
    protected TResult buildResult() {
        // Only DataException is caught. Its message is shown and EMPTY is returned, so the page
        // shows no rows. Other exceptions propagate.
        try {
            return host.owner.context.querySummary(rowData.get(strings[6]));
        } catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
        }

        return TResult.EMPTY;
    }

    @Override
    protected void setupWidgets(Composite parent, TObject opt) {

    }

    @Override
    protected void runBatch() {
    }

    @Override
    protected boolean canSelect(TObject data) { return true; }

    @Override
    public String formatValue(TObject entry, String col) {
        // Column names are compared without regard to case. One column is shown in the MB unit,
        // another gets the strings[2] suffix, and the rest use the base formatting.
        if (col.equalsIgnoreCase(strings[9])) {
            return Formatter.format(entry.get(col), Formatter.MB);
        } else if (col.equalsIgnoreCase(strings[4])) {
            return entry.get(col) + strings[2];
        }
        return super.formatValue(entry, col);
    }

    @Override
    protected Color rowColor(TObject data, String column) {
        return severityColor(
                data.get(strings[7]),
                data.get(strings[11]),
                data.get(strings[12]));
    }

    /**
     * Red is tested first, so it wins over yellow. Because && binds tighter than ||, yellow
     * applies when status matches either of two values, or when cat and poolRole both match. For
     * example, a status equal to strings[8] gives red whatever cat is. Otherwise null is returned.
     */
    private Color severityColor(String poolRole, String status, String cat) {
        if (status.equalsIgnoreCase(strings[8]) || status.equalsIgnoreCase(strings[1])) return ColorPalette.RED.getColor();
        if (status.equalsIgnoreCase(strings[10]) || status.equalsIgnoreCase(strings[0]) ||
                cat.equalsIgnoreCase(strings[5]) && poolRole.equalsIgnoreCase(strings[3])) {
            return ColorPalette.YELLOW.getColor();
        }
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyEdit(TObject param) {
    }

    @Override
    public void deleteRecord(TObject data) {
    }
}
