package app.report;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.CheckboxField;
import shop.LabelBuilder;
import shop.DateFormats;
import shop.BasePage;
import shop.ColorPalette;
import shop.TitledActionGroup;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

import unnamed.db;

class RunTask
extends BasePage {
	final ItemRemover owner;
	private static final String[] strings;

	// Decodes the packed string table: two blobs of length-prefixed chunks, each char XOR-ed with a key and a 7-entry mask.
	static {
		String[] decoded = new String[28];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		char chunkLength = '\u0005';
		int position = -1;
		int key = 57;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 10;
						break;
					case 1:
						mask = 94;
						break;
					case 2:
						mask = 63;
						break;
					case 3:
						mask = 66;
						break;
					case 4:
						mask = 60;
						break;
					case 5:
						mask = 30;
						break;
					default:
						mask = 64;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = ""
					.length();
			chunkLength = ' ';
			position = -1;
			key = 50;
			secondPart = true;
		}
		strings = decoded;
	}

	@Override
	public void reset() {
	}

	@Override
	public void refresh(TObject tObject) {
	}

	@Override
	public void release(TObject tObject) {
	}

	@Override
	protected Color getBackground(TObject object, String string) {
		try {
			if (string.equalsIgnoreCase(strings[16])) {
				return ColorPalette.WHITE.getColor();
			}
			return null;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
	}

	@Override
	protected void createWidget(Composite composite, TObject object) {
		Composite area = this.getDetailArea();
		new LabelBuilder(area, object.getQuoted(strings[22]), DateFormats.format(object.get(strings[21])));
	}

	@Override
	protected TResult getResult() {
		return this.owner.data.eventResults;
	}

	@Override
	public String getText(TObject object, String string) {
		try {
			if (string.equalsIgnoreCase(strings[27])) {
				return ValueFormatter.format(object.get(string));
			}
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		try {
			if (string.equalsIgnoreCase(strings[21])) {
				return DateFormats.format(object.get(string));
			}
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		return object.get(string);
	}

	@Override
	protected Color getForeground(TObject object, String string) {
		try {
			if (string.equalsIgnoreCase(strings[9])) {
				return DateFormats.toColor(object.get(string));
			}
			return null;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
	}

	@Override
	protected boolean isEditable(TObject object) {
		String string = object.get(strings[16]).toUpperCase();
		try {
			if (!this.owner.secondFilter.isChecked() && string.equals(strings[10])) return false;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		try {
			if (!this.owner.firstFilter.isChecked() && string.equals(strings[7])) return false;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		try {
			if (!this.owner.thirdFilter.isChecked() && string.equals(strings[13])) return false;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		return this.checkFields(object, new String[]{strings[15], strings[1], strings[8]});
	}

	RunTask(ItemRemover owner, Composite composite, String[] columns) {
		super(composite, columns);
		this.owner = owner;
	}

	@Override
	protected TObject loadTarget() {
		return db.create(strings[25]);
	}

	@Override
	protected void startTask() {
		new TitledActionGroup(this, strings[12]).open();
	}

	@Override
	protected Font getFont(TObject object, String string) {
		try {
			if (string.equalsIgnoreCase(strings[16])) {
				return boldFont;
			}
			return null;
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
	}

	@Override
	protected void init() {
		this.prepareLayout();
		this.owner.firstFilter = new CheckboxField(filterArea, strings[24], this.owner.firstSelected);
		this.owner.firstFilter.addListener(SWT.Selection, (Listener & Serializable) event -> this.owner.refresh());
		this.owner.secondFilter = new CheckboxField(filterArea, strings[5], this.owner.secondSelected);
		this.owner.secondFilter.addListener(SWT.Selection, (Listener & Serializable) event -> this.owner.refresh());
		this.owner.thirdFilter = new CheckboxField(filterArea, strings[23], this.owner.thirdSelected);
		this.owner.thirdFilter.addListener(SWT.Selection, (Listener & Serializable) event -> this.owner.refresh());
	}

	private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
		return exception;
	}
}
