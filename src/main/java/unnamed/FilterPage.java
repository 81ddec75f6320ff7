/*
 * Lists occupancy records for the owning tab, with every loaded record shown unfiltered. Any field
 * whose key matches a pattern from the string table is formatted in MB units. Loading, new records
 * and the dialog's options all come from model.context. The static initializer fills the string
 * table when the class loads, before any method reads it.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class FilterPage extends BasePage {

	/**
	 * Owning tab whose context supplies the loaded results, new records and dialog options.
	 */
	final AccountSummaryTab model;
	
	FilterPage(final AccountSummaryTab model, final Composite composite, String[] columns,
			EnumSet options) {
		// the owning tab is set before the base page builds its controls
		this.model = model;
		super(composite, columns, options);
	}

	@Override
	public String lookupValue(final TObject record, final String key) {
		// String.matches must match the whole key, not just part of it; only matching keys are
		// formatted, and all others are returned as stored.
		if ((key.matches(strings[0]))) {
			return Formatter.formatText(record.get(key), Formatter.MB);
		}
		return record.get(key);
	}

	@Override
	protected	void buildControls() {
 		// nullop
	}

	@Override
	public void reset() {
	}

	@Override
	protected TResult loadResults() {
		try {
			return model.context.loadOccupancy(false);
		}
		catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
		}
		return null;
	}

	@Override
	protected TObject createRecord() {
		return model.context.createObject(strings[1]);
	}

	@Override
	protected boolean accept(final TObject record) {
		// Every record passes, so the page filters nothing.
		return true;
	}

	@Override
	protected void openDialog() {
		new TitledActionGroup(this, strings[2],
				model.context.getOptions()).open();
	}

	@Override
	protected void fillLabels(final Composite pageComposite, final TObject s) {
	}

	@Override
	public void recordSelected(TObject s) {
	}

	@Override
	public void recordOpened(TObject s) {
	}

	private static final String[] strings;
	// decodes the encrypted string table
	static {
		// Three entries, filled in the order the segments appear in data.
		String[] decoded = new String[3];
		int stringsIndex = 0;
		String data = "";
		int length = data.length();
		int segmentLength = 46;
		int offset = -1;
		int keyOffset = 38;

		while (true) {
			offset = offset + 1;
			// Each segment starts one char past the current offset, so the char before it holds
			// its length.
			char[] chunk = data.substring(offset, (offset + segmentLength)).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 115;
					break;
				case 2:
					mask = 1;
					break;
				case 3:
					mask = 115;
					break;
				case 4:
					mask = 46;
					break;
				case 5:
					mask = 12;
					break;
				default:
					mask = 94;
					break;
				}
				// Each char is XORed with keyOffset ^ mask, where the mask cycles on index modulo
				// 7; for index 9, 9 % 7 = 2 gives mask 1 and key 38 ^ 1 = 39.
				chunk[index] = (char) (chunk[index] ^ (keyOffset ^ mask));
				index++;
			} while (index < chunk.length);
			decoded[stringsIndex++] = new String(chunk).intern();

			if ((offset += segmentLength) < length) {
				// The char right after a segment is read as the next segment's length; the loop
				// ends once offset reaches the end of data.
				segmentLength = data.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
	}

}
