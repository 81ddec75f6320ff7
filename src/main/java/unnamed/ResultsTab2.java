/*
 * Shows search result rows in a filterable table page, with per-column text and colours and a
 * details pane. `init` builds the table, toolbar, a reload button and two filter widgets, and
 * stores the widgets in the shared `SearchState` so that `accept` can read them later. `accept`
 * therefore needs `init` to have run first. `loadResults` rebuilds the `results` buffer from
 * `state.holder.rows`. `getText`, `getColor` and `createDetails` then render each row. All labels
 * and keys come from the `strings` table, which the static initializer fills when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.ImageRegistry;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ResultsTab2 extends BasePage {
	/**
	 * Reused buffer: `loadResults` clears and refills this same object and returns it.
	 */
	final TResult	results;
	final SearchState	state;

	ResultsTab2(SearchState state, Composite parent, String[] menuItems, EnumSet flags, TResult results) {
		// the fields are needed by init(), which may run inside the super constructor
		this.state = state;
		this.results = results;
		super(parent, menuItems, flags);
	}

	@Override
	protected void init() {
		initTable();
		initToolbar();

		// The intersection cast makes each lambda listener serializable.
		addButton(strings[28], ImageRegistry.get(strings[34])).addListener(SWT.Selection, (Listener & Serializable) event -> {
			openMessage();
			reload(true);
		});

		// Kept in `state` so `accept` can read it; each toggle calls `refresh`, which reapplies
		// the filter.
		state.checkbox = new CheckboxField(filterArea, strings[50], false);
		state.checkbox.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		addSeparator();

		ComboOptions comboValues = new ComboOptions(state.holder.filtered).setFilter(strings[8]);
		state.combo = new ComboField2(filterArea, comboValues);
		state.combo.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		getTable().setData(strings[7], 2);
	}

	private void openMessage() {
		new MessageDialog(this, strings[11], "").open();
	}

	@Override
	protected TResult loadResults() {
		// Without the clear, repeated loads would stack duplicate rows.
		results.clear();
		for (TObject row : state.holder.rows) {
			// `fillResult` writes into a clone, so the row's own stored result stays unchanged.
			TResult res = row.getResult(strings[37]).clone();
			state.holder.fillResult(res, row);
			results.append(res);
		}
		return results;
	}

	@Override
	protected boolean accept(TObject row) {
		// An unchecked box filters nothing; a checked one drops rows whose flag is false.
		if (state.checkbox.isChecked())
			if (!row.getBool(strings[42]))
				return false;

		// A row is kept only if it passes both the combo check and the text filter over four
		// columns.
		if (DateFormats.matches(state.combo, row) && matchesFilter(row, strings[18], strings[36], strings[20], strings[14]))
			return true;

		return false;
	}

	@Override
	protected void openActions() {
		new TitledActionGroup(this, strings[17]).open();
	}

	@SuppressWarnings("boxing")
	@Override
	public String getText(TObject row, String col) {
		if (col.equalsIgnoreCase(strings[13]))
			return DateFormats.formatNumber(row.getInt(col));
		else if (col.equalsIgnoreCase(strings[38])) {
			String text = row.get(col);
			// Only the cell text is uppercased, not the marker. If both markers occur, the second
			// replacement wins.
			if (text.toUpperCase().contains(strings[16]))
				text = strings[1];
			if (text.toUpperCase().contains(strings[40]))
				text = strings[48];
			return text;
		}

		if (col.matches(strings[51]))
			return ValueFormatter.format(row.get(col));
		else if (col.equalsIgnoreCase(strings[52]))
			return Formatter.format(row.get(col), Formatter.MB);
		else if (col.equalsIgnoreCase(strings[19]))
			return DateFormats.formatDate(row);
		else if (col.equalsIgnoreCase(strings[41]))
			return DateFormats.formatColumn(row, col, 96);
		else if (col.equalsIgnoreCase(strings[53]) && !row.isEmpty(strings[53]))
			return boolText(row.select(col, new String[] { strings[21] }));

		return row.get(col);
	}

	@Override
	protected Color getColor(TObject row, String col) {
		if (col.equalsIgnoreCase(strings[45]) && row.getBool(strings[0]))
			return ColorPalette.RED.color();
		if (col.equalsIgnoreCase(strings[49])) {
			// A non-empty value in the other column means no colour; an empty one gives yellow.
			if (!row.get(strings[39]).equals(""))
				return null;
			return ColorPalette.YELLOW2.color();
		}
		else if (col.equalsIgnoreCase(strings[3]))
			return Colors.highlight;
		else if (col.equalsIgnoreCase(strings[53]))
			return boolColor(row.select(col, new String[] { strings[35] }));

		return null;
	}

	/**
	 * Create, edit and delete requests do nothing on this page.
	 */
	@Override
	public void onCreate() {
	}

	@Override
	public void onEdit(TObject row) {
	}

	@Override
	public void onDelete(TObject row) {
	}

	@Override
	protected
	void createDetails(Composite parent, TObject row) {
		Composite page = getDetailsArea();
		// A two-column group comes first, then six label/value editors taken from row fields.
		WidgetFactory.setColumns(DateFormats.createGroup(page, row, strings[23]), 2);
		new FieldEditor(page, strings[29], row.get(strings[18]));
		new FieldEditor(page, strings[31], row.get(strings[5]));
		new FieldEditor(page, strings[2], row.get(strings[33]));
		new FieldEditor(page, strings[32], row.get(strings[46]));
		new FieldEditor(page, strings[47], row.get(strings[54]));
		new FieldEditor(page, strings[24], row.get(strings[43]));
	}

	private static final String[] strings;

	// decodes the packed string table: two packed sources, each holding length-prefixed pieces
	static {
		// `count` is the next free slot; each decoded piece takes one.
		String[] decoded = new String[55];
		int count = 0;
		String data = "";
		int length = data.length();
		int chunk = 4;
		// `pos` starts at -1 because each pass pre-increments it past a length character.
		int pos = -1;
		int key = 90;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunk).toCharArray();
			int index = 0;
			do {
				int mask;
				// Each character is XORed with `key ^ mask`, the mask cycling by `index % 7`. For
				// example, key 90 at index 0 gives 90 ^ 7 = 93, and index 7 reuses mask 7.
				switch (index % 7) {
					case 0:
						mask = 7;
						break;
					case 1:
						mask = 119;
						break;
					case 2:
						mask = 110;
						break;
					case 3:
						mask = 14;
						break;
					case 4:
						mask = 124;
						break;
					case 5:
						mask = 2;
						break;
					default:
						mask = 18;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			// Interning lets equal table entries share one instance.
			decoded[count++] = new String(chars).intern();
			pos += chunk;
			if (pos < length) {
				// The character just after a piece holds the length of the next piece.
				chunk = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			// After the first source, decoding switches to the second with key 18 and a first
			// piece of 11 characters; `lastPart` stops the loop after that source.
			data = "";
			length = data.length();
			chunk = 11;
			pos = -1;
			key = 18;
			lastPart = true;
		}
		strings = decoded;
	}
}
