/*
 * A filter-and-detail page: it builds filter combos and an apply button, passes the chosen filter
 * values to the shared ActionRegistry when executed, and shows one record's fields in a two-column
 * section. It also styles a single column of the result by the record's data. The combos live on
 * the shared state object, so initWidgets must run before execute reads their indices. All labels
 * and field keys come from the lookupStrings table filled by the static initializer.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.Startup;

import shop.BasePage;
import shop.DetailDialog;
import shop.ColorPalette;
import shop.ComboField;
import shop.DateFormats;
import shop.FieldEditor;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ConfigPage2 extends BasePage {

	final TObject settings;
	final TObject request;
	/**
	 * Shared with other code: it holds the combos, the chosen value and the result that execute
	 * returns.
	 */
	final ActionRegistry state;

	ConfigPage2(ActionRegistry state, Composite parent, PageContext ctx, TObject settings, TObject request) {
		super(parent, ctx);
		this.state = state;
		this.settings = settings;
		this.request = request;
	}

	@Override
	protected void initWidgets() {
		// The layout and data must exist first, because the combos below are placed in filterArea
		// and read their item lists from state.
		createLayout();
		loadData();

		// Both combos are kept on state rather than locally, since execute later reads their
		// selected indices from there.
		state.option2Combo = new ComboField(filterArea, lookupStrings[18], state.option2Items, "").setWidth(100);
		state.optionCombo = new ComboField(filterArea, lookupStrings[13], state.optionItems, lookupStrings[19]).setWidth(100);

		final ComboField combo = new ComboField(filterArea, lookupStrings[7], Startup.whitelist, state.selectedValue).setWidth(100);

		// The intersection cast makes the lambda serializable; the choice is recorded against a
		// long read from settings before refresh runs, so the refresh sees the new value.
		WidgetFactory.createButton(filterArea).addListener(SWT.Selection, (Listener & Serializable) e -> {
			state.selectedValue = combo.getValue();
			Startup.monitor.record(settings.getLong(lookupStrings[6]), state.selectedValue);
			refresh(true);
		});
	}

	@Override
	protected TResult execute() {
		state.apply(
				request.get(lookupStrings[20]),
				state.optionCombo.getSelectedIndex().intValue(),
				state.option2Combo.getSelectedIndex().intValue(),
				state.selectedValue);

		// Returns whatever apply stored in state, not a value computed here.
		return state.result;
	}

	@Override
	protected void buildContent(Composite parent, final TObject data) {
		// The section is a two-column grid, so each label is followed by its field on the same
		// row.
		Composite sec = WidgetFactory.createComposite(getSection(1), 2);

		new FieldEditor(sec, lookupStrings[4], ValueFormatter.format(data.get(lookupStrings[21]))).create();
		DateFormats.addDateField(state.context, sec, data.get(lookupStrings[8]));

		WidgetFactory.addLabel(sec, lookupStrings[17]);
		final Text txNotice = new Text(sec, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txNotice.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txNotice.setText(data.get(lookupStrings[11]));
		WidgetFactory.setTextLimit(txNotice, 40);
	}

	@Override
	public String resolveValue(TObject data, String field) {
		// Only this one field is formatted; every other field's raw value is returned.
		if (field.equalsIgnoreCase(lookupStrings[1]))
			return ValueFormatter.format(data.get(field));

		return data.get(field);
	}

	@Override
	protected Color getForeground(TObject data, String field) {
		// Colouring applies to one column only; every other field gets null.
		if (!field.equalsIgnoreCase(lookupStrings[5]))
			return null;

		// The checks run in order, so a record matching both conditions is shown red, not yellow.
		if (data.matches(lookupStrings[0], "", "", "")) {
			return ColorPalette.RED.toColor();
		} else if (data.equalsAny(lookupStrings[10], new String[] { "" })) {
			return ColorPalette.YELLOW2.toColor();
		}

		return ColorPalette.BLACK.toColor();
	}

	@Override
	protected Font getFont(TObject data, String field) {
		if (field.equalsIgnoreCase(lookupStrings[5]))
			return font;

		return null;
	}

	@Override
	protected Color getBackground(TObject data, String field) {
		if (field.equalsIgnoreCase(lookupStrings[5]))
			return ColorPalette.WHITE.toColor();

		return null;
	}

	@Override
	protected void openDetailDialog() {
		new DetailDialog(this, state.context).show();
	}

	@Override
	protected boolean canEdit(TObject data) {
		return true;
	}

	@Override
	public void onDataLoaded(TObject data) {}

	@Override
	public void onDataChanged(TObject data) {}

	@Override
	public void onDispose() {}
	/**
	 * Filled once by the static block below, with 22 entries read by fixed index throughout the
	 * page.
	 */
	private static final String[] lookupStrings;

	static {
		// Decodes the lookup strings: each blob holds XOR-masked parts, each followed by the length of the next part
		String[] strings = new String[22];
		int strIndex = 0;
		String blob = "";
		int blobLength = "".length();
		// The first part of each blob has a fixed length; each later length is read from the
		// character that follows a part.
		int partLength = 8;
		int key = 88;
		boolean lastBlob = false;
		int n = -1;
		while (true) {
			n++;
			char[] cs = blob.substring(n, n + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 55;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 30;
						break;
					case 3:
						mask = 42;
						break;
					case 4:
						mask = 20;
						break;
					case 5:
						mask = 110;
						break;
					default:
						mask = 81;
						break;
				}
				// The mask cycles every seven characters and is combined with the key of the
				// current blob.
				cs[j] = (char) (cs[j] ^ (key ^ mask));
				j++;
			} while (j < cs.length);
			strings[strIndex++] = new String(cs).intern();

			n += partLength;
			if (n < blobLength) {
				// n now points at the length character, and the n++ at the top of the loop steps
				// past it.
				partLength = blob.charAt(n);
				continue;
			}
			// After the second blob is used up, the table is complete and the loop stops.
			if (lastBlob)
				break;
			blob = "";
			blobLength = "".length();
			partLength = 9;
			key = 63;
			lastBlob = true;
			n = -1;
		}
		lookupStrings = strings;
	}
}
