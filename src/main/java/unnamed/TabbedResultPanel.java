package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;
import app.report.Session;

import shop.BasePage;
import shop.ComboField2;
import shop.FontStyle;
import shop.PageContext;
import shop.TableOption;
import shop.ViewSettings;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class TabbedResultPanel {

    final String cacheKey;
    final LinkedHashMap<String, TResult> cache = new LinkedHashMap<>();
    static final ArrayList<String> recentPaths;
    final ViewSettings viewSettings;
    private int rowCount = -1;
    final TResult results;
    private TabItem countItem;
    SummaryView summaryPage;
    private BasePage flowPage;
    String separator;
    String label;
    TResult rows;
    final String key;
    final TResult primaryRows = new TResult();
    final TResult secondaryRows = new TResult();
    ComboField2 separatorField;
    ComboField2 leftField;
    final AppContext2 pageContext;
    ComboField2 extraField;
    ComboField2 rightField;
    String title;
    boolean enabled = true;
    String currentPath = "";
    private static final String[] strings;

    public TabbedResultPanel(AppContext2 pageContext, TObject requestRow, TResult resultSet) {
        this.pageContext = pageContext;
        // Two placeholder rows for each of the row lists.
        primaryRows.add(new TObject().putString("", strings[1]));
        primaryRows.add(new TObject().putString("", strings[22]));
        secondaryRows.add(new TObject().putString("", strings[32]));
        secondaryRows.add(new TObject().putString("", strings[27]));

        // Build a copy of the result that keeps only the rows of the matching type.
        results = resultSet.clone();
        results.filter(line -> line.get(strings[17])
                .equalsIgnoreCase(strings[20]));

        // Settings key is the context prefix, the id and a fixed suffix.
        key = requestRow.get(strings[15]);
        cacheKey = pageContext.prefix + "" + key + strings[14];

        viewSettings = new ViewSettings(requestRow);
    }

    private void configureForm(ComboField2 form) {
        form.setSpacing(2);
    }

    private void configureComposite(Composite composite) {
        WidgetFactory.applyMargins(composite, 2);
    }

    /**
     * Assemble the outer panel with the two tabs.
     *
     * @param parent parent composite
     * @return root composite hosting the tabs
     */
    public Composite buildTabs(Composite parent) {
        // Root composite of the tab page.
        Composite composite = WidgetFactory.createComposite(parent, 1);

        // Tab folder with embedded tabs.
        TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
        tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
        tabFolder.setFont (FontStyle.TITLE2.getFont());
        // ---------- first tab ----------
        TabItem flowTab = new TabItem(tabFolder, SWT.NONE);
        flowTab.setText(strings[26]);
        flowTab.setControl(createFlowPanel(tabFolder));
        // ---------- second tab, labelled with the row count ----------
        countItem = new TabItem(tabFolder, SWT.NONE);
        countItem.setText(strings[30]);
        countItem.setControl(createListPanel(tabFolder));
        refreshCount();
        return composite;
    }

    // Show the row count of the summary table on the second tab.
    final void refreshCount() {
        int rowCount;
        rowCount = summaryPage.getTable().getItemCount();
        WidgetFactory.setBadge(countItem, rowCount > 0 ? (rowCount + "") : "");
    }

    private void showResults(TResult result) {
        StringBuilder builder = new StringBuilder();
        if (!viewSettings.quiet) {
            builder.append(strings[28]).append(getModeLabel()).append("\n");
        }
        result.forEach(trow -> builder.append(trow.get(
                                strings[6])).append("\n"));
        WidgetFactory.showText(builder.toString());
    }

    // Build the summary table inside a tab.
    protected Composite createListPanel(Composite parent) {
        Composite composite = WidgetFactory.createComposite(parent, 1);
        String[] headers = new String[]{strings[3], strings[19], strings[40]};    

        PageContext context = PageContext
                .of(
                        strings[21],
                        headers
                )
                .with(strings[12])
                .with(Session.getInstance().settings.getState(cacheKey))
                .with(EnumSet.of(TableOption.T_NOREFRESHICON));
        summaryPage = new SummaryView(this, composite, context);
        return composite;
    }

    protected Composite createFlowPanel(Composite parent) {
        Composite composite = WidgetFactory.createComposite(parent, 1);

        String[] headers = new String[]{strings[29], strings[13], strings[11], strings[34],};
        flowPage = new FlowView(this, composite, headers, EnumSet.of(TableOption.T_NOREFRESHICON));
        return composite;
    }

    // Label for the current mode setting.
    private String getModeLabel() {
        return viewSettings.primary ? strings[8] : strings[9];
    }

    // Append the second part and the separator unless the second part is empty.
    private String joinWithSeparator(String primary, String secondary) {
        return secondary.isEmpty() ? primary : primary + secondary + separator;
    }

    protected void handleUpdate(TObject row) {
        int[] lastSelected = RecordTabs.getSharedInts();
        String[] validKeys = new String[]{strings[37]};
        // Ignore rows of any other update type.
        if (!row.equalsAny(strings[18], validKeys)) {
            return;
        }

        StringBuilder primary;
        if (row.getBool(strings[23])) {
            primary = new StringBuilder(row.get(strings[7]));
        } else {
            primary = new StringBuilder(
                    joinWithSeparator(row.get(strings[35]), row.get(strings[0])));
        }

        String secondary = (this.separatorField == null) ? Startup.separator : this.separatorField.getText();
        if (row.getBool(strings[31])) {
            rowCount--;
            if (lastSelected != null) {
                rowCount++;
            }
        } else {
            rowCount++;
        }
        new RowBuilder(this, primary, secondary).execute();

        if (rowCount > 0) {
            String rowPath = rows.isEmpty() ? row.get(strings[10]) : trimToPath(rows.getRow(0).get(strings[10]));
            String textValue = row.containsKey(strings[39]) ? rowPath + row.get(strings[39]) : row.get(strings[38]);
            rows.addRow(new TObject()
                    .put(strings[24], strings[4])
                    .put(strings[16], "")
                    .put(strings[31], strings[5])
                    .put(strings[38], rowPath)
                    .put(strings[33], textValue)
                    .put(strings[36], row.get(strings[25]))
            );
        }
        if (this.flowPage != null) {
            this.flowPage.setValue(strings[31], strings[2]);
        }
    }

    // Cut the value back to its last separator.
    private String trimToPath(String value) {
        if (value.length() < 3) {
            return value;
        }
        String last = MyShop.chop(value);
        return last.substring(0, last.lastIndexOf(separator) + 1);
    }

    // Decodes the string table.
    static {
        String[] decoded = new String[41];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0007';
        int position = -1;
        outer: while (true) {
            int shift = 2;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int unusedPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentShift = shift;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int end = limit;
                        char[] unusedBuffer = buffer;
                        int unusedShift = currentShift;
                        limit = end;
                        if (end <= index) {
                            String value = new String(buffer).intern();
                            int unusedLimit = limit;
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    recentPaths = new ArrayList<>();
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0007';
                                    position = -1;
                                    break;
                            }
                            shift = 32;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int stepShift = currentShift;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int mask = stepShift;
                        char original = target[targetIndex];
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 117;
                                break;
                            case 1:
                                key = 117;
                                break;
                            case 2:
                                key = 73;
                                break;
                            case 3:
                                key = 100;
                                break;
                            case 4:
                                key = 15;
                                break;
                            case 5:
                                key = 62;
                                break;
                            default:
                                key = 11;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (mask ^ key));
                        index++;
                        if (currentShift != 0) {
                            decoding = 1;
                            break;
                        }
                        stepShift = currentShift;
                        target = buffer;
                        targetIndex = currentShift;
                    }
                }
            }
        }
    }
}
