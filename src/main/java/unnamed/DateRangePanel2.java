/*
 * Lists the import panel's result rows with per-source counts and three checkboxes that filter
 * which rows pass, styles and formats some columns, and can set the shared context's date range
 * from a row's timestamp. The checkboxes are stored on the ImportPanel, so isEnabled only works
 * after initControls has created them. Property names, labels and patterns come from the strings
 * table that the static initializer fills once.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.DateFormats;
import shop.AbstractResultDialog;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DateRangePanel2 extends BasePage {
	final ImportPanel panel;
	/**
	 * Text table read by fixed index throughout the class; its entries are assigned only in the
	 * static initializer.
	 */
	private final static String[] strings;
	static {
		String[] decoded = new String[32];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char partLength = '\r';
		int position = -1;
		int key = 83;
		boolean secondBlock = false;

		// Each part is XOR-decoded with the block key and a repeating 7-step mask
		while (true) {
			// The pre-increment skips the length character before each part, which is why position
			// starts at -1.
			position++;
			char[] chars = packed.substring(position, position + partLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 52;
						break;
					case 1:
						mask = 91;
						break;
					case 2:
						mask = 111;
						break;
					case 3:
						mask = 58;
						break;
					case 4:
						mask = 60;
						break;
					case 5:
						mask = 2;
						break;
					default:
						mask = 89;
						break;
				}
				// Key and mask are combined first, so each character is XORed with one value
				// chosen by its position within the part.
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);

			// Interning lets equal decoded texts share one instance.
			decoded[index++] = new String(chars).intern();
			// The character right after a part gives the next part's length, so packed text
			// alternates length, part, length, part.
			if ((position += partLength) < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			// After the first block ends, the state resets and a second block is read with its own
			// key; the loop stops once that block ends too.
			if (secondBlock)
				break;
			packed = "";
			packedLength = "".length();
			partLength = '\r';
			position = -1;
			key = 95;
			secondBlock = true;
		}
		strings = decoded;
	}
	DateRangePanel2(ImportPanel panel, Composite parent, PageContext context) {
		super(parent, context);
		this.panel = panel;
	}

	@Override protected void initControls() {
		// Insertion order is kept, so entries appear in first-seen order; for example, sources A,
		// B, A give A=2 and then B=1.
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
		AbstractResultDialog[] guard = ActionRegistry.getDialogs();

		for (TObject row : panel.results) {
			String source = row.get(strings[15]);
			map.put(source, map.containsKey(source) ? map.get(source) + 1 : 1);
			if (guard != null)
				break;
		}
		setEditable(false);
		map.entrySet().forEach(item -> {
			panel.addEntry(filterArea, item);
		});

		panel.checkbox1 = new CheckboxField(filterArea, strings[19], false);
		// The intersection cast makes the lambda serializable as well as a Listener.
		panel.checkbox1.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		panel.checkbox2 = new CheckboxField(filterArea, strings[2], true);
		panel.checkbox2.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		panel.checkbox3 = new CheckboxField(filterArea, strings[8], false);
		panel.checkbox3.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		layoutPage();
	}

	@Override protected TObject createRecord() {
		return db.create(strings[28]);
	}

	@Override public synchronized TResult getData() {
		return panel.results;
	}

	@Override protected void reload() {
		new DataLoader(this, panel.context).start();
	}

	@Override protected boolean isEnabled(TObject ele) {
		String event = ele.get(strings[15]).toUpperCase();
		// Each checked box lets its group of upper-cased values through; the third, when
		// unchecked, admits only four exact values, and rows that pass all three still go through
		// matchesFilter.
		if (panel.checkbox1.isChecked() || !event.matches(strings[20]))
			if (panel.checkbox2.isChecked() || !event.matches(strings[29]))
				if (panel.checkbox3.isChecked() || event.equals(strings[11])
						|| event.equals(strings[14]) || event.equals(strings[18]) || event.equals(strings[21]))
					return matchesFilter(ele, new String[] { strings[0] });
		return false;
	}

	@Override public void applyDateRange(TObject ele) {
		String occur = ele.get(strings[26]);
		// Declining the prompt, which shows the row's timestamp, leaves the date range unchanged.
		if (!WidgetFactory.confirm(strings[13]+occur+""))
			return;

		try {
			// The page closes only if setDateRange returns normally; a timestamp that fails to
			// parse returns silently and leaves the page open.
			LocalDateTime ts = LocalDateTime.parse(ele.get(strings[26]), Startup.timestampFormatter);
			panel.context.setDateRange(ts.format(Startup.dateFormatter), ts.format(Startup.logFormatter),
					strings[24]);
			finish(true);
		} catch (DataException de) { WidgetFactory.showError(de.getMessage());
		} catch (DateTimeParseException pe) { return; }
	}

	/**
	 * Only one column gets the accent font; other columns get null.
	 */
	@Override protected Font getFont(TObject ele, String prop) {
		if (prop.equalsIgnoreCase(strings[15]))
			return accentFont;
		return null;
	}

	@Override protected Color getForeground(TObject ele, String prop) {
		if (prop.equalsIgnoreCase(strings[15]))
			return DateFormats.colorOf(ele.get(prop));
		return null;
	}

	@Override protected Color getBackground(TObject ele, String prop) {
		if (prop.equalsIgnoreCase(strings[31]))
			return ColorPalette.WHITE.color();
		return null;
	}

	/**
	 * The first two checks both use ValueFormatter, one column goes through DateFormats, and
	 * anything else is returned as stored.
	 */
	@Override public String formatValue(TObject ele, String prop) {
		if (prop.matches(strings[1]))
			return ValueFormatter.format(ele.get(prop));
		if (prop.matches(strings[10]))
			return ValueFormatter.format(ele.get(prop));
		if (prop.equalsIgnoreCase(strings[5]))
			return DateFormats.format(ele.get(prop));
		return ele.get(prop);
	}

	@Override protected void createWidget(Composite parent, TObject ele) {
		DateFormats.addDetails(panel.context, detailArea(), ele.get(strings[30]));
	}

	@Override public void onRowSelected(TObject ele) {}
	@Override public void onClose() {}
}
