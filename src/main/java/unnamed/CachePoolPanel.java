/*
 * A table page lists the records of one pool and merges statistics rows into them before display.
 * loadRecords fetches the pool rows into the shared context, adds empty columns to them, and
 * copies fields from each row's matching statistics entry. formatCell then renders each cell by
 * testing the column name against entries of the strings table. The toolbar starts an import job
 * or opens a settings dialog, both through the same context.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class CachePoolPanel extends BasePage {

    /**
     * Pool key sent to the pool load and the import job, and also the single value tested in the
     * statistics filter.
     */
    final String key;
    /**
     * loadRecords replaces this context's table on every call that reaches the pool load.
     */
    final CacheContext context;

    CachePoolPanel(CacheContext context, Composite parent, String[] columns, String key) {
        super(parent, columns);
        this.context = context;
        this.key = key;
    }

    @Override
    protected void setupListeners() {
        beginToolbar();
        // The intersection cast makes the lambda serializable. An import failure is shown in an
        // error dialog rather than thrown out of the listener.
        addToolItem(strings[8]).addListener(SWT.Selection, (Listener & Serializable) e -> {
            try {
                new ImportJob(context.appContext, key, strings[10]).execute();
            } catch (ServiceException ex) {
                WidgetFactory.showError(ex.getMessage());
            }
        });
        addToolItem(strings[0]).addListener(SWT.Selection, (Listener & Serializable) e -> new CacheSettingsDialog(context).open());
        endToolbar();
    }

    @Override
    protected void resetPool() {
        context.appContext.reset(NodeKind.DEDUPSTATSPOOL);
    }

    @Override
    protected TResult loadRecords() {
        try {
            // This is assigned before the statistics load, so if loadStats throws, the context
            // keeps the raw pool rows while the method returns EMPTY.
            context.table = context.appContext.loadPool(key);
            TResult statsTable = context.appContext.loadStats(true);
            statsTable.filter(entry -> !entry.valueIn(strings[27], new String[]{key}));
            // Each column is added with an empty default, so rows with no matching statistics
            // entry still show blanks.
            context.table.addColumn(strings[15],"");
            context.table.addColumn(strings[28],"");
            context.table.addColumn(strings[13],"");
            context.table.addColumn(strings[32],"");
            context.table.addColumn(strings[25],"");
            context.table.addColumn(strings[5],"");
            context.table.addColumn(strings[37],"");
            context.table.addColumn(strings[4],"");
            context.table.addColumn(strings[42],"");
            context.table.forEach(record -> {
                // This copy runs for every row, whether or not a statistics entry is found.
                record.put(strings[1], record.get(strings[34]));
                // The statistics entry is found by comparing its strings[26] field with the row's
                // strings[36] value. An empty result skips all eight copies.
                TObject statsEntry = statsTable.searchObj(strings[26], record.get(strings[36]));
                if (!statsEntry.isEmpty()) {
                    record.put(strings[41], statsEntry.get(strings[28]));
                    record.put(strings[35], statsEntry.get(strings[13]));
                    record.put(strings[17], statsEntry.get(strings[32]));
                    record.put(strings[30], statsEntry.get(strings[25]));
                    record.put(strings[29], statsEntry.get(strings[5]));
                    record.put(strings[6], statsEntry.get(strings[37]));
                    record.put(strings[23], statsEntry.get(strings[4]));
                    record.put(strings[38], statsEntry.get(strings[42]));
                }
            });
            return context.table;
        } catch (ServiceException e) {
            WidgetFactory.showError(
                    e.getMessage());
        }
        // Reached only when a ServiceException was caught above.
        return TResult.EMPTY;
    }

    @Override
    protected boolean matchesFilter(TObject value) {
        // A record passes when the filter text matches either of these two columns.
        return matchesColumns(value, new String[]{strings[43], strings[36]});
    }

    @Override
    protected void refreshStats() {
        new RefreshTask(this, context.appContext).execute();
    }

    @Override
    public void onActivate() {}

    @Override
    public void onSelect(TObject selectedItem) {

    }

    @Override
    public void onDeselect(TObject selectedItem) {}

    @Override
    public String formatCell(TObject record, String columnName) {
        // This is checked first, so a non-blank value here is returned raw even if the name also
        // matches a later pattern.
        if(columnName.equalsIgnoreCase(strings[42]) && !record.isBlank(strings[42])) return record.get(strings[42]);
        // String.matches needs the whole column name to fit the pattern. Blank cells give an empty
        // string instead of a formatted size.
        if(columnName.matches(strings[7])) {
            if(record.isBlank(columnName)) return "";
            return Formatter.formatSize(record.get(columnName), Formatter.MB);
        }
        if(columnName.equalsIgnoreCase(strings[13])) {
            if(record.isBlank(columnName)) return "";
            return Formatter.formatSize(record.getDouble(columnName), Formatter.MB);
        }
        if(columnName.matches(strings[11])) {
            if(record.isBlank(columnName)) return "";
            return String.format(strings[18], record.get(columnName)) + strings[21];
        }
        if(columnName.matches(strings[33])) {
            if(record.isBlank(columnName)) return "";
            // Same as the double case above, but with unit B instead of MB.
            return Formatter.formatSize(record.getDouble(columnName), Formatter.B);
        }
        // Unlike the branches above, this one has no blank check.
        if(columnName.equalsIgnoreCase(strings[4]))
            return ValueFormatter.format(record.get(columnName));
        return record.get(columnName);
    }

    @Override
    protected void fillComposite(Composite composite, TObject row) {
        Composite inner = getDetailComposite();
        // Both sections are drawn into getDetailComposite(), not into the composite passed in.
        DateFormats.addSummary(context.appContext, inner, row.get(strings[2]));
        DateFormats.addDetails(context.appContext, inner, row.get(strings[36]));
    }

    private static final String[] strings;

    // Decodes two segments of length-prefixed chunks, each XORed with its own key and a 7-entry mask.
    static {
        String[] decoded = new String[44];
        int count = 0;
        String[] data = {"", ""};
        int[] firstLengths = {15, 5};
        int[] keys = {45, 73};
        int[] mask = {99, 44, 18, 48, 99, 6, 110};
        for (int segment = 0; segment < 2; segment++) {
            String text = data[segment];
            int chunkLength = firstLengths[segment];
            // pos starts at -1 so the first pos++ reaches 0. With a first length of 15, chars 0 to
            // 14 are decoded, pos becomes 15, the char there gives the next length, and the next
            // pos++ starts that chunk at 16.
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = text.substring(pos, pos + chunkLength).toCharArray();
                int j = 0;
                do {
                    // The mask index restarts at 0 for every chunk because j is reset per chunk.
                    chars[j] = (char) (chars[j] ^ (keys[segment] ^ mask[j % 7]));
                    j++;
                } while (j < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= text.length()) {
                    break;
                }
                // The chunk length is the numeric code of the character after the chunk.
                chunkLength = text.charAt(pos);
            }
        }
        strings = decoded;
    }

}
