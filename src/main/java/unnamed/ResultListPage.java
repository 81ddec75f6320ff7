/*
 * Runs one query per selected server and merges the results into a single table. buildResult
 * clears the owner's shared result set, runs the query for each server in the owner's selection
 * and adds a server column to each result. Servers whose query throws ServiceException are left
 * out. The added column is highlighted, and rows can be filtered by text on three fields.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Iterator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TitledActionGroup;

import tobject.TObject;
import tobject.TResult;

class ResultListPage extends BasePage {

    /**
     * Supplies the server selection and owns the result set that buildResult fills and returns.
     */
    final Window owner;

    private static final String[] strings;

    static {
        // Decodes the string table from two packed blocks.
        String[] decoded = new String[6];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int partLength = 11;
        int key = 105;
        boolean lastBlock = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 98;
                    case 1 -> 73;
                    case 2 -> 101;
                    case 3 -> 8;
                    case 4 -> 30;
                    case 5 -> 111;
                    default -> 29;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) < dataLength) {
                partLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = 4;
            key = 93;
            lastBlock = true;
            offset = -1;
        }
        strings = decoded;
    }

    ResultListPage(Window window, Composite panel, String[] fields, EnumSet flags) {
        super(panel, fields, flags);
        owner = window;
    }

    @Override
    protected void createControls() {
        createTable();
    }

    @Override
    protected TResult buildResult() {
        // Read once before the loop, so a change while servers are being queried has no effect
        // until the next build.
        var running = RuntimeFlags.isRunning();
        // Cleared first so repeated builds don't pile up rows from earlier runs.
        owner.results.clear();
        Iterator<TObject> it = owner.selection.iterator();
        while (it.hasNext()) {
            TObject server = it.next();
            try {
                TResult result = new AppContext2(server).execute();
                // Tags every row with a value from the server record, so merged rows show which
                // server they came from.
                result.addColumn(strings[1], server.get(strings[4]));
                owner.results.append(result);
            } catch (ServiceException e) {
                // skip this entry
            }

            // When not running, only the first server is tried, and if its query fails the result
            // is empty.
            if (!running) break;
        }

        // Returns the owner's instance, so later builds change what earlier callers hold.
        return owner.results;
    }

    @Override
    protected Color getForeground(TObject o, String f) {
        // Highlights the server column added in buildResult.
        return f.equalsIgnoreCase(strings[1]) ? Colors.highlight : null;
    }

    @Override
    protected boolean accepts(TObject o) {
        return matchesText(o, new String[] {strings[3], strings[0], strings[2]});
    }

    @Override
    protected void initData() {
        new TitledActionGroup(this, strings[5]).create();
    }

    @Override
    protected void fillPanel(Composite panel, TObject o) {}

    @Override
    public void reload() {}

    @Override
    public void onItemSelected(TObject o) {}

    @Override
    public void saveSettings(TObject o) {}

}
