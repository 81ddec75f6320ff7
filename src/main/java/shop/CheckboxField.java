package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import app.Choice;

public class CheckboxField implements WidgetFactory {

	Label label;

	Label suffixLabel;

	Button checkbox;

	private static final String[] choices;

	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '\u0005';
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			// each character is xor-ed with the base key and a mask repeating every seven positions
			do {
				int mask = index % 7 == 0 ? 89 : (index % 7 == 1 ? 75 : (index % 7 == 2 ? 21 : (index % 7 == 3 ? 11 : (index % 7 == 4 ? 3 : (index % 7 == 5 ? 109 : 69)))));
				chars[index] = (char) (chars[index] ^ (76 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// the character after each segment holds the length of the next one
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			break;
		}
		choices = decoded;
	}

	public CheckboxField(Composite composite, String text, Boolean def) {
		initWithLabel(composite, text, def.booleanValue(), "");
	}

	@Override
	public String getValue() {
		return checkbox.getSelection() ? choices[1] : choices[0];
	}

	public String formatValue(Choice choice) {
		return Choice.choose(checkbox.getSelection(), choice);
	}

	@Override
	public String getRawValue() {
		return checkbox.getSelection() ? "" : "";
	}

	@Override
	public void setValue(Object value) {
		checkbox.setSelection((Boolean) value);
	}

	@Override
	public Control getControl() {
		return checkbox;
	}

	@Override
	public Control getLabel() {
		return label;
	}

	public boolean isChecked() {
		return isActive() && checkbox.getSelection();
	}

	public boolean isSelected() {
		return checkbox.getSelection();
	}

	public void setChecked(boolean checked) {
		checkbox.setSelection(checked);
	}

	public String getValue(Choice choice) {
		return formatValue(choice);
	}

	public void setSuffix(String suffix) {
		suffixLabel.setText(" " + suffix);
	}

	public void addListener(int eventType, Listener listener) {
		checkbox.addListener(eventType, listener);
	}

	void initWithLabel(Composite composite, String txt, boolean def, String suffix) {
		label = WidgetFactory.createLabel(composite, WidgetFactory.formatLabel(txt));
		Composite c = new Composite(composite, SWT.NONE);
		GridLayout ly = new GridLayout(2, false);
		ly.marginHeight = 0;
		ly.marginWidth = 0;
		ly.verticalSpacing = 0;
		ly.horizontalSpacing = 0;
		c.setLayout(ly);
		c.setLayoutData(WidgetFactory.createFillData());
		createCheckbox(c, def);
		suffixLabel = WidgetFactory.createLabel(c, " " + suffix);
	}

	void createCheckbox(Composite composite, boolean def) {
		checkbox = new Button(composite, SWT.CHECK);
		checkbox.setSelection(def);
	}

}
