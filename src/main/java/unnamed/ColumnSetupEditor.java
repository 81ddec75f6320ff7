/*
 * Lists the rows of the owner's result and puts an insert button on each row that lacks one marker
 * key; the button hands that row to the owner's row actions. Setting up controls also builds a
 * status label that is stored on the owner. addRow shows a field editor that joins three of the
 * row's values. Keys and labels come from the strings table that the static initializer builds.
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
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import shop.func.Formatter;
import tobject.TObject;
import tobject.TResult;

class ColumnSetupEditor extends BasePage {
	final ColumnSetupOwner host;
	ColumnSetupEditor(ColumnSetupOwner owner, Composite parent, String[] fields, EnumSet options) {
		// the owner is needed by callbacks the base constructor may already run
		host = owner;
		super(parent, fields, options);
	}

	@Override
	protected void initControls() {
		buildControls();
		// The label is kept on host rather than on the page, so the owner still holds it after
		// initControls runs.
		host.label = new LabelBuilder(statusArea, strings[11], "").build(); //$NON-NLS-1$
		host.label.setWidth(100);

	}

	@Override
	protected TResult getResult() {
		// There is no null check here, unlike AddColumnEditor, so host.result must be set before
		// the page asks for it. A result with no columns gets one default column.
		if (!host.result.hasColumns()) {
			host.result.addColumn(strings[12],""); //$NON-NLS-1$
		}
		return host.result;
	}

	@Override
	protected void addButtons() {
		new TitledActionGroup(this,strings[17],"").run(); //$NON-NLS-1$
	}

	@Override
	protected boolean isValid(TObject tObject) {
		return true;
	}
	
	@Override
	public void createTableEditor() {
		for(TableItem item : getTable().getItems()) {
			final TObject row = (TObject)item.getData();
			if(!row.has(strings[4])) {
				Button insertButton = WidgetFactory.createButton(getTable(), ""); //$NON-NLS-1$
				// The intersection cast makes the listener serializable, and each button captures
				// its own row for insertRow.
				insertButton.addListener(SWT.Selection, (Listener & Serializable) event -> host.rowActions.insertRow(row));
				addEditor(20, insertButton, item, strings[14]);
			}
		}
	}

	@Override
	public String formatValue(TObject s, String n) {
		if(n.equalsIgnoreCase(strings[7])) {
			return ValueFormatter.format(s.get(n));
		} else if(n.equalsIgnoreCase(strings[15])) {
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
		new FieldEditor(getComposite(), strings[1], item.get(strings[9])+item.get(strings[2])+item.get(strings[8]));
	}

 	private static final String [] strings;
	// decodes the string table: two encoded blocks, each a run of length-prefixed chunks
	static {
		String[] decoded = new String[18];
		int decodedIndex = 0;
		String str = ""; //$NON-NLS-1$
		int len = str.length();
		char marker = 30;
		int loc = -1;
		int offset = 66;
		boolean lastBlock = false;
		// This uses the same chunk walk as in AddColumnEditor: skip the length char, XOR the
		// marker chars with offset ^ key, then read the next length. Key cycles every 7 positions,
		// so the first block at j = 0 uses 66 ^ 62 = 124.
		while (true) {
			loc++;
			char[] chars = str.substring(loc, loc + marker).toCharArray();
			int j = 0;
			do {
				int key;
				switch (j % 7) {
				case 0: key = 62; break;
				case 1: key = 88; break;
				case 2: key = 65; break;
				case 3: key = 107; break;
				case 4: key = 126; break;
				case 5: key = 29; break;
				default: key = 18; break;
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
				// The second block starts with length 35 and offset 10, and the loop ends after
				// it, so decoded's 18 slots must cover every chunk.
				str = ""; //$NON-NLS-1$
				len = str.length();
				marker = 35;
				loc = -1;
				offset = 10;
				lastBlock = true;
			}
		}
		
		strings = decoded;
	}
}
