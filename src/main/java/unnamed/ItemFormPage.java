package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class ItemFormPage extends BasePage {

	final FormContext context;

	ItemFormPage(FormContext context, Composite parent, String[] dataHeaders,
			EnumSet loadOptions) {
		this.context = context;
		super(parent, dataHeaders, loadOptions);
	}

	@Override
	protected void init() {
		buildLayout();
		findControl(STRINGS[20]).addListener(SWT.Selection, (Listener & Serializable)  e -> {
			loadItems();
			setLoading(true);
		});
		ComboOptions opts = new ComboOptions(context.items).setFilter(STRINGS[17]);
		context.typeCombo = new ComboField2(filterArea, opts);
		context.typeCombo.addListener(SWT.Selection,  (Listener & Serializable) e -> refresh());
		buildFields();
		ComboOptions valueOpts = new ComboOptions(context.form.rows).setFilter(STRINGS[9]);
		context.valueCombo = new ComboField2(filterArea, valueOpts);
		context.valueCombo.addListener(SWT.Selection, (Listener & Serializable ) e -> refresh());
		context.summaryLabel = new LabelBuilder(statusArea, STRINGS[4], "").build();
		context.totalLabel = new LabelBuilder(statusArea, STRINGS[24], "").build();
		if (Session.getInstance().getMainSize().x < 1300) {
			context.typeCombo.setHeight(100);
			context.valueCombo.setHeight(100);
		}
	}

	private void loadItems() {
		ItemLoader loader = new ItemLoader(context.form.source);
		if (!loader.confirm()) {
			return;
		}
		context.items.clear();
		new LoadTask(this, STRINGS[25], "", loader).run();
		context.typeCombo.setList(context.items);
	}

	@Override
	protected void updateSummary() {
		TResult rs = this.currentResult();
		context.summaryLabel.setValue(Formatter.format(rs.getValue(STRINGS[21])) + STRINGS[8]);
		context.totalLabel.setValue(Formatter.formatWith(rs.getRaw(STRINGS[15]), Formatter.MB));
		statusArea.layout(true);
	}

	@Override
	protected TResult getResult() {
		return context.result;
	}

	@Override
	public String formatValue(TObject row, String field) {
		if (field.equalsIgnoreCase(STRINGS[23])) {
			return DateFormats.format(row.getInt(field));
		}
		if (field.equalsIgnoreCase(STRINGS[1])) {
			return Formatter.formatText(row.get(field), Formatter.MB);
		}
		if (field.equalsIgnoreCase(STRINGS[12])) {
			return row.getFormatted(field);
		}
		return row.get(field);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onItemSelected(TObject item) {
	}

	@Override
	public void onItemChanged(TObject item) {
	}

	@Override
	protected void populateRow(Composite row, TObject item) {
		Composite parent = getChild(1);
		context.form.populate(parent, item);
	}

	@Override
	protected Color getCellColor(TObject row, String field) {
		if (field.equalsIgnoreCase(STRINGS[0])) {
			return Colors.highlight;
		}
		return null;
	}

	@Override
	protected boolean canSelect(TObject item) {
		if (!context.typeCombo.isNone()) {
			if (!item.equalsAny(STRINGS[5], new String[]{context.typeCombo.getValue()})) {
				return false;
			}
		}
		if (!DateFormats.matches(context.valueCombo, item)) {
			return false;
		}
		if (!matchesAny(item, new String[]{STRINGS[26]})) {
			return false;
		}
		return true;
	}

	@Override
	protected void showDialog() {
		new TitledActionGroup(ItemFormPage.this, STRINGS[6]).show();
	}

	// XORs each character with the key and a mask that repeats every seven characters
	private static String decrypt(String part, int key) {
		char[] chars = part.toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0: mask = 67; break;
			case 1: mask = 27; break;
			case 2: mask = 124; break;
			case 3: mask = 114; break;
			case 4: mask = 13; break;
			case 5: mask = 109; break;
			default: mask = 49; break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < length);
		return new String(chars).intern();
	}

	private static final String[] STRINGS;

	// Each block holds length-prefixed parts; the second block uses another key
	static {
		String[] strings = new String[28];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\f';
		int pos = -1;
		int key = 7;
		boolean lastBlock = false;
		while (true) {
			pos++;
			String part = data.substring(pos, pos + partLength);
			strings[count++] = decrypt(part, key);
			if ((pos += partLength) < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = '\u000b';
			pos = -1;
			key = 55;
			lastBlock = true;
		}
		STRINGS = strings;
	}
}
