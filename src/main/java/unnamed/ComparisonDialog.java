/*
 * Builds a dialog that takes a copy of the owner's check result, filtered by a typed name, and
 * compares it with a table loaded from a server picked in a combo. It then lists the values found
 * on only one side. Picking a server creates the data set and fills the table combo, and the
 * button runs applyFilter with the typed name. applyFilter does nothing until a server has been
 * picked, because dataSet stays null until then. All display text and column keys come from the
 * decoded STRINGS table.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.BaseDialog;
import shop.ColorPalette;
import shop.ComboField;
import shop.DateFormats;
import shop.FilterTableWidget;
import shop.LabelBuilder;
import shop.ModCounter;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ComparisonDialog extends BaseDialog {

	ComboField nameText;
	ComboField listCombo;
	ComboField listView;
	LabelBuilder statusLabel;
	Composite listArea;
	Composite bodyComposite;
	AppContext2 dataSet;
	FilterTableWidget addedList;
	FilterTableWidget removedList;
	final SettingsPage owner;
	/**
	 * Filled once by the static block; every use reads a slot by a fixed index.
	 */
	private static final String[] STRINGS;

	// Decodes the string table: length-prefixed chunks, each char XORed with a key and a 7-step mask.
	static {
		String[] table = new String[31];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 26;
		int pos = -1;
		int key = 4;
		boolean lastSection = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 121;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 103;
						break;
					case 3:
						mask = 43;
						break;
					case 4:
						mask = 118;
						break;
					case 5:
						mask = 80;
						break;
					default:
						mask = 1;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			// The char right after each chunk gives the length of the next chunk, so the data
			// alternates between a length marker and its payload.
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// Once the first section runs out, one more section is read with its own key and
			// starting length, and then the loop ends.
			if (lastSection)
				break;
			data = "";
			dataLength = data.length();
			chunkLength = 11;
			pos = -1;
			key = 106;
			lastSection = true;
		}
		STRINGS = table;
	}

	ComparisonDialog(SettingsPage owner) {
		super(STRINGS[23], 800);
		this.owner = owner;
	}

	private void applyFilter(String name) {
		if (dataSet == null)
			return;
		String[] flags = SettingsPage.getSharedStrings();

		ArrayList<String> added = new ArrayList<>();

		ArrayList<String> removed = new ArrayList<>();

		// Works on a clone so the owner's result is not narrowed; items that match the typed name
		// in the given column are dropped.
		TResult current = owner.checkResult.clone();
		current.filter(item -> !item.equalsAny(STRINGS[11], new String[] { name }));

		try {
			TResult other = dataSet
					.queryTable(listView.getText());
			// added holds values of the chosen table that are missing from the current result, and
			// removed holds the reverse; for example, table {a, b} against current {b, c} gives
			// added [a] and removed [c].
			for (TObject item : other) {
				String value = item.get(STRINGS[29]);
				if (!current
						.containsValue(STRINGS[13], value))
					added.add(value);
				// When there are no shared strings, each loop stops after its first item.
				if (flags == null)
					break;
			}

			for (TObject item : current) {
				String value = item.get(STRINGS[24]);
				if (!other
						.containsValue(STRINGS[4], value))
					removed.add(value);
				if (flags == null)
					break;
			}
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			return;
		}

		addedList
				.setResult(added);
		removedList
				.setResult(removed);
		// Any difference turns the status red; only an empty diff gives green, and even then a
		// null shared-strings array switches it back to red.
		if (!added.isEmpty() || !removed.isEmpty()) {
			statusLabel.setText(STRINGS[0]);

			statusLabel.setForeground(ColorPalette.RED
					.getColor());
		} else {
			statusLabel.setText(STRINGS[22]);
			statusLabel.setForeground(ColorPalette.GREEN
					.getColor());
			if (flags == null) {
				statusLabel.setText(STRINGS[0]);
				statusLabel.setForeground(ColorPalette.RED
						.getColor());
			}
		}

		// Lays out the body again so the new status text is sized.
		bodyComposite.layout(true);
	}

	@Override
	protected Control createDialogArea(Composite comp) {
		Composite main = WidgetFactory.createMainComposite(comp, 1);
		Composite form = WidgetFactory.createComposite(main, 7);
		nameText = new ComboField(form,
				STRINGS[12],
				owner.loadResult
						.getColumn(STRINGS[7]),
				"");
		TResult lists = Startup.servers
				.clone();
		// Servers whose boolean column is set are dropped; each combo entry joins two columns of a
		// row.
		lists.filter(item -> !item.getBool(STRINGS[17]));
		listCombo = new ComboField(form,
				STRINGS[10],
				lists.joinColumns(STRINGS[25], STRINGS[27]),
				"");
		listCombo.addListener(
				SWT.Selection, (Listener & Serializable) event -> {
					try {
						// Each selection replaces dataSet with a context for the resolved value
						// and refills the table combo; if building the context fails, the previous
						// one stays.
						dataSet = new AppContext2(DateFormats.resolve(listCombo.getSelectedValue()));
						listView.setItems(dataSet.listTables().getColumn(STRINGS[18]));
					} catch (ServiceException e) {
						WidgetFactory.showError(e.getMessage());
					}
				});
		listView = new ComboField(form,
				STRINGS[21],
				new ArrayList<String>(), "");
		WidgetFactory.createButton(form).addListener(SWT.Selection,
				(Listener & Serializable) event -> applyFilter(nameText
						.getText()));
		bodyComposite = WidgetFactory.createComposite(main, 1);
		statusLabel = new LabelBuilder(bodyComposite, "");
		String[] flags = SettingsPage.getSharedStrings();

		listArea = WidgetFactory.createComposite(main, 2);
		addedList = new FilterTableWidget(listArea, new TResult(),
				STRINGS[1],
				15,
				STRINGS[26]);

		removedList = new FilterTableWidget(listArea,
				new TResult(),
				STRINGS[16],
				15,
				STRINGS[15]);
		// When the shared strings are null, the modification counter goes up by one each time the
		// dialog area is built.
		if (flags == null) {
			int count = ModCounter.getCount();
			count++;
			ModCounter.setCount(count);
		}
		return main;
	}
}
