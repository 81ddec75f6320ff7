/*
 * Shows records from the service in a table for the date range and filter held in a shared Report
 * context. Choosing a value in the filter combo writes context.filter and refreshes the page,
 * which in turn queries the service through fetch. Style hooks pick a font and colors for single
 * columns of each row. The detail area shows one formatted value and a read-only text box for the
 * selected item.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.Startup;

import shop.ColorPalette;
import shop.ComboField;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class FieldEditor extends shop.BasePage {
	
	/**
	 * Table of field names and labels, read by index throughout the class; it is filled once in
	 * the static initializer below.
	 */
	private static final String[] strings;
	static {
		// decodes the packed string table, chunk by chunk
		String[] result_array = new String[20];
		int string_index = 0;
		String string = "";
		int length_copy = string.length();
		char consume_count = 5;
		int source_index = -1;
		int key = 54;
		boolean second_part = false;
		while (true) {
			source_index++;
			char[] characters = string.substring(source_index, source_index + consume_count).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 59;
						break;
					case 1:
						mask = 115;
						break;
					case 2:
						mask = 50;
						break;
					case 3:
						mask = 43;
						break;
					case 4:
						mask = 4;
						break;
					case 5:
						mask = 8;
						break;
					default:
						mask = 65;
						break;
				}
				characters[i] = (char) (characters[i] ^ (key ^ mask));
				i++;
			} while (i < characters.length);
			result_array[string_index++] = new String(characters).intern();
			if ((source_index += consume_count) < length_copy) {
				consume_count = string.charAt(source_index);
				continue;
			}
			if (second_part) break;
			string = "";
			length_copy = string.length();
			consume_count = 8;
			source_index = -1;
			key = 76;
			second_part = true;
		}
		strings = result_array;
	}
	
	/**
	 * Shared state: fetch reads its service, dates and filter, loadValue reads its parameters, and
	 * the combo listener writes its filter.
	 */
	final Report context;
	
	FieldEditor(Report context, Composite composite, String[] columns, EnumSet options) {
		super(composite, columns, options);
		this.context = context;
	}
	
	@Override
	protected void createWidgets() {
		initTable();
		initToolbar();
		//create filter drop down:
		ComboField combo_field = new ComboField(filterArea, strings[4], Startup.whitelist, strings[0]).width(100);
		///////////////////////////////////////
		// listener to trigger reload when the filtered type changes:
		///////////////////////////////////////
		combo_field.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
			// The filter is stored before refresh so that the next fetch queries with the newly
			// chosen value.
			context.filter = combo_field.getValue();
			refresh(true);
		});
	}
	
	@Override
	protected TResult fetch() {
		try {
			// Both ends of the range use the same Startup.timestampFormatter, and the filter is
			// whatever the combo last set.
			TResult result = context.service.query(context.startDate.format(Startup.timestampFormatter), context.endDate.format(Startup.timestampFormatter), context.filter);
			// DateFormats::convert is handed to result.apply before the rows reach the table.
			result.apply(DateFormats::convert);
			return result;
		} catch (ServiceException e) {
			return TResult.EMPTY;
		}
	}
	
	@Override
	protected void loadValue() {
		// Copies the context parameter with the same key into this page's object.
		putObject(strings[9], context.parameters.get(strings[9]));
	}
	
	@Override
	protected void showDialog() {
		new Popup(this).open();
	}
	
	@Override
	protected boolean matches(TObject item) {
		// Searching checks only these four fields of each item.
		return matchesAny(item, new String[]{strings[16], strings[17], strings[9], strings[19]});
	}
	
	@Override
	protected Font getFont(TObject item, String field) {
		// Only this one column can get highlightFont; null keeps the default font everywhere else.
		if (field.equalsIgnoreCase(strings[9])) {
			if (!item.equalsAny(strings[11], new String[]{""})) return highlightFont;
		}
		return null;
	}
	
	@Override
	protected Color getBackgroundColor(TObject item, String field) {
		// This column is always colored, either green or white; every other column gets null and
		// keeps the default background.
		if (field.equalsIgnoreCase(strings[5])) {
			if (item.equalsAny(strings[18], new String[]{""})) return ColorPalette.CLOVERGREEN.color();
			else return ColorPalette.WHITE.color();
		}
		return null;
	}
	
	@Override
	protected Color getForegroundColor(TObject item, String field) {
		if (field.equalsIgnoreCase(strings[9])) {
			// Upper-casing the status makes the comparisons below ignore case.
			String status = item.get(strings[11]).toUpperCase();
			if (status.equals("") || status.equals("") || status.equals("")) {
				return ColorPalette.RED.color();
			}
			if (status.equals("")) {
				return ColorPalette.YELLOW2.color();
			}
		}
		return null;
	}
	
	/**
	 * Empty: this page keeps no state of its own beyond the context.
	 */
	@Override
	public void reset() {
	}
	
	@Override
	public void onLoad(TObject item) {
	}
	
	@Override
	public void onUnload(TObject item) {
	}
	
	@Override
	protected void createField(Composite composite, TObject item) {
		// The widgets go into the composite returned by getDetailComposite().
		Composite c = getDetailComposite();
		new shop.FieldEditor(c, strings[1], ValueFormatter.format(item.get(strings[7])));
		WidgetFactory.createLabel(c, strings[8]);
		// Read-only, wrapping and multi-line, filled horizontally with a 40-pixel height hint, so
		// long text wraps inside a small fixed box.
		Text reason_text = new Text(c, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
		reason_text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		reason_text.setText(item.get(strings[6]));
		WidgetFactory.setHeightHint(reason_text, 40);
	}
}
