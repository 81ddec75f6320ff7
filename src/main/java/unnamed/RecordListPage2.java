/*
 * Drives a list page of access lists on top of BasePage: it loads list rows from Startup.monitor,
 * merges per-list count and usage figures into each row, and supplies cell text, colours,
 * filtering and add, edit and delete actions. Widgets created in init are kept in the shared
 * ListContext, and later hooks read them back, so init must run before updateActions and accept.
 * Labels and column keys come from the STRINGS table filled once by the static initializer.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.AppActions;
import app.AppConstants;
import app.Startup;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class RecordListPage2 extends BasePage {
    final ListContext context;
    private static final String[] STRINGS;

    static {
        // Decodes the string table: two encoded blocks of length-prefixed chunks, each with its own key
        final String[] strings = new String[38];
        int count = 0;
        String block = "";
        int blockLength = block.length();
        int chunkLength = 23;
        int key = 63;
        boolean lastBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            // pos is pre-incremented past the length char that follows each chunk, so every
            // substring starts just after it; the first pass starts at index 0 because pos begins
            // at -1.
            final char[] chars = block.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                // Each char is XORed with the block key combined with one of seven masks chosen by
                // its position modulo 7, so the mask pattern repeats every seven characters.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < blockLength) {
                chunkLength = block.charAt(pos);
                continue;
            }
            // After the first block runs out, the state resets with a new key and first chunk
            // length for the second block; the loop ends once that second block is exhausted.
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            block = "";
            blockLength = block.length();
            chunkLength = 16;
            key = 120;
            pos = -1;
        }
        STRINGS = strings;
    }

    RecordListPage2(final ListContext context, final Composite composite, final String[] columns) {
        super(composite, columns);
        this.context = context;
    }
    
    @Override
	protected void init() {
        this.createToolBar();
		// The refresh tool item and its separator are added only for users who can manage lists,
		// so context.toolItem is set only on this path.
		if (this.context.access.canManage()) {
            this.addSeparator();
            this.context.toolItem = this.addToolItem(STRINGS[14]);
            this.context.toolItem.addListener(SWT.Selection, (Listener & Serializable) (event) -> {
					AppActions.refreshAll();
					WidgetFactory.showMessage(STRINGS[28]);
				});
		}
		// Selecting a type in the combo re-runs refresh, which applies the type filter in accept.
		final ComboOptions options = new ComboOptions(this.context.types).setFilter(STRINGS[30]);
		this.context.typeCombo = new ComboField2(filterArea, options);
		this.context.typeCombo.addListener(SWT.Selection, (Listener & Serializable) (event) -> this.refresh());
	}
	
    @Override
	protected TResult loadData() {
		final TResult counts = Startup.monitor.getAccessListCounts();
		final TResult lists = Startup.monitor.getAccessLists();
		final TResult usage = Startup.monitor.getAccessListUsage();
		// Each list row is matched to its count and usage rows by its id, and a missing match
		// yields 0. For example, a list with no count row gets 0 in the count column.
		for (final TObject tObject : lists) {
			final TObject countRow = counts.searchObj(STRINGS[31], tObject.get(STRINGS[37]));
			tObject.put(STRINGS[27], countRow.isEmpty() ? 0 : countRow.getInt(STRINGS[7]));
			final TObject usageRow = usage.searchObj(STRINGS[17], tObject.get(STRINGS[37]));
			tObject.put(STRINGS[8], usageRow.isEmpty() ? 0 : usageRow.getInt(STRINGS[16]));
		}
		return lists;
	}
	
    @Override
	protected void updateActions() {
        // The tool item is enabled only while at least one row has an empty value in this column;
        // count returns a long, hence the 0L comparison.
        this.context.toolItem.setEnabled(this.getRows().count(STRINGS[33], "") > 0L);
	}
	
	@Override
    public String getCellText(final TObject tObject, final String column) {
        if (column.equalsIgnoreCase(STRINGS[1])) {
            return ValueFormatter.format(tObject.get(column));
        }
        if (column.equalsIgnoreCase(STRINGS[13])) {
            return boolText(tObject.getBool(column));
        }
        if (column.equalsIgnoreCase(STRINGS[12])) {
            // Type codes are shown as the display text of the matching entry in context.types.
            return this.context.types.searchObj(STRINGS[9], tObject.get(column)).get(STRINGS[24]);
        }
        // This column is shown blank for rows whose type code is 3.
        if (column.equalsIgnoreCase(STRINGS[16]) && tObject.getInt(STRINGS[12]) == 3) {
            return "";
        }
        return tObject.get(column);
    }
	
	@Override
    protected Color getCellColor(final TObject tObject, final String column) {
        if (column.equalsIgnoreCase(STRINGS[11])) {
            return boolColor(tObject.getBool(column));
        }
        if (column.equalsIgnoreCase(STRINGS[6])) {
            // The colour reflects whether the text is longer than two characters, so one- or
            // two-character values get the false colour.
            return this.boolColor(tObject.get(column).length() > 2);
        }
        return null;
    }
	
	
    @Override
	protected void prepare() {
        if (this.context.access.canManage()) {
            // Background loading through ListLoader is started only for users who can manage
            // lists.
            new ListLoader(this.context, this).start();
        }
	}
	
	@Override
    protected boolean accept(final TObject tObject) {
        // The type filter applies only when a type is chosen; the text match then runs on three
        // columns.
        if (!this.context.typeCombo.isNone()) {
            final int intValue = this.context.typeCombo.getSelectedValue();
            if (tObject.getInt(STRINGS[12]) != intValue) {
                return false;
            }
        }
        return this.matchesAny(tObject, new String[] { STRINGS[3], STRINGS[23], STRINGS[37] });
	}
	
	@Override
    public void add() {
        final PreferencesReader preferencesReader = new PreferencesReader();
        if (!preferencesReader.runDialog()) {
            return;
        }
        // The newly created row is selected by the id from the dialog result; a full refresh
        // follows only when that row's type code is 3.
        this.select(STRINGS[34], preferencesReader.getResult().get(STRINGS[37]));
        if (this.getSelected().getInt(STRINGS[12]) != 3) {
            return;
        }
        AppActions.refreshAll();
	}
	
	@Override
    public void edit(final TObject tObject) {
        // The page refreshes only when the dialog reports a change.
        this.refreshIf(new ItemFilter(tObject).runDialog());
	}
	
	@Override
    public void delete(final TObject tObject) {
        if (!this.context.access.canManage()) {
            return;
        }
        // The confirmation prompt appends the list's name to a fixed message, and removal runs
        // only after the user confirms.
        final String name = tObject.getText(STRINGS[15]);
        if (!WidgetFactory.confirm(STRINGS[0] + name)) {
            return;
        }
        // The list is removed by its integer id, and the page refreshes only if removal succeeds.
        this.refreshIf(Startup.monitor.remove(AppConstants.ACCESSLIST, tObject.getInt(STRINGS[37])));
	}
	
    @Override
	protected void createDetails(final Composite composite, final TObject tObject) {
        final Composite group = WidgetFactory.createGroup(composite, STRINGS[29], 1);
        // The details group has a single column and holds an editor for three fields of the
        // selected row.
        new ColumnEditor(this, group, new String[] { STRINGS[18], STRINGS[36], STRINGS[10] }, tObject);
	}

}
