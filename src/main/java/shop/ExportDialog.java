/*
 * Lets the user pick columns from one of two tabs and export the records either as a
 * semicolon-separated CSV file, as a PDF rendered from HTML, or as a file produced by transforming
 * an XML document through a bundled resource. The view tab lists non-empty fields of the source,
 * and the edit tab, shown only when the source has entries, lists its entries. On finish, the
 * selected tab decides both the column list and the metadata result used for headers and column
 * order, and the chosen format option picks the export routine. Every output file name is built
 * from the dialog title plus a timestamp and a format suffix under the reports directory.
 */
package shop;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.jdom2.Document;
import org.jdom2.Element;

import app.Startup;

import shop.func.HtmlPdfConverter;
import shop.func.MyShop;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

/**
 *
 * Exportieren der Records als CSV oder über eine XML-Vorlage<br>
 * Die Spaltenauswahl kommt aus dem aktiven Reiter
 *
 */
public class ExportDialog extends AbstractResultDialog {

    private final ShopContext source;
    private final TResult records;
    /**
     * Rows of field name and value for the first tab, filled once when that tab is built.
     */
    final TResult viewResult = new TResult();
    /**
     * One row per source entry for the second tab; stays empty if the source has no entries.
     */
    final TResult editResult = new TResult();
    TabFolder tabFolder;
    private final String author;
    private final String title;
    private final String reportId;
    private ResultPanel formatChoice;
    private final ArrayList<String> formatOptions;
    private ResultTable viewTable, editTable;
    /**
     * Grows with each buildFileName call, so canFinish resets it from the title before exporting.
     */
    private String outputName = "";

    public ExportDialog(ShopContext source, TResult records, String author, String title, String reportId) {
        super(strings[0]);
        // Three format labels offered in the format choice panel, in this order.
        formatOptions = new ArrayList<>(Arrays.asList(strings[14], strings[7], strings[17]));
        this.source = source;
        this.records = records;
        this.author = author;
        this.title = title;
        this.reportId = reportId;
    }

    @Override
    protected Control createContents(Composite composite) {
        Control octrl = super.createContents(composite);
        // A blank title adds nothing, so the heading is then only the table prefix.
        String sub = !title.isEmpty() ? "" + title + "" : "";
        setTitle(strings[33] + sub);
        return octrl;
    }

    private Composite createViewTab(Composite parent) {
        Composite pane = WidgetFactory.createGridComposite(parent, 1);
        // Values are trimmed, empty ones are dropped, and embedded newlines become spaces so each
        // field fits one table row.
        source.fields.keySet().forEach(key -> {
            String value = source.fields.get(key).value.trim();
            if (!value.isEmpty()) {
                if (!isSkippedField(key)) {
                    viewResult.addRow(key, value.replace("\n", " "));
                }
            }
        });
        viewTable = new ResultTable(pane, viewResult, strings[10], 10);
        viewTable.refresh();
        return pane;
    }

    private Composite createEditTab(Composite parent) {
        Composite pane = WidgetFactory.createGridComposite(parent, 1);
        // Each entry becomes a row whose value is a cell built from the entry's own key, not from
        // its value.
        for (Map.Entry<String, ?> entry : source.entries()) {
            editResult.addRow(entry.getKey(), Cell.of(entry.getKey()));
        }
        editTable = new ResultTable(pane, editResult, strings[30], 10);
        editTable.refresh();
        return pane;
    }

    @Override
    public void fillArea(Composite parent) {
        Composite pane = WidgetFactory.createComposite(parent, 1);
        formatChoice = new ResultPanel(pane, formatOptions);
        tabFolder = new TabFolder(pane, SWT.NONE);
        tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        final TabItem item1 = new TabItem(tabFolder, SWT.NONE);
        item1.setText(strings[34]);
        item1.setControl(createViewTab(tabFolder));
        // Without entries there is only tab 0, so activeResult and activeList always resolve to
        // the view tab.
        if (!source.entries().isEmpty()) {
            final TabItem item2 = new TabItem(tabFolder, SWT.NONE);
            item2.setText(strings[18]);
            item2.setControl(createEditTab(tabFolder));
        }
    }

    /**
     * Compares case-insensitively against three fixed names from the table; any match hides the
     * field from the view tab.
     */
    private boolean isSkippedField(String fieldName) {
        if (fieldName.equalsIgnoreCase(strings[24])) {
            return true;
        }
        if (fieldName.equalsIgnoreCase(strings[20])) {
            return true;
        }
        if (fieldName.equalsIgnoreCase(strings[2])) {
            return true;
        }
        return false;
    }


    @Override
    protected boolean canFinish() {
        // Nothing is written and the dialog stays open when no column is selected in the active
        // tab.
        if (activeList().isEmpty())
            return false;
        // Resets the base name from the title, removing every match of a table pattern, before any
        // export appends its timestamp and suffix.
        outputName = title.replaceAll(strings[47], "");
        String option = formatChoice.selection;
        if (option.equalsIgnoreCase(strings[38]))
            exportCsv(activeList());
        if (option.equalsIgnoreCase(strings[29]))
            exportData(activeList());
        if (option.equalsIgnoreCase(strings[23]))
            exportHtml(activeList());
        // Runs after the export, so if one ran the persisted name already carries the timestamp
        // and suffix that buildFileName appended.
        Persister.save(Persister.create(outputName));
        return true;
    }

    private String buildFileName(String format) {
        LocalDateTime now = LocalDateTime.now();
        // Appends to the field instead of a local, which is why the caller resets outputName
        // first.
        outputName += "" + now.format(DateTimeFormatter.ofPattern(strings[8])) + "" + format;
        return Startup.reportsDir + outputName;
    }

    private TResult activeResult() {
        // Selection index 0 means the view tab; any other index falls through to the edit tab.
        return tabFolder.getSelectionIndex() == 0 ? viewResult : editResult;
    }

    private ArrayList<String> activeList() {
        return tabFolder.getSelectionIndex() == 0 ? viewTable.getSelectedKeys() : editTable.getSelectedKeys();
    }

    /**
     * Formatted output is used when the raw value contains either of two markers; date-times pass
     * through unchanged; otherwise a non-empty lookup result from the source replaces the raw
     * value.
     */
    private String resolveValue(TObject row, String key) {
        String value = row.get(key);
        if (value.contains(strings[16]) || value.contains(strings[22]))
            return row.getFormatted(key);
        if (isDateTime(value))
            return value;
        String result = source.lookup(row, key);
        return result.isEmpty() ? value : source.lookup(row, key);
    }

    /**
     * Like resolveValue but checks date-times first, tests different markers, and afterwards turns
     * every match of a table pattern into a newline.
     */
    private String formatValue(TObject row, String key) {
        String value = row.get(key);
        if (isDateTime(value))
            return value;
        if (value.contains(strings[12]) || value.contains(strings[6]))
            return row.getFormatted(key);
        value = source.lookup(row, key).isEmpty() ? row.get(key) : source.lookup(row, key);
        if (value.equals(""))
            return strings[45];
        if (value.equals(""))
            return strings[53];
        // Values containing either of two lowercase markers fall back to the raw stored value,
        // skipping the lookup and newline replacement.
        if (value.toLowerCase().contains(strings[28]) || value.toLowerCase().contains(strings[3]))
            return row.get(key);
        return value.replaceAll(strings[42], "\n");
    }

    private ArrayList<String> getCsvHeader(ArrayList<String> columns) {
        ArrayList<String> head = new ArrayList<>();
        // Header labels follow the order of the selected columns, each looked up in the active
        // tab's metadata.
        columns.forEach(key -> head.add(activeResult().findValue(strings[31], key, strings[35])));
        return head;
    }

    private boolean writeCsv(String filename, ArrayList<String> head, ArrayList<TObject> rows) {
        FileWriter out;
        try {
            // Failing to open the file escapes as an unchecked exception, while errors during
            // printing only make the method return false.
            out = new FileWriter(filename);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Records end with a bare newline and fields are separated by semicolons.
        try (CSVPrinter printer = new CSVPrinter(out, CSVFormat.Builder.create().setRecordSeparator("\n").setDelimiter(';').build())) {
            printer.printRecord(head);
            for (TObject row : rows) {
                ArrayList<String> list = new ArrayList<>();
                // Values are taken in the row's own iteration order, which exportCsv fills in the
                // order of the active metadata rows.
                for (Map.Entry<String, Cell> cell : row) {
                    list.add(cell.getValue().value);
                }
                printer.printRecord(list);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    void exportCsv(ArrayList<String> columns) {
        ArrayList<String> head = getCsvHeader(columns);
        ArrayList<TObject> rows = new ArrayList<>();
        TResult master = activeResult();
        for (TObject row : records) {
            TObject line = new TObject();
            // Walks the active metadata rows rather than the selected list, so each line's columns
            // follow the metadata order and only selected keys are kept.
            for (TObject meta : master) {
                String key = meta.get(strings[1]);
                if (columns.contains(key))
                    line.put(key, formatValue(row, key));
            }
            rows.add(line);
        }
        String filename = buildFileName(strings[13]);
        writeCsv(filename, head, rows);
    }

    /**
     * Any parse failure, including a value that only partly matches the pattern, reports false.
     */
    private boolean isDateTime(String source) {
        try {
            LocalDateTime.parse(source, DateTimeFormatter.ofPattern(strings[44]));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void exportHtml(ArrayList<String> columns) {
        // Passing true selects the first of the two transformation resources.
        String html = buildHtml(columns, true);
        new HtmlPdfConverter().htmlToPdf(html, buildFileName(strings[50]));
    }

    /**
     * Root element carries four children: the current timestamp, author, title and report id.
     */
    private Document createXmlDocument() {
        Document doc = new Document();
        doc.setRootElement(new Element(strings[11]));
        Element root = doc.getRootElement();
        root.addContent(new Element(strings[37]).addContent(LocalDateTime.now().format(Startup.timestampFormatter)));
        root.addContent(new Element(strings[36]).addContent(author));
        root.addContent(new Element(strings[39]).addContent(title));
        root.addContent(new Element(strings[5]).addContent(reportId));
        return doc;
    }

    private String buildHtml(ArrayList<String> columns, boolean template) {
        Document doc = createXmlDocument();
        Element header = new Element(strings[48]);
        // One header element per selected column, in selection order, labelled from the active
        // metadata.
        columns.forEach(column -> header.addContent(new Element(strings[32]).addContent(activeResult().findValue(strings[31], column, strings[27]))));
        doc.getRootElement().addContent(header);
        // Row numbers start at 1 and are written as an attribute on each record element.
        int row = 1;
        Element table = new Element(strings[9]);
        for (TObject record : records) {
            Element element = new Element(strings[25]);
            element.setAttribute(strings[19], Integer.toString(row++));
            // Cells follow the active metadata order; keys not among the selected columns are
            // skipped.
            for (TObject meta : activeResult()) {
                String key = meta.get(strings[31]);
                if (columns.contains(key)) {
                    String value = resolveValue(record, key);
                    Element cell = new Element(strings[43]);
                    cell.addContent(value);
                    // Values shorter than 25 characters get an extra attribute; for example a
                    // 10-character value gets it, a 25-character one does not.
                    if (value.length() < 25)
                        cell.setAttribute(strings[51], strings[40]);
                    // One particular column, matched case-insensitively, gets two further
                    // attributes.
                    if (key.equalsIgnoreCase(strings[52])) {
                        cell.setAttribute(strings[41], strings[4]);
                        cell.setAttribute(strings[26], strings[15]);
                    }
                    element.addContent(cell);
                }
            }
            table.addContent(element);
        }
        doc.getRootElement().addContent(table);
        // The flag chooses which of two resource names is appended to the resource path prefix.
        String tmp = template ? strings[21] : strings[54];
        return MyShop.transform(doc, ShopContext.class.getResourceAsStream(strings[46] + tmp));
    }

    void exportData(ArrayList<String> columns) {
        String filename = buildFileName(strings[49]);
        // Passing false selects the second transformation resource, and the result is written as
        // text.
        String html = buildHtml(columns, false);
        MyShop.writeFile(filename, html);
    }

    private static final String[] strings;

    // decodes the string table: two data blocks of length-prefixed chunks, each XOR-masked
    static {
        String[] table = new String[55];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunk = (char) 6;
        int key = 87;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            // pos points just past the length character, so the next chunk characters form one
            // entry.
            char[] chars = data.substring(pos, pos + chunk).toCharArray();
            int index = 0;
            do {
                int mask;
                // Masks cycle with period seven over the character index; with key 87 and index 0
                // the applied value is 87 ^ 27 = 76.
                switch (index % 7) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 53;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 111;
                        break;
                    case 5:
                        mask = 76;
                        break;
                    default:
                        mask = 70;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Entries are stored in read order, so a table index equals the chunk's position
            // across both blocks.
            table[count++] = new String(chars).intern();
            // After a chunk, pos lands on the next length character; reading continues while it is
            // inside the block.
            if ((pos += chunk) < dataLength) {
                chunk = data.charAt(pos);
                continue;
            }
            // The second block sets lastPart, so its end stops the loop instead of restarting.
            if (lastPart)
                break;
            data = "";
            dataLength = data.length();
            // The second block starts with its own first chunk length and key; pos is -1 so the
            // next pos++ lands on index 0.
            chunk = (char) 2;
            key = 3;
            pos = -1;
            lastPart = true;
        }
        strings = table;
    }
}
