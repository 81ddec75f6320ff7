/*
 * Builds a dialog that collects a path, typed or picked through a FileChooser, plus a checkbox
 * option and an optional date, then hands the chosen items to context.client.startRestore when the
 * user finishes. All labels and keys come from the strings table, which the static block fills
 * once when the class loads. canFinish reads input and checkBox, so fillArea must have built them
 * first. On success it applies a text and sets context.visible; otherwise it shows the returned
 * error.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.DateTimePicker;
import shop.LabelBuilder;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class RestorePage extends AbstractResultDialog {

	private TextField input;
	private CheckboxField checkBox;
	private DateTimePicker datePicker;
	final protected TResult items;
	final RecordTabs context;
	/**
	 * Shared table of decoded constants, indexed by position throughout the class.
	 */
	private static final String[] strings;

	// Decodes the encoded string constants of this class.
	static {
		String[] decoded = new String[28];
		// The second call starts at the count returned by the first, so both blocks fill one
		// array.
		int count = decodeBlock("", ' ', 101, decoded, 0);
		decodeBlock("", '\u0014', 107, decoded, count);
		strings = decoded;
	}

	/**
	 * Splits data into chunks and XORs each char with key ^ mask, interning the result into
	 * target; returns the next free index. With firstLength 3, chars 0–2 form the first string,
	 * the char at 3 gives the next length, and that chunk starts at 4.
	 */
	private static int decodeBlock(String data, char firstLength, int key, String[] target, int count) {
		int length = data.length();
		int chunkLength = firstLength;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 111;
					break;
				case 1:
					mask = 57;
					break;
				case 2:
					mask = 76;
					break;
				case 3:
					mask = 30;
					break;
				case 4:
					mask = 72;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 123;
					break;
				}
				// The mask cycles by position, so index 7 reuses the mask of index 0.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			target[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= length) {
				return count;
			}
			chunkLength = data.charAt(offset);
		}
	}

	public RestorePage(final RecordTabs context, TResult result) {
		super(strings[2]);
		this.context = context;
		items = result;
		this.setAutoSave(false);
		this.setDialogWidth(800);
	}

	@Override
	public void fillArea(Composite container) {
		Composite top = WidgetFactory.createGrid(container, 2);
		// Only when exactly one item is selected, a field shows three of its values joined without
		// a separator.
		if (items.count() == 1) {
			TObject first = items.first();
			new TextField(top, strings[8], first.get(strings[5]) + first.get(strings[20]) + first.get(strings[1]));
			WidgetFactory.addSpacer(top, 10, 2);
		}

		new LabelBuilder(top, strings[26]);
		Composite filterRow = WidgetFactory.createRow(top, 2);
		input = new TextField(filterRow, "", 1024);
		// The intersection cast makes the lambda serializable; input changes only when runDialog
		// returns true.
		WidgetFactory.createButton(filterRow, strings[4]).addListener(SWT.Selection, (Listener & Serializable) e -> {
			FileChooser chooser = new FileChooser(context);
			if (chooser.runDialog()) {
				input.setValue(chooser.selection);
			}
		});

		WidgetFactory.addSpacer(top, 10, 2);

		this.checkBox = new CheckboxField(top, strings[22], false);
		WidgetFactory.addSpacer(top, 10, 2);

		CheckboxField dateCheckBox = new CheckboxField(top, strings[25], false);
		// Keeps the picker's enabled state equal to the box, reading datePicker at event time.
		dateCheckBox.addListener(SWT.Selection, (Listener & Serializable) e -> datePicker.setEnabled(dateCheckBox.isSelected()));

		this.datePicker = new DateTimePicker(top, strings[14], LocalDate.from(LocalDateTime.now()));
		this.datePicker.setEnabled(false);
	}

	@Override
	protected boolean canFinish() {
		if (!WidgetFactory.confirm(strings[13], strings[19])) {
			return false;
		}

		// Every item gets the same path before the call, so the items are changed even when the
		// request fails.
		items.forEach(object -> object.put(strings[10], this.input.getValue()));
		TObject response = context.client.startRestore(checkBox.isSelected(), items);

		// Any nonzero status counts as failure, and the dialog returns whatever showError returns.
		if (response.getInt(strings[27]) != 0) {
			return WidgetFactory.showError(response.get(strings[16]));
		} else {
			applyText(strings[3]);
			this.context.visible = true;
			return true;
		}
	}
}
