/*
 * Shows the owning report's shared result table with one extra column, styles cells from row
 * values and puts a button on table rows that opens a snippet dialog for that row. Text, colours
 * and fonts are looked up per cell through the overrides. The report supplies the result set,
 * context and highlight colours. Refresh runs through a RefreshTask bound to this page and the
 * report's context.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ColorPalette;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ButtonColumnPage extends BasePage {

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] strings = new String[17];
		int count = unpack(strings, 0, "", '#', 13);
		unpack(strings, count, "", '\n', 67);
		STRINGS = strings;
	}

	/**
	 * Owning report; its results, context and colours are read on every build and cell lookup.
	 */
	final OptionsPage report;

	ButtonColumnPage(OptionsPage report, Composite pane, PageContext context) {
		super(pane, context);
		this.report = report;
	}

	@Override
	protected void onInit() {}

	@Override
	protected TResult buildTable() {
		// Adds the column to the report's result object and hands back that same object, not a
		// copy.
		report.results.addColumn(STRINGS[2], "");
		return report.results;
	}

	@Override
	protected void runRefresh() {
		new RefreshTask(this, report.context).execute();
	}

	@Override
	public String getText(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[16])) {
			return ValueFormatter.format(row.get(column));
		}
		return super.getText(row, column);
	}

	@Override
	protected boolean isRowEnabled(TObject row) {
		return true;
	}

	@Override
	protected Color getForeground(TObject row, String column) {
		// Only one column is coloured: green text when the row field equals any listed value,
		// white otherwise; null keeps the default elsewhere.
		if (column.equalsIgnoreCase(STRINGS[15])) {
			if (row.equalsAny(STRINGS[11], new String[] {""})) {
				return ColorPalette.CLOVERGREEN.toColor();
			}
			return ColorPalette.WHITE.toColor();
		}
		return null;
	}

	@Override
	protected Color getBackground(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[15])) {
			String check = row.get(STRINGS[11]).toUpperCase();

			// The pattern test comes first, so a value that matches it gets red even if the yellow
			// case would also hold.
			if (check.matches(STRINGS[8])) {
				return report.redColor;
			}
			if (check.equals("")) {
				return report.yellowColor;
			}
		}
		return null;
	}

	@Override
	protected Font getFont(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[3])) {
			// Rows whose field matches none of the listed values get the page's font.
			if (!row.equalsAny(STRINGS[7], new String[] {""})) {
				return font;
			}
		}
		return null;
	}

	@Override
	public void onDispose() {}

	@Override
	public void onRowSelected(TObject row) {

	}

	@Override
	public void onRowDeselected(TObject row) {

	}

	@Override
	protected void createTableEditor() {
		AbstractResultDialog[] scripts = ActionRegistry.getDialogs();

		for (TableItem rowItem : getTable().getItems()) {
			TObject row = (TObject) rowItem.getData();

			Button button = WidgetFactory.primaryButton(getTable(), STRINGS[4]);
			// The intersection cast makes the lambda a Serializable Listener, and each listener
			// keeps its own row.
			button.addListener(SWT.Selection,
					(Listener & Serializable) e -> new SnippetDialog(report.context,
							row.get(STRINGS[9])).open());
			addEditor(20, button, rowItem, STRINGS[12]);
			if (scripts != null) {
				break;
			}
		}
	}

	@Override
	protected void buildDetail(Composite detailPane, TObject row) {}


	// Splits a packed blob into length-prefixed parts and decodes each one.
	private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
		int length = firstLength;
		int position = 0;
		while (true) {
			target[count++] = decode(packed.substring(position, position + length), key);
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	private static String decode(String part, int key) {
		char[] cv = part.toCharArray();
		int cp = 0;
		// The mask repeats every seven characters, so positions 0 and 7 use the same one;
		// interning returns the shared canonical instance.
		do {
			int mask;
			switch (cp % 7) {
				case 0:
					mask = 125;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 23;
					break;
				case 4:
					mask = 119;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 107;
					break;
			}
			cv[cp] = (char) (cv[cp] ^ (key ^ mask));
			cp++;
		} while (cp < cv.length);
		return new String(cv).intern();
	}
}
