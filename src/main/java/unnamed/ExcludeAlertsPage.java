/*
 * Shows the monitor's excluded alerts as a table page inside a details dialog. createControls
 * builds a filter bar, a combo and the table, and stores the combo on the owning dialog, so
 * createControls must run before any row is passed to accepts. buildResult fetches the rows, and
 * accepts keeps those that pass both the combo's date filter and a text match. The value, colour
 * and font hooks format or highlight cells by field name, taken from the shared string table.
 * saveSettings sends a chosen record's value back to the monitor and reloads the table.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.AppConstants;
import app.Startup;

import shop.BasePage;
import shop.ColorPalette;
import shop.ComboField;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ExcludeAlertsPage extends BasePage {

    /**
     * Shared with the dialog: its model supplies the filter's initial value, and its filterCombo
     * field is written here.
     */
    final DetailsDialog owner;

    /**
     * Filled once by the static initializer; entries are read by fixed index as field names,
     * labels and patterns.
     */
    private static final String[] strings;

    static {
        // Decodes the string table from two packed blocks.
        String[] decoded = new String[20];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int partLength = 29;
        int key = 25;
        boolean lastBlock = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                // The mask cycles with period 7 and is XORed with the block key, so index 8 uses
                // mask 14 and, with key 25, flips bits by 14 ^ 25 = 23.
                int mask = switch (index % 7) {
                    case 0 -> 53;
                    case 1 -> 14;
                    case 2 -> 29;
                    case 3 -> 24;
                    case 4 -> 8;
                    case 5 -> 45;
                    default -> 43;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // The char right after a segment gives the next segment's length, and the offset++ at
            // the loop top steps past it.
            if ((offset += partLength) < dataLength) {
                partLength = data.charAt(offset);
                continue;
            }
            // The first block runs out into a switch to the second block with its own length and
            // key; running out of the second block ends decoding.
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = 9;
            key = 95;
            lastBlock = true;
            offset = -1;
        }
        strings = decoded;
    }
    
    ExcludeAlertsPage(DetailsDialog dialog, Composite parent, String[] items) {
        super(parent, items);
        owner = dialog;
    }

    @Override
    protected void createControls() {
        createFilterBar();
        owner.filterCombo = new ComboField(filterArea, strings[15], owner.model.filter.value, strings[11]);
        // Any selection change refreshes the table so accepts runs again with the new combo value.
        owner.filterCombo.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());
        createTable();
    }

    @Override
    protected TResult buildResult() {
        return Startup.monitor.getExcludedAlerts();
    }

    @Override
    protected boolean accepts(TObject o) {
        // Short-circuit: the text match on two fields runs only for rows that pass the date
        // filter.
        return DateFormats.matches(owner.filterCombo, o) && matchesText(o, strings[5], strings[18]);
    }

    @Override
    public String getValue(TObject o, String f) {
        // Field names are compared case-insensitively; unmatched fields return the raw value.
        if (f.equalsIgnoreCase(strings[12])) return DateFormats.format(o.getInt(f));
        if (f.equalsIgnoreCase(strings[16])) return ValueFormatter.format(o.get(f));
        return o.get(f);
    }

    @Override
    protected Color getForeground(TObject o, String f) {
        if (f.equalsIgnoreCase(strings[17])) {
            // The value is upper-cased before comparison, so the check ignores case.
            var c = o.get(strings[6]).toUpperCase();
            if (c.equals("") || c.equals("") || c.equals("") || c.equals("")) {
                return ColorPalette.WHITE.color();
            }
        }
        // Reached also when the field matched above but its value was not in the set.
        if (f.equalsIgnoreCase(strings[4])) return Colors.highlight;
        return null;
    }

    @Override
    protected Font getFont(TObject o, String f) {
        // This uses a regex match on the field name, whereas getBackground compares the same
        // string with equalsIgnoreCase.
        return f.matches(strings[13]) ? boldFont : null;
    }

    @Override
    protected Color getBackground(TObject o, String f) {
        // Three values give red, one gives yellow, anything else keeps the default background.
        if (f.equalsIgnoreCase(strings[13])) {
            var c = o.get(strings[8]).toUpperCase();
            if (c.equals("") || c.equals("") || c.equals("")) {
                return ColorPalette.RED.color();
            }
            if (c.equals("")) {
                return ColorPalette.YELLOW2.color();
            }
            return null;
        }
        return null;
    }

    @Override
    protected void initData() {
        new ExcludeAlertsMenu(this).create();
    }

    @Override
    public void onItemSelected(TObject o) {}

    @Override
    public void saveSettings(TObject o) {
        // Order matters: the monitor is updated before the message, and refreshData(true) then
        // reloads rows that reflect the change.
        Startup.monitor.update(AppConstants.EXCLUDEALERTS, o.getInt(strings[10]));
        WidgetFactory.showMessage(strings[0]);
        refreshData(true);
    }

    @Override
    public void reload() {
        onItemSelected(new RecordLoader(owner.model).load());
    }

    @Override
    protected void fillPanel(Composite panel, TObject o) {}

}
