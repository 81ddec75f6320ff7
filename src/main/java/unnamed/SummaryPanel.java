/*
 * Fills a BasePage table from a field of one source object, optionally led by a blank row, and
 * formats one column through the owning tab's controller. All column and field keys come from
 * lookupStrings, decoded once at class load from two length-prefixed tables. The edit, delete, add
 * and detail overrides do nothing.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import tobject.TObject;
import tobject.TResult;

class SummaryPanel extends BasePage {
	final TObject source;
	final ReportProfileTab parent;
	
	/**
	 * parent_ is the owning tab, kept for its controller; parent is the SWT container handed to
	 * BasePage.
	 */
	SummaryPanel(ReportProfileTab  parent_, Composite parent, String[] columnTitles, EnumSet options, TObject source) {
		super(parent, columnTitles, options);
		this.parent = parent_;
		this.source = source;
	}
	
	@Override
	protected void init() {
		setStyle(9);
	}
	
	@Override
	protected TResult loadData() {
		TResult rs = new TResult();
		// When source matches the single listed value, an empty row is added first, ahead of the
		// copied rows.
		if (source.equalsAny(lookupStrings[2], new String[] {""})) {
			rs.add(new TObject().put(lookupStrings[1], "").put(lookupStrings[0], ""));
		}
		rs.addRows(
			source.get(lookupStrings[4]), 
			new String[] {lookupStrings[6], lookupStrings[3]});
		return rs;
	}

	@Override
	protected String getCellText(TObject row, String field) {
		// Only this column, matched ignoring case, goes through the controller's formatter; every
		// other field is shown as stored.
		if (field.equalsIgnoreCase(lookupStrings[3])) return parent.controller.formatter.format(lookupStrings[5], row.get(lookupStrings[3]), lookupStrings[7]);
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
		String[] strings = new String[8];
		int count = 0;

		// first table, each chunk is prefixed by the length of the next one
		String data = "";
		int length = data.length();
		int chunkLength = 6;
		int pos = -1;
		// pos starts at -1 so the first increment reads from 0; after each chunk, the char at pos
		// gives the next chunk's length as its code.
		while (true) {
			pos++;
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 53);
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		// second table, decoded with another key
		data = "";
		length = data.length();
		chunkLength = 14;
		pos = -1;
		while (true) {
			pos++;
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 27);
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		lookupStrings = strings;
	}

	/**
	 * XORs each char with key ^ mask, the mask cycling every seven indexes; with key 53, index 8
	 * uses mask 124, flipping bits by 53 ^ 124 = 73. Results are interned.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0: mask = 13; break;
				case 1: mask = 124; break;
				case 2: mask = 55; break;
				case 3: mask = 123; break;
				case 4: mask = 95; break;
				case 5: mask = 59; break;
				default: mask = 48; break;
			}
			chars[i] ^= (key ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
