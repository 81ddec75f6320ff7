package shop;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class TextField implements WidgetFactory {

    Label label;
    final Text text;

    public TextField(Composite parent, String caption, String value) {
        this(parent, caption, value, 0);
    }

    public TextField(Composite parent, String caption, String value, int limit) {
        this(parent, caption, value, limit, SWT.BORDER);
    }

    public TextField(Composite parent, String value, int limit) {
        text = createText(parent, value, limit, SWT.BORDER);
    }

    TextField(Composite parent, String caption, String value, int limit, int style) {
        label = WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        text = createText(parent, value, limit, style);
    }

    TextField(TextField field) {
        label = field.label;
        text = field.text;
    }

    private static Text createText(Composite parent, String value, int limit, int style) {
        Text text = new Text(parent, style);
        text.setText(value == null ? "" : value);
        if (limit > 0) {
            text.setTextLimit(limit);
        }
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return text;
    }

    @Override
    public String getValue() {
        return text.getText();
    }

    @Override
    public String getRawValue() {
        return text.getText();
    }

    @Override
    public void setValue(Object value) {
        text.setText(value == null ? "" : value.toString());
    }

    @Override
    public Text getControl() {
        return text;
    }

    @Override
    public Label getLabel() {
        return label;
    }

    public boolean isEmpty() {
        return getValue().isEmpty();
    }

    public void setFieldEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void addListener(int eventType, Listener listener) {
        text.addListener(eventType, listener);
    }

    public TextField setWidth(int width) {
        WidgetFactory.setWidth(text, width);
        return this;
    }

    public void setNumeric() {
        text.addListener(SWT.Verify, (Listener & Serializable) e -> e.doit = e.text.chars().allMatch(Character::isDigit));
    }

    public TextField markRequired() {
        if (label != null) {
            WidgetFactory.applyStyle(label);
        }
        return this;
    }

    public ListField setRequired() {
        markRequired();
        return new ListField(this);
    }

    public TextField create() {
        return this;
    }

    public TextField build() {
        return this;
    }

    public TextField finish() {
        return this;
    }

    public TextField getWidget() {
        return this;
    }

    public void setup() {
    }
}
