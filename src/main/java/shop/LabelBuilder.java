package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A read-only text, alone or after a caption, built in a chain of calls.
 */
public class LabelBuilder implements WidgetFactory {

    final Label label;

    public LabelBuilder(Composite parent, String text) {
        label = new Label(parent, SWT.NONE);
        label.setText(text);
    }

    public LabelBuilder(Composite parent, String caption, String value) {
        WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        label = new Label(parent, SWT.NONE);
        label.setText(value);
    }

    public LabelBuilder(Composite parent, String caption, Boolean value) {
        this(parent, caption, String.valueOf(value));
    }

    public LabelBuilder bold() {
        WidgetFactory.applyStyle(label);
        return this;
    }

    public LabelBuilder setWidthChars(int chars) {
        WidgetFactory.setWidthChars(label, chars);
        return this;
    }

    /** The width of the label in pixels. */
    public LabelBuilder setWidth(int width) {
        WidgetFactory.setWidthHint(label, width);
        return this;
    }

    public LabelBuilder setForeground(Color color) {
        label.setForeground(color);
        return this;
    }

    /** Finishes the chain: the labels are in place from the constructor on. */
    public LabelBuilder build() {
        return this;
    }

    public LabelBuilder create() {
        return build();
    }

    public LabelBuilder show() {
        label.setVisible(true);
        return this;
    }

    public LabelBuilder setText(String text) {
        label.setText(text == null ? "" : text);
        return this;
    }

    public LabelBuilder append(String text) {
        return setText(label.getText() + text);
    }

    @Override
    public String getText() {
        return label.getText();
    }

    @Override
    public String getValue() {
        return label.getText();
    }

    @Override
    public String getRawValue() {
        return label.getText();
    }

    @Override
    public void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }

    @Override
    public Label getControl() {
        return label;
    }

    /** The label holding the text (the caption, if any, stands before it). */
    @Override
    public Label getLabel() {
        return label;
    }
}
