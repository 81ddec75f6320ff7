/*
 * An SWT table page built on BasePage that shows rows from the CustomerPanel's model, with a
 * checkbox and a combo that filter rows, two status labels that show column totals, and a detail
 * area of two tabs for a selected master row. All of its labels, column ids and keys are read by
 * index from a string table built once when the class loads. initialize must run before isEnabled
 * and updateTotals, because it creates the checkbox, combo and labels on the shared panel that
 * those methods read. The panel's model, result and secondTab are also shared with the helper
 * classes this page creates.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ReportTabPage extends BasePage {

    final CustomerPanel panel;
    private static final String[] STRINGS;

    static {
        // Decodes the string table: two encoded blocks of length-prefixed chunks, each XOR-masked
        String[] decoded = new String[70];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk's length is fixed here; after that, the character just past each chunk
        // gives the next chunk's length, and pos++ at the top of the loop steps over it.
        char chunkLength = '\t';
        int pos = -1;
        int key = 33;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask repeats every seven characters, so i = 8 uses 8 % 7 = 1 and mask 64,
                // and the character is combined with key ^ mask.
                switch (i % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 64;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 24;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // After the first block runs out, the loop restarts once on a second block with its
            // own key and starting chunk length, and lastBlock makes it stop when that block ends.
            data = "";
            dataLength = data.length();
            chunkLength = '\u0016';
            pos = -1;
            key = 43;
            lastBlock = true;
        }
        STRINGS = decoded;
    }

    ReportTabPage(CustomerPanel panel, Composite parent, PageContext ctx) {
        super(parent, ctx);
        this.panel = panel;
    }

    @Override
    protected void initialize() {
        createFields();

        // Each click builds a new TabHost for the panel and opens it, through openTab.
        createButton(STRINGS[16]).addListener(SWT.Selection, (Listener & Serializable) e -> openTab());

        // The checkbox starts unselected, so isEnabled applies no checkbox filter until the user
        // ticks it.
        panel.checkbox = new CheckboxField(filterArea,
                STRINGS[20], false);
        panel.checkbox.addListener(SWT.Selection, (Listener & Serializable) e -> refreshFirst());
        createFilterFields();

        // The combo's options come from panel.source through a ComboOptions filter, and any change
        // of selection refreshes the table.
        panel.filterCombo = new ComboField2(filterArea,
                new ComboOptions(panel.source).setFilter(STRINGS[67]));
        panel.filterCombo.addListener(SWT.Selection, (Listener & Serializable) e -> refreshSecond());
        createSummaryFields();

        WidgetFactory.addSpacer(statusArea, 10);
        panel.summaryLabel = new LabelBuilder(statusArea, STRINGS[0], "").build();

        WidgetFactory.addSpacer(statusArea, 10);
        panel.totalLabel = new LabelBuilder(statusArea, STRINGS[66], "").build();

        // The extra label is shown only when panel.extra exists and the session is not a tablet;
        // appending "" turns a null value into the text "null".
        if (panel.extra != null && !Session.getInstance().isTablet()) {
            WidgetFactory.addSpacer(statusArea, 10);
            new LabelBuilder(statusArea, STRINGS[2], panel.extra.get(STRINGS[32]) + "").build();
        }

        // Stores the Integer 2 on the table under this key with SWT's setData.
        getTable().setData(STRINGS[12], 2);
    }

    @Override
    protected TResult getResult() {
        // prepareResult must fill panel.result first, or the value returned here could be out of
        // date.
        panel.prepareResult();
        return panel.result;
    }

    @Override
    protected void loadStatistics() {
        // Reloads the two statistic node kinds one after the other.
        panel.model.reload(NodeKind.DEDUPSTATVM);
        panel.model.reload(NodeKind.OCCSUMVM);
    }

    @Override
    protected void updateTotals() {
        TResult result = getLastResult();
        // Takes two column totals from the last result and formats them as MB; both labels are
        // created in initialize.
        Object dedup = Formatter.formatNumber(result.total(STRINGS[23]), Formatter.MB);
        Object contained = Formatter.formatNumber(result.total(STRINGS[59]), Formatter.MB);
        panel.summaryLabel.setValue(dedup);
        panel.totalLabel.setValue(contained);
        // The label text changes width, so the status area is laid out again.
        statusArea.layout(true);
    }

    @Override
    protected String formatValue(TObject row, String columnId) {
        // Branches are tested in order and the first matching column wins; anything unmatched goes
        // to BasePage.
        if (columnId.equalsIgnoreCase(STRINGS[48])) {
            String type = row.get(columnId);
            if (type.toUpperCase().contains(STRINGS[62])) {
                type = STRINGS[41];
            }
            // The checks run on the upper-cased value, and the second one runs after the first, so
            // a value that contains both substrings ends up as STRINGS[39].
            if (type.toUpperCase().contains(STRINGS[10])) {
                type = STRINGS[39];
            }
            return type;
        }
        if (columnId.equalsIgnoreCase(STRINGS[25])) {
            // Shows a blank cell when STRINGS[24] is empty or STRINGS[42] is numerically zero.
            if (row.isEmpty(STRINGS[24]) || row.getNumber(STRINGS[42]).doubleValue() == 0) {
                return "";
            }
            return Formatter.format(row.get(columnId), Formatter.MB);
        }
        // This id is a regular expression, and matches requires the whole column id to fit it.
        if (columnId.matches(STRINGS[54])) {
            return ValueFormatter.format(row.get(columnId));
        }
        if (columnId.equalsIgnoreCase(STRINGS[29])) {
            return Formatter.format(row.get(columnId), Formatter.MB);
        }
        // An empty flag value skips this branch and is formatted by BasePage.
        if (columnId.equalsIgnoreCase(STRINGS[69])
                && !row.isEmpty(STRINGS[69])) {
            return formatFlag(row.convert(columnId, new String[]{STRINGS[1]}));
        }
        if (columnId.equalsIgnoreCase(STRINGS[50])) {
            if (row.isEmpty(STRINGS[42]) || row.getNumber(STRINGS[42]).doubleValue() == 0) {
                return "";
            }
            // Formats the value with the pattern and then appends a fixed suffix; the cell stays
            // blank under the same zero or empty STRINGS[42] test used above.
            return String.format(STRINGS[34], row.get(columnId)) + STRINGS[58];
        }
        if (columnId.equalsIgnoreCase(STRINGS[59])) {
            return Formatter.format(row.get(columnId), Formatter.MB);
        }
        if (columnId.equalsIgnoreCase(STRINGS[35])) {
            return DateFormats.formatRow(row);
        }
        if (columnId.equalsIgnoreCase(STRINGS[3])) {
            return DateFormats.format(row, columnId, 48);
        }
        if (columnId.equalsIgnoreCase(STRINGS[42])) {
            return Formatter.format(row.get(columnId), Formatter.MB);
        }
        return super.formatValue(row, columnId);
    }

    @Override
    protected Color getColor(TObject row, String columnId) {
        // The same STRINGS[14] condition also sets the bold font in getFont, so red text is always
        // bold.
        if (columnId.equalsIgnoreCase(STRINGS[3])
                && row.getBool(STRINGS[14])) {
            return ColorPalette.RED.toColor();
        }
        if (columnId.equalsIgnoreCase(STRINGS[15])) {
            // The cell is yellow only when isOneOf accepts STRINGS[37] against the single
            // empty-string option; otherwise this column gets no colour here.
            if (!row.isOneOf(STRINGS[37], new String[]{""})) {
                return null;
            }
            return ColorPalette.YELLOW2.toColor();
        }
        if (columnId.equalsIgnoreCase(STRINGS[69])) {
            return flagColor(row.convert(columnId, new String[]{STRINGS[60]}));
        }
        return null;
    }

    @Override
    protected Font getFont(TObject row, String columnId) {
        if (columnId.equalsIgnoreCase(STRINGS[3])
                && row.getBool(STRINGS[14])) {
            return boldFont;
        }
        return null;
    }

    @Override
    protected void buildLayout() {
        new LayoutBuilder(this, panel.model).build();
    }

    @Override
    protected boolean isEnabled(TObject row) {
        // A row is hidden when the combo has text and the row's STRINGS[27] does not match it, or
        // when the checkbox is ticked and STRINGS[64] is false; rows that pass both are then
        // tested against the text filter on four fields.
        if (!panel.filterCombo.isEmpty()
                && !row.isOneOf(STRINGS[27], new String[]{panel.filterCombo.getText()})) {
            return false;
        }
        if (panel.checkbox.isSelected()
                && !row.getBool(STRINGS[64])) {
            return false;
        }
        return matchesFilter(row, new String[]{STRINGS[57], STRINGS[44], STRINGS[46], STRINGS[22]});
    }

    @Override
    protected void createTabs(Composite composite, TObject master) {
        TabFolder folder = WidgetFactory.createTabFolder(composite);
        TabItem firstTab = new TabItem(folder, SWT.NULL);
        // Only the first tab's title goes through Session.translate; the second is set as it
        // stands.
        firstTab.setText(Session.translate(STRINGS[8]));
        firstTab.setControl(createInfoPanel(folder, master));
        // The second tab is kept on the panel so that other code can reach it after the tabs are
        // built.
        panel.secondTab = new TabItem(folder, SWT.NULL);
        panel.secondTab.setText(STRINGS[36]);
        panel.secondTab.setControl(createFormPanel(folder, master));
    }

    @Override
    public void onFocus(TObject row) {
    }

    @Override
    public void save(TObject data) {
        // Statistics and the view are refreshed only when the save operation reports success.
        if (new SaveOperation(panel.model, this).run()) {
            loadStatistics();
            updateView();
        }
    }

    @Override
    public void onClose() {
    }

    private Composite createInfoPanel(Composite parent, TObject master) {
        Composite child = createFieldGrid(parent);
        new FieldEditor(child, STRINGS[5], master.get(STRINGS[57]));
        new FieldEditor(child, STRINGS[11], master.get(STRINGS[53]));
        new FieldEditor(child, STRINGS[31], Formatter.format(master.get(STRINGS[6]), Formatter.MB));
        String date = ValueFormatter.format(master.get(STRINGS[45]));
        // Joins the formatted STRINGS[45] value with the STRINGS[26] date, formatted with style
        // 48, placing the date between the STRINGS[61] and STRINGS[18] pieces.
        date += STRINGS[61] + DateFormats.format(master, STRINGS[26], 48) + STRINGS[18];
        new FieldEditor(child, STRINGS[9], date);
        new FieldEditor(child, STRINGS[28], master.get(STRINGS[40]));
        new FieldEditor(child, STRINGS[17], master.get(STRINGS[47]));
        new FieldEditor(child, STRINGS[51], master.get(STRINGS[13]));
        new FieldEditor(child, STRINGS[52], master.get(STRINGS[56]));
        return child;
    }

    private Composite createFormPanel(Composite parent, TObject master) {
        Composite child = WidgetFactory.createGrid(parent, 1);
        // The detail view receives this page, the new grid, one field id and the master row.
        new DetailView(this, child, new String[] {STRINGS[55]}, master);
        return child;
    }

    /**
     * Both refresh handlers do the same thing: they re-run the shared refresh.
     */
    private void refreshSecond() {
        refresh();
    }

    private void refreshFirst() {
        refresh();
    }

    private void openTab() {
        new TabHost(panel).open();
    }
}
