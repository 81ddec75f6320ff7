/*
 * Lists the entries of one pool and lets the user open details, refresh, edit and delete them.
 * loadCatalogs requests three node kinds and caches the damaged and all-container results on the
 * host's owner. buildResult then queries the pool's entries, merges values from those caches into
 * each row and derives a percentage. formatValue, flagColor and rowColor render the cells, and the
 * refresh, edit and delete paths end in reload.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ColorPalette;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class PoolTableForm extends BasePage {

    private static final String[] strings;

    // string table, decoded once when the class loads
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 15;
        int pos = -1;
        int key = 28;
        boolean lastPart = false;
        // Decoded with the same chunked XOR scheme as the summary form, using its own masks, keys
        // and first lengths. Entries are read by position.
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 110;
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
            key = 74;
            lastPart = true;
        }
        strings = decoded;
    }

    final TObject rowData;
    final PoolPage host;

    PoolTableForm(PoolPage host, Composite parent, String[] cols, EnumSet options, TObject rowData) {
        // fields are assigned before the base constructor runs
        this.host = host;
        this.rowData = rowData;
        super(parent, cols, options);
    }

    @Override
    protected void init() {
        // ensureWidgets runs first so that getButton can find the button. The intersection cast
        // with Serializable makes the lambda serializable. A DataException from the details dialog
        // is shown as an error.
        ensureWidgets();
        getButton(strings[4]).addListener(SWT.Selection, (Listener & Serializable) event -> {
            try {
                new PoolDetailDialog(host.owner.context, getSelectedRow().get(strings[8])).open();
            } catch (DataException e) {
                WidgetFactory.showError(e.getMessage());
            }
        });
        // Sorting starts on column index 7.
        setSortColumn(7);
        getTable().setData(strings[20], Boolean.TRUE);
    }

    @Override
    protected void loadCatalogs() {
        // The three requests are made before the loads. A failing load is swallowed: if the second
        // load throws, damageContainers is already replaced while allContainers keeps its earlier
        // value.
        host.owner.context.request(NodeKind.STGPOOLDIRS);
        host.owner.context.request(NodeKind.DAMAGECONT);
        host.owner.context.request(NodeKind.ALLCONT);
        try {
            host.owner.damageContainers = host.owner.context.loadDamageContainers();
            host.owner.allContainers = host.owner.context.loadAllContainers();
        } catch (DataException ignored) {

        }
    }

    @Override
    protected TResult buildResult() {
        AbstractResultDialog[] dialogs = ActionRegistry.getDialogs();
        try {
            TResult directories = host.owner.context.queryPoolEntries(rowData.get(strings[3]));
            // Both columns are added empty before merging, so every row has them even when a cache
            // has no rows.
            directories.addColumn(strings[24], "");
            directories.addColumn(strings[30], "");
            if(!host.owner.damageContainers.hasNoRows())
            {
            for (TObject entry : directories) {
                 // Each entry is matched to a damaged container on two key pairs and takes that
                 // container's strings[32] value.
                 TObject item = host.owner.damageContainers.findFirst(strings[3], entry.get(strings[3]), strings[0], entry.get(strings[21]));
                 entry.put(strings[31], item.get(strings[32]));
                 // only the first row is merged while actions are registered
                 if (dialogs != null) break;
            }
            }
            if(!host.owner.allContainers.hasNoRows())
            {
            for (TObject entry : directories) {
                // Matches on the pool key and the strings[10]/strings[17] pair, then copies
                // strings[9] into the row.
                TObject container = host.owner.allContainers.findFirst(strings[3], entry.get(strings[3]), strings[10], entry.get(strings[17]));
                entry.put(strings[18], container.get(strings[9]));
                if (dialogs != null) break;
            }
            }
            directories.forEach(entry -> {
                try {
                    // With getInt values 30 and 120, the ratio is 25.0, rounded to one decimal,
                    // and 75.0 is stored. Any exception while reading or computing stores 0.0
                    // under strings[19] instead.
                    Double ratio = 100.0 * entry.getInt(strings[6]) / entry.getInt(strings[5]);
                    entry.put(strings[25], 100.0 - MyShop.round(ratio, 1));
                } catch(Exception ignored) {
                    entry.put(strings[19], 0.0);
                }
            });
            return directories;
        } catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
            return TResult.EMPTY;
        }
    }

    @Override
    protected TObject getSelection() {
        return host.owner.context.getObject(strings[28]);
    }

    @Override
    public String formatValue(TObject entry, String column) {
        // formatPercent receives the value with 94. The strings[16] pattern must match the whole
        // column name for MB formatting. Other columns come back raw, without the base formatter.
        if (column.equalsIgnoreCase(strings[19])) return formatPercent(entry.getDouble(column), 94D);
        if (column.matches(strings[16])) {
            return Formatter.format(entry.get(column), Formatter.MB);
        }
        return entry.get(column);
    }

    @Override
    protected Color flagColor(TObject data, String column) {
        // Only the strings[31] column gets a flag color, and stateColor receives true when that
        // boolean is false.
        if (!column.equalsIgnoreCase(strings[31])) return null;
        return stateColor(data.getBool(column) == false);
    }

    @Override
    protected Color rowColor(TObject data, String column) {
        // Yellow is tested first, so a row that meets both conditions is yellow.
        if (data.isAnyOf(strings[7], new String[]{strings[29]})) {
            return ColorPalette.YELLOW.getColor();
        }
        if (data.isAnyOf(strings[14], new String[]{strings[22], strings[27]})) {
            return ColorPalette.RED.getColor();
        }
        return null;
    }

    @Override
    protected void runBatch() {
        // Opens the refresh action with this form and the shared context.
        new PoolRefreshAction(this, host.owner.context).show();
    }

    @Override
    protected boolean canSelect(TObject data) { return true; }

    @Override
    public void refresh() {
        // Shows the query dialog for this pool and passes what show() returns to reload. applyEdit
        // does the same with the update dialog.
        reload(new PoolQuery(host.owner.context, rowData.get(strings[3])).show());
    }

    @Override
    public void applyEdit(TObject param) {
        reload(new PoolUpdate(host.owner.context, param).show());
    }

    @Override
    public void deleteRecord(TObject data) {
        // Nothing is deleted unless the user confirms a prompt that ends with the directory's
        // plain value. On success, reload(true) rebuilds the table. On DataException, the error is
        // shown and the table is left as it was.
        String directory = data.getPlain(strings[17]);
        if (!WidgetFactory.confirm(strings[23] + directory)) return;
        try {
            host.owner.context.deleteEntry(data.get(strings[3]), data.get(strings[17]));
            reload(true);
        } catch (DataException ex) {
            WidgetFactory.showError(ex.getMessage());
        }
    }

    @Override
    protected void setupWidgets(Composite parent, TObject opt) { }
}
