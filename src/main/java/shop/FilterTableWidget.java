/*
 * Builds a filter table inside its own SWT composite, with an optional label above it, and hands
 * the table itself to a ShopContext created as a NodeLoadTask that receives this widget. The
 * static block fills keys once at class load, and every column name and marker used later is read
 * from it by index. Reads and writes of selected values go through the context's result and
 * setColumnValues on the column named by keys[5], while withOptions fills the column named by
 * keys[4]. The with-methods return this so that setup calls can be chained after construction.
 */
package shop;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

import shop.func.MyShop;

import tobject.TResult;

public class FilterTableWidget implements TField {

	/** Table context of the filter. */
	private final ShopContext context;

	/** Tabular data of the filter. */
	TResult result;

	/** Container of the filter table. */
	final Composite container;

	private static final String[] keys;

	// decodes the string table from two blocks of length-prefixed chunks
	static {
		// Seven slots; decoded chunks are stored in order, so their positions become the indexes
		// used as keys[0] to keys[6].
		String[] strings = new String[7];
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = 8;
		int position = -1;
		int key = 73;
		boolean secondBlock = false;
		while (true) {
			position++;
			// Takes the chunkLength characters that follow the current length character.
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 32;
						break;
					case 2:
						mask = 80;
						break;
					case 3:
						mask = 100;
						break;
					case 4:
						mask = 58;
						break;
					case 5:
						mask = 19;
						break;
					default:
						mask = 7;
						break;
				}
				// Each character is XORed with the block key combined with a mask picked by the
				// character's position modulo 7.
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			} while (charIndex < chars.length);
			strings[index++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength) {
				// The character right after a chunk gives the next chunk's length.
				chunkLength = encoded.charAt(position);
				continue;
			}
			// When the second block runs out the loop ends; when the first does, the fields below
			// switch to the second block.
			if (secondBlock)
				break;
			encoded = "";
			encodedLength = "".length();
			chunkLength = 3;
			position = -1;
			key = 77;
			secondBlock = true;
		}
		keys = strings;
	}

	public FilterTableWidget(Composite composite, ArrayList<String> rows, String name, int maxCount) {
		// Converts the row list with ComboField.toResult and uses keys[1] and keys[2] as column
		// names.
		this(composite, ComboField.toResult(rows), name, maxCount, keys[1], keys[2]);
	}

	public FilterTableWidget(Composite composite, TResult result, String name, int maxCount) {
		this(composite, result, name, maxCount, keys[0], keys[6]);
	}

	/**
	 * columnName is passed to NodeLoadTask twice, once after the container and once after
	 * maxCount.
	 */
	public FilterTableWidget(Composite composite, TResult result, String name, int maxCount, String... columnName) {
		this.result = result;
		container = new Composite(composite, SWT.NONE);
		container.setLayout(WidgetFactory.createLayout(1, 2, 2));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		// An empty name adds no label; a null name throws NullPointerException here.
		if (!name.isEmpty())
			WidgetFactory.createLabel(container, name, 1);
		context = new NodeLoadTask(this, container, columnName,
				EnumSet.of(TableOption.NO_HEADER, TableOption.NO_DETAILS),
				maxCount, columnName);
	}

	/** Empty hook for subclasses. */
	protected void onInit() {
	}

	public boolean hasValue() {
		// True only when the values column contains the entry keys[3].
		return getValues().contains(keys[3]);
	}

	public void setEnabled(boolean b) {container.setEnabled(b);}

	public void setHorizontalSpan(int span) {
		// A fresh GridData replaces the old one, so FILL_BOTH is set again along with the span.
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.horizontalSpan = span;
		container.setLayoutData(layoutData);
	}

	/**
	 * Assigns input data and reloads the table of the filter.
	 * @param rows data to load.
	 */
	public void setResult(ArrayList<String> rows) {
		// The field is replaced before the reload is requested.
		result = ComboField.toResult(rows);
		context.reload(true);
	}

	public Table getTable() { return context.getTable(); }

	public ArrayList<String> getValues() {
		return context.getResult().getColumn(keys[5]);
	}

	public TResult getResult() {
		return context.getResult();
	}

	public ArrayList<Integer> getValueIds() {
		return context.getResult().getIntColumn(keys[5]);
	}

	public String getJoinedValue() {
		// Joins with no separator, so the values "a" and "b" give "ab".
		return String.join("", context.getResult().getColumn(keys[5]));
	}

	public FilterTableWidget withFilter(final String filter) {
		context.setColumnValues(keys[5], MyShop.toList(filter));
		return this;
	}

	public void setValues(ArrayList<String> values) {
		context.setColumnValues(keys[5], values);
	}

	public void setValue(String value) {
		// List.of rejects null, so a null value throws NullPointerException; the copy into
		// ArrayList matches the type setValues takes.
		setValues(new ArrayList<>(List.of(value)));
	}

	public FilterTableWidget withOptions(final ArrayList<String> options) {
		context.setColumnValues(keys[4], options);
		return this;
	}

	public boolean isValid() {
		return context.isValid();
	}

	public void refresh() {
		context.refreshTable();
	}
}
