/*
 * Lists the rows of the owner's result in a table page and gives each row that lacks one marker
 * key a button that removes it through the owner's row actions. Cell text comes from formatValue,
 * which gives special handling to a boolean-backed column shown as one of two labels, a value
 * column and a styled column. addRow shows a field editor that joins two of the row's values. All
 * labels and keys come from the strings table that the static initializer builds once.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

import shop.BasePage;
import shop.FieldEditor;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class AddColumnEditor extends BasePage {
	final AddColumnOwner host;
	
	AddColumnEditor(AddColumnOwner owner, Composite parent, String[] fields, EnumSet options) {
		// the owner is needed by callbacks the base constructor may already run
		host = owner;
		super(parent, fields, options);
	}

	@Override
	protected void initControls() {
		buildControls();
	}

	@Override
	protected TResult getResult() {
		// A null result is passed back as null. A result with no columns gets one default column
		// added first, so a non-null result never reaches the page without a column.
		if (host.result != null) {
			if (host.result.hasColumns()) {
				return host.result;
			} else {
				host.result.addColumn(strings[13],""); //$NON-NLS-1$
				return host.result;
			}
		}
		return host.result;
	}

	@Override
	protected void addButtons() {
		new TitledActionGroup(this,strings[10],"").run(); //$NON-NLS-1$
	}

	@Override
	protected boolean isValid(TObject tObject) {
		return true;
	}
	
	@Override
	public void createTableEditor() {
		for(TableItem item : getTable().getItems()) {
			final TObject row = (TObject)item.getData();
			if(!row.has(strings[5])) {
				Button removeButton = WidgetFactory.createButton(getTable(), ""); //$NON-NLS-1$
				// The intersection cast makes the lambda serializable, and each button captures
				// its own row for removeRow.
				removeButton.addListener(SWT.Selection, (Listener & Serializable) event -> host.rowActions.removeRow(row));
				addEditor(20, removeButton, item, strings[12]);
			}
		}
	}

	@Override
	public String formatValue(TObject s, String n) {
		// Column names match case-insensitively. The boolean label is picked from the row's flag
		// under a fixed key, not from column n itself.
		if(n.equalsIgnoreCase(strings[1])) {
			if(s.getBool(strings[2])) {
				return strings[8];
			}
			return strings[9];
		} else if(n.equalsIgnoreCase(strings[15])) {
			return ValueFormatter.format(s.get(n));
		} else if(n.equalsIgnoreCase(strings[16])) {
			return Formatter.format(s.get(n), Formatter.DEFAULT_STYLE);
		}
		return s.get(n);
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onSave(TObject item) {

	}

	@Override
	public void onApply(TObject item) {

	}

	@Override
	protected void addRow(Composite parent, TObject item) {
		new FieldEditor(getComposite(), strings[7], item.get(strings[19])+item.get(strings[6]));
	}
	
 	private static final String [] strings;
	// decodes the string table: two encoded blocks, each a run of length-prefixed chunks
	static {
		String[] decoded = new String[20];
		int decodedIndex = 0;
		String str = ""; //$NON-NLS-1$
		int len = str.length();
		char marker = 51;
		int loc = -1;
		int offset = 32;
		boolean lastBlock = false;
		// Each pass skips the length char at loc and XORs the next marker chars with offset ^ key,
		// where key cycles with period 7 (at j = 3 the first block uses 32 ^ 54 = 22). It then
		// reads the next length from the char just after the chunk.
		while (true) {
			loc++;
			char[] chars = str.substring(loc, loc + marker).toCharArray();
			int j = 0;
			do {
				int key;
				switch (j % 7) {
				case 0: key = 64; break;
				case 1: key = 72; break;
				case 2: key = 5; break;
				case 3: key = 54; break;
				case 4: key = 96; break;
				case 5: key = 96; break;
				default: key = 16; break;
				}
				chars[j] = (char) (chars[j] ^ (offset ^ key));
				j++;
			} while (j < chars.length);
			decoded[decodedIndex++] = new String(chars).intern();
			loc += marker;
			if (loc < len) {
				marker = str.charAt(loc);
			} else if (lastBlock) {
				break;
			} else {
				str = ""; //$NON-NLS-1$
				len = str.length();
				marker = 35;
				loc = -1;
				offset = 5;
				lastBlock = true;
			}
		}
		
		strings = decoded;
	}
}
