/*
 * Pages through a pool's scripts inside a PoolDetailDialog. buildControls adds running and failed
 * count labels to the status area, and a checkbox and script combo to the filter area, and stores
 * all four on the dialog. Changing either control reruns onsearch(true), and loadResults reads
 * them to choose between service.listAll and service.list for the pool. updateCounts and colorFor
 * both test the field named by strings[3] to tally and tint records. All labels, keys and patterns
 * come from the string table decoded when the class loads.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class SettingsPage6 extends BasePage {

	/**
	 * Owning dialog: supplies the service, pool and script names, and holds the widgets this page
	 * creates, which loadResults and updateCounts later read.
	 */
	final PoolDetailDialog widgets;

	SettingsPage6(PoolDetailDialog _widgets, Composite composite, String[] columns) {
		// the owning dialog is set before the base page builds its controls
		widgets = _widgets;
		super(composite, columns);
	}

	@Override
	protected void buildControls() {
		// Both areas must exist before the labels and fields below are placed in them.
		super.createStatusArea();
		super.createFilterArea();
		
		widgets.runningLabel = new LabelBuilder(statusArea,
				strings[20], "").build();
		widgets.runningLabel.setWidth(45);

		widgets.failedLabel = new LabelBuilder(statusArea,
				strings[27], "").build();
		widgets.failedLabel.setWidth(45);
		
		widgets.optionCheckbox = new CheckboxField(filterArea,
				strings[24], true);
		// Toggling reruns the search, so loadResults picks listAll when checked and list when
		// unchecked.
		widgets.optionCheckbox.addListener(SWT.Selection, (Listener & Serializable) e -> onsearch(true));
		
		widgets.scriptCombo = new ComboField(filterArea, 
				strings[13], widgets.scriptNames,
				widgets.scriptName).withWidth(0x12c);
		widgets.scriptCombo.addListener(SWT.Selection, (Listener & Serializable) e -> onsearch(true));
	}
	
	@Override
	protected TResult loadResults() {
		try {
			// Until buildControls has created the combo, listAll is used with the dialog's preset
			// scriptName.
			if (widgets.scriptCombo != null) {
				final String scriptname = widgets.scriptCombo.getValue("");
				if(widgets.optionCheckbox.isChecked())
					return widgets.service.listAll(widgets.pool, scriptname);
				else
					return widgets.service.list(widgets.pool, scriptname);
			}
			else
				return widgets.service.listAll(widgets.pool, widgets.scriptName);
		}
		catch (ServiceException e) {
			// The error is shown and TResult.EMPTY is returned, so the page receives an empty
			// result rather than null.
			WidgetFactory.showError(e.getMessage());
		}
		return TResult.EMPTY;
	}

	@Override
	protected boolean accept(TObject record) {
		// A record is kept only if matchesAny succeeds against the single pattern strings[16].
		return matchesAny(record, new String[] { strings[16] });
	}

	@Override
	public String lookupValue(final TObject record, final String key) {
		if ((key.matches(strings[5]))) {
			// Matching fields are read as doubles before the MB formatting, unlike other keys,
			// which are returned as raw text.
			return Formatter.format(record.getDouble(key), Formatter.MB);
		}
		return record.get(key);
	}

	@Override
	protected void updateCounts() {
		int running=0;
		int failed=0;
		for (final TObject record : getRecords()) {
			// The two tests are independent: with five records, two equal to strings[12] and one
			// equal to strings[2], the labels show 2 and 1.
			if (record.equalsAny(strings[3], new String[] {strings[12]})) {
				running++;
			}
			if (record.equalsAny(strings[3], new String[] {strings[2]})) {
				failed++;
			}
		}
		// The running count is passed as an int, while the failed count is passed as a String.
		widgets.runningLabel.setValue(running);
		widgets.failedLabel.setValue(String.valueOf(failed));
	}

	@Override
	protected TObject createRecord() {
		return widgets.service.createObject(strings[18]);
	}

	@Override
	protected void openDialog() {
		new TitledActionGroup(this, widgets.pool, widgets.service.getDescription()).open();
	}

	@Override
	public void recordSelected(TObject s) {
	}

	@Override
	protected void fillLabels(Composite pageComposite, TObject s) {
		// Fields go into the detail composite from getDetailComposite, not the pageComposite
		// argument.
		final Composite composite2 = getDetailComposite();
		new FieldEditor(composite2,
				strings[19], s.get(strings[4]));
		new FieldEditor(composite2,
				strings[22], s.get(strings[10]));
	}

	@Override
	protected Color colorFor(final TObject record, final String field) {
		// The yellow test runs first, so a value matching both tests turns yellow; returning null
		// leaves the default color.
		if (record.equalsAny(strings[3], new String[] {strings[17]})) {
			return ColorPalette.YELLOW.toColor();
		}
		else
			if (record.equalsAny(strings[3], new String[] { strings[14],strings[8]}  )  ) {
			return ColorPalette.RED.toColor();
		}
		return null;
	}

	@Override
	public void recordOpened(TObject s) {
	}

	private static final String[] strings;
	// decodes the encrypted string table
	static {
		// The 28 slots are filled across two encoded parts, each decoded with its own key.
		String[] decoded = new String[28];
		int stringsIndex = 0;
		String data = "";
		int length = data.length();
		int segmentLength = 30;
		int offset = -1;
		int keyOffset = 25;
		boolean lastPart = false;

		while (true) {
			offset = offset + 1;
			char[] chunk = data.substring(offset, (offset + segmentLength)).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 15;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 1;
					break;
				case 4:
					mask = 70;
					break;
				case 5:
					mask = 113;
					break;
				default:
					mask = 9;
					break;
				}
				// Each char is XORed with keyOffset ^ mask, where the mask cycles on index modulo
				// 7; in the first part, index 4 gives 25 ^ 70 = 95.
				chunk[index] = (char) (chunk[index] ^ (keyOffset ^ mask));
				index++;
			} while (index < chunk.length);
			decoded[stringsIndex++] = new String(chunk).intern();

			if ((offset += segmentLength) < length) {
				// The char after each segment sets the next segment's length; once data runs out,
				// the first part hands over to the second part.
				segmentLength = data.charAt(offset);
				continue;
			}
			// After the second part runs out, decoding stops.
			if (lastPart) {
				break;
			}
			// second encoded part uses its own key
			data = "";
			length = data.length();
			// The counters restart for the new data: segment length 32, offset -1 and key 44, with
			// lastPart set so the next exhaustion ends the loop.
			segmentLength = 32;
			offset = -1;
			keyOffset = 44;
			lastPart = true;
		}
		strings = decoded;
	}

	@Override
	public void reset() {
		
	}

}
