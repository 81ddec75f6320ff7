package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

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

    public LabelBuilder setWidth(int width) {
        WidgetFactory.setWidthHint(label, width);
        return this;
    }

    public LabelBuilder setForeground(Color color) {
        label.setForeground(color);
        return this;
    }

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

    @Override
    public Label getLabel() {
        return label;
    }
}
