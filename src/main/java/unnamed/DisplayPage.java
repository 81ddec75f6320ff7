/*
 * Shows a read-only detail list loaded from owner.context.queryDetails and filtered only by text.
 * If the query throws ServiceException, the message is shown in an error dialog and null is
 * returned as the result. Cells are styled per field name: one field takes its background from
 * DateFormats.getColor, and another is drawn in white with the page font.
 */
package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.ColorPalette;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DisplayPage extends BasePage {
	final DetailContext owner;
	private static final String[] STRINGS;
	DisplayPage(DetailContext owner, Composite parent, String[] columns) {
		super(parent, columns);
		this.owner = owner;
	}
	@Override protected void init() {
		beginInit();
		endInit();
	}
	@Override protected TResult query() {
		try {
			return owner.context.queryDetails();
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			// The error is reported to the user here, so callers receive null and no exception.
			return null;
		}
	}
	@Override protected boolean accept(TObject data) {
		// A row is kept when the text filter matches any of these three fields.
		return matchesFilter(data, new String[] { STRINGS[4], STRINGS[0], STRINGS[2] });
	}
	@Override protected void startLoading() {
		new DetailLoader2(this, owner.context).start();
	}
	@Override public String getColumnText(TObject data, String field) {
		if (field.matches(STRINGS[5])) return ValueFormatter.format(data.get(field));
		// Fields outside the pattern return the raw value without going through
		// super.getColumnText, unlike the list page.
		return data.get(field);
	}
	@Override protected Color getBackground(TObject data, String field) {
		if (field.equalsIgnoreCase(STRINGS[3])) {
			return DateFormats.getColor(data.get(field));
		}
		// Every other field returns null.
		return null;
	}
	@Override protected Color getForeground(TObject data, String field) {
		if (field.equalsIgnoreCase(STRINGS[1]))
			return ColorPalette.WHITE.toColor();
		return null;
	}
	@Override protected Font getFont(TObject data, String field) {
		if (field.equalsIgnoreCase(STRINGS[1]))
			return font;
		return null;
	}
	@Override public void onCreate() { }
	@Override public void onSelect(TObject data) { }
	@Override public void onActivate(TObject data) { }
	@Override protected void fillDetails(Composite parent, TObject data) { }
	// Decodes the obfuscated string table.
	static {
		// The six entries come from two data blocks, decoded with key 40 and then key 12. Each
		// segment's characters are XORed with key ^ a mask chosen by index % 7, and the char after
		// each segment gives the next segment's length.
		String[] strings = new String[6];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int partLength = 4;
		int pos = -1;
		int key = 40;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 14; break;
					case 1: mask = 8; break;
					case 2: mask = 20; break;
					case 3: mask = 83; break;
					case 4: mask = 127; break;
					case 5: mask = 84; break;
					default: mask = 55; break;
				}
				chars[index] ^= key ^ mask;
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = 7;
			pos = -1;
			key = 12;
			lastBlock = true;
		}
		STRINGS = strings;
	}
}
