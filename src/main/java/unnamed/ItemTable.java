package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolItem;

import app.Action;
import app.Startup;

import app.report.Session;

import shop.BasePage;
import shop.ColorPalette;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ItemTable extends BasePage {
	final TObject rowData;
    final DataTablePage owner;

    ItemTable(DataTablePage tablePage, Composite parent, String[] columns, EnumSet options, TObject rowData) {
        // Fields are set before the base constructor runs, since it may call overridden methods.
        this.owner = tablePage;
        this.rowData = rowData;
        super(parent, columns, options);
    }

    @Override
    protected TResult fetchResult() {
        var result = Startup.monitor.find(rowData.getInt(STRINGS[28]), rowData.get(STRINGS[14]));
        result.addColumn(STRINGS[16], "");
        result.forEach(
				to -> to.put(STRINGS[24], to.get(STRINGS[14])));
        return result;
    }

    @Override
    public String formatValue(TObject record, String key) {
        if (key.equalsIgnoreCase(STRINGS[29])) {
            return ValueFormatter.format(record.get(key));
        }

        return super.formatValue(record, key);
    }


	@Override
    protected void onCreate() {
        if (owner.host.header.permissions.canDelete()) {
            ToolItem btnDelete = addToolItem(STRINGS[20]);
			final TObject record = this.rowData;
            btnDelete.addListener(SWT.Selection, (Listener & Serializable) e -> {
				String fileName = record.get(STRINGS[14]);
                if (WidgetFactory.confirm(STRINGS[5] + fileName)) {
					Startup.monitor.remove(record.getInt(STRINGS[23]), record.get(STRINGS[14]));
                    owner.host.listView.refresh(true);
                }
            });
        }
        owner.host.header.fill(statusArea, rowData);
        new LabelBuilder(statusArea, STRINGS[15], rowData.get(STRINGS[1])).create();
        applyLayout(10);
    }

    @Override
    protected void createTableEditors() {
        for (final TableItem item : this.getTable().getItems()) {
            final TObject rowItem = (TObject) item.getData();
			Button button = WidgetFactory.createButton(super.getTable(), STRINGS[25]);
            button.addListener(SWT.Selection, (Listener & Serializable) e -> new SnippetDialog(owner.host.context, rowItem.get(STRINGS[6])).open());
            addEditor(20, button, item, STRINGS[3]);
        }
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onRowSelected(TObject record) {
    }

    @Override
    protected Color getForeground(TObject record, String key) {
        if (key.equalsIgnoreCase(STRINGS[21])) {
            String priority = record.get(STRINGS[22]).toUpperCase();
            if (priority.equals("") || priority.equals("") || priority.equals("")) {
                return ColorPalette.RED.getColor();
            }
            if (priority.equals("")) {
                return ColorPalette.YELLOW2.getColor();
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected Color getBackground(TObject record, String key) {
        if (key.equalsIgnoreCase(STRINGS[21])) {
            return ColorPalette.WHITE.getColor();
        }

        if (key.equalsIgnoreCase(STRINGS[2])) {
            return Colors.accent;
        }
        return null;
    }

    @Override
    protected Font getFont(TObject record, String key) {
        if (key.matches(STRINGS[21])) {
            return boldFont;
        }
        return null;
    }

    @Override
    public void deleteRow(TObject obj) {
        if (!Session.getInstance().isStaff()) {
            if (WidgetFactory.confirm(STRINGS[0])) {
				getSelection().valuesOf(STRINGS[17]).forEach(rowById ->
						Startup.monitor.perform(Action.ACTLOGALERTS, (Integer) rowById));
                owner.host.listView.refresh(true);
            }
        }

    }

    @Override
    protected boolean isEnabled(TObject record) {
        return true;
    }

    @Override
    protected void runOptionalAction() {
        if (owner.host.header.permissions.canManage()) {
            new TableActionDialog(owner.host, this).show();
        }
    }

    @Override
    protected void customizeComposite(Composite composite, TObject to) {

    }

    private static final String[] STRINGS;

    // Decodes the packed string table: each source is split into chunks whose length follows the previous chunk.
    static {
        String[] decoded = new String[31];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000f';
        int position = -1;
        int key = 87;
        boolean lastSource = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 37;
                        break;
                    default:
                        mask = 29;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastSource) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\r';
            position = -1;
            key = 123;
            lastSource = true;
        }
        STRINGS = decoded;
    }
}
