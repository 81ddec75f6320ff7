package shop;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * A caption and a one-line text input.
 */
public class TextField implements WidgetFactory {

    Label label;
    final Text text;

    public TextField(Composite parent, String caption, String value) {
        this(parent, caption, value, 0);
    }

    /** @param limit the most characters the text takes (0: no limit) */
    public TextField(Composite parent, String caption, String value, int limit) {
        this(parent, caption, value, limit, SWT.BORDER);
    }

    /** A text without caption, in the next cell of the parent. */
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

    /** Lets only digits be typed. */
    public void setNumeric() {
        text.addListener(SWT.Verify, (Listener & Serializable) e -> e.doit = e.text.chars().allMatch(Character::isDigit));
    }

    /** Shows the caption in bold: the dialog needs a value here. */
    public TextField markRequired() {
        if (label != null) {
            WidgetFactory.applyStyle(label);
        }
        return this;
    }

    /** The field, required, as a ListField over the same caption and text. */
    public ListField setRequired() {
        markRequired();
        return new ListField(this);
    }

    /** Ends a chain of calls: the field is in place from the constructor on. */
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

    /** Nothing is left to set up: the constructor builds the field. */
    public void setup() {
    }
}
