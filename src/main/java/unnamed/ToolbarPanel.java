/*
 * Lists rows loaded from Startup.monitor for an integer field of source, and wires two toolbar
 * items to act on them. One opens a PageContext3 editor on source and, when it is confirmed,
 * selects the row whose key matches the returned value; the other opens a ResultDialog on a fresh
 * load and then refreshes. Each load also hands the owning tab's controller a copy() of the
 * result.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import shop.BasePage;
import tobject.TObject;
import tobject.TResult;

class ToolbarPanel extends BasePage {
	final TObject source;
	final ReportProfileTab parent;
	
	ToolbarPanel(ReportProfileTab  parent_, Composite parent, String[] columnTitles, TObject source) {
		super(parent, columnTitles);
		this.parent = parent_;
		this.source = source;
	}
	
	@Override
	protected void init() {
		
		// updatable is set before open(); the row is selected only when open() returns true.
		getToolItem(lookupStrings[7]).addListener(SWT.Selection, (Listener & Serializable) event -> {
			PageContext3 context = new PageContext3(source);
			context.updatable = true;
			if (context.open()) {
				selectRow(lookupStrings[14], context.getResult().get(lookupStrings[3]));
			}
		});
		getToolItem(lookupStrings[0]).addListener(SWT.Selection, (Listener & Serializable) event -> { 		
			// Calling loadData here also replaces parent.controller.data before the dialog shows.
			new ResultDialog(loadData()).open();
			refresh(true);
		});
		setStyle(9);
	}
	
	@Override
	protected TResult loadData() {
		final TResult result = Startup.monitor.load(source.getInt(lookupStrings[2]));
		
		// The controller gets the copy and the page keeps the original result it returns.
		parent.controller.data = result.copy();
		return result;
	}

	@Override
	protected String getCellText(TObject row, String field) {
		return row.get(field);
	}

	@Override
	protected boolean isEditable(TObject row) {
		return true;
	}

	@Override
	protected void afterLoad() {
	}

	@Override
	public void editRow(TObject row) {
	}

	@Override
	public void deleteRow(TObject row) {
	}

	@Override
	protected void createDetail(Composite parent, TObject row) {
	}

	@Override
	public void addRow() {
	}

	private static final String[] lookupStrings;
	static {
		// Seventeen slots shared by both tables, filled in order through count.
		String[] strings = new String[17];
		int count = 0;

		// first table, each chunk is prefixed by the length of the next one
		String data = "";
		int length = data.length();
		int chunkLength = 9;
		int pos = -1;
		while (true) {
			pos++;
			// With key 79, the mask at every seventh index is also 79, so those chars pass through
			// decode unchanged.
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 79);
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		// second table, decoded with another key
		data = "";
		length = data.length();
		chunkLength = 51;
		pos = -1;
		while (true) {
			pos++;
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 52);
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		lookupStrings = strings;
	}

	/**
	 * Same cycling XOR scheme with its own masks; with key 52, index 0 flips bits by 52 ^ 79 =
	 * 123.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0: mask = 79; break;
				case 1: mask = 45; break;
				case 2: mask = 5; break;
				case 3: mask = 10; break;
				case 4: mask = 57; break;
				case 5: mask = 71; break;
				default: mask = 47; break;
			}
			chars[i] ^= (key ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
