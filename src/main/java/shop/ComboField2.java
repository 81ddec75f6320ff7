package shop;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import tobject.TObject;
import tobject.TResult;

public class ComboField2 implements WidgetFactory {

	final ComboOptions options;

	private static final String[] KEYS;

	static {
		String[] decoded = new String[7];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '\u0003';
		int position = -1;
		int key = 9;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			// each character is xor-ed with the base key and a mask repeating every seven positions
			do {
				int mask = index % 7 == 0 ? 95 : (index % 7 == 1 ? 72 : (index % 7 == 2 ? 22 : (index % 7 == 3 ? 112 : (index % 7 == 4 ? 14 : (index % 7 == 5 ? 118 : 30)))));
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// the character after each segment holds the length of the next one
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			// the remaining entries come from a second packed text with its own key
			packed = "";
			packedLength = "".length();
			segmentLength = '\u0005';
			position = -1;
			key = 84;
			secondPart = true;
		}
		KEYS = decoded;
	}

	Label label;

	final Combo combo;

	public ComboField2(Composite composite, String txt, TResult items, String selected) {
		this(composite, new ComboOptions(items).setLabel(txt).setSelected(selected));
	}

	public ComboField2(Composite composite, String text, ArrayList<String> items, String selected) {
		this(composite, new ComboOptions(items).setLabel(text).setSelected(selected));
	}

	public ComboField2(Composite composite, ComboOptions options) {
		this.options = options;
		if (!this.options.label.isEmpty()) {
			label = WidgetFactory.createLabel(composite, WidgetFactory.formatLabel(this.options.label));
		}
		combo = new Combo(composite, this.options.style);
		combo.setVisibleItemCount(this.options.visibleItems);
		refreshItems();
		WidgetFactory.applyWidth(combo, this.options.width);
	}

	@Override
	public ComboField2 setHeight(int h) {
		WidgetFactory.setHeightHint(combo, h);
		return this;
	}

	public ComboField2 setSpacing(int spacing) {
		WidgetFactory.applySpacing(getLabel(), spacing);
		WidgetFactory.applySpacing(getControl(), spacing);
		return this;
	}

	public void selectIndex(int index) {
		if (isUsable()) {
			combo.select(index);
		}
	}

	@Override
	public String getValue() {
		return combo.getText();
	}

	@Override
	public void setValue(Object value) {
		String flowText = FlowState.getText();
		Iterator iterator = options.items.iterator();
		while (iterator.hasNext()) {
			TObject t = (TObject) iterator.next();
			if (t.equalsAny(KEYS[4], new String[] { (String) value })) {
				combo.setText(t.get(KEYS[1]));
				return;
			}
			if (flowText == null)
				break;
		}
	}

	public void addItem(String text) {
		combo.add(text, 0);
	}

	@Override
	public Combo getControl() {
		return combo;
	}

	@Override
	public Control getLabel() {
		return label;
	}

	public boolean isBlank2() {
		if (combo.getText().isBlank()) {
			return true;
		}
		return false;
	}

	@Override
	public String getRawValue() {
		if (combo == null) {
			return "";
		}
		String text = combo.getText();
		if (text == null || text.isEmpty()) {
			return "";
		}
		Object code = combo.getData(text);
		return code == null ? text : (String) code;
	}

	public Integer getIntValue() {
		if (combo == null) {
			return -1;
		}
		try {
			return Integer.valueOf(getRawValue());
		} catch (NumberFormatException ex) {

		}
		return -1;
	}

	public boolean isNone() {
		return getRawValue().equals(KEYS[2]);
	}

	public String getTextOr(String defaultValue) {
		if (isNone()) {
			return defaultValue;
		}
		return combo.getText();
	}

	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}

	public void setText(String text) {
		combo.setText(text);
	}

	private void refreshItems() {
		String flowText = FlowState.getText();
		if (this.combo == null || this.combo.isDisposed()) {
			return;
		}
		TResult items = options.items.clone();
		this.combo.removeAll();
		if (options.filtered && !items.first().equalsAny(KEYS[0], new String[] { KEYS[6] })) {
			items.addFirstRow(KEYS[2], options.filter.isEmpty() ? KEYS[2] : options.filter);
		}
		boolean found = false;
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			TObject t = (TObject) iterator.next();
			this.combo.add(t.get(KEYS[5]));
			this.combo.setData(t.get(KEYS[5]), t.get(KEYS[0]));
			this.combo.setData(KEYS[3] + t.get(KEYS[5]), t.clone());
			if (t.equalsAny(KEYS[0], new String[] { options.selected })) {
				this.combo.setText(t.get(KEYS[5]));
				found = true;
			}
			if (flowText == null)
				break;
		}
		if (items.isEmptyResult() || found) {
		} else {
			this.combo.select(0);
		}
		if (options.compact && !found) {
			this.combo.setText(options.selected);
		}
	}

	public void setResult(TResult items) {
		options.fromResult(items).setSelected(getRawValue());
		refreshItems();
	}

	public void setList(ArrayList<String> items) {
		options.fromList(items).setSelected(getRawValue());
		refreshItems();
	}

	public void setItems(ArrayList<String> items) {
		setList(items);
	}

	public void refresh() {
		refreshItems();
	}

	public Combo getCombo() {
		return combo;
	}

	public void addListener(int eventType, Listener listener) {
		combo.addListener(eventType, listener);
	}

	public void addComboListener(int eventType, Listener listener) {
		addListener(eventType, listener);
	}

	public void select(int index) {
		selectIndex(index);
	}

	public ComboField2 setWidth(int width) {
		WidgetFactory.applyWidth(combo, width);
		return this;
	}

	public String getValue(String defaultValue) {
		return getTextOr(defaultValue);
	}

	public String getSelected() {
		return getRawValue();
	}

	public String getSelection() {
		return getRawValue();
	}

	public String getSelectedText() {
		return getValue();
	}

	public String getValues() {
		return getValue();
	}

	public int getSelectedValue() {
		return getIntValue();
	}

	public Integer getSelectedId() {
		return getSelectionIndex();
	}

	public boolean isEmpty() {
		return getValue().isEmpty();
	}

	public boolean isValid() {
		return isActive();
	}

}
