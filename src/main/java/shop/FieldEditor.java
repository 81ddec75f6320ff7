package shop;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class FieldEditor {

    final Label label;
    Text text;
    final Control control;

    public FieldEditor(Composite parent, String caption, String value) {
        label = WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        text = new Text(parent, SWT.READ_ONLY);
        text.setText(value == null ? "" : value);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        control = text;
    }

    public FieldEditor(Composite parent, String caption) {
        this(parent, caption, "");
    }

    public FieldEditor(Composite parent, String caption, int value) {
        this(parent, caption, String.valueOf(value));
    }

    public FieldEditor(Composite parent, String caption, boolean value) {
        label = WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        Button check = new Button(parent, SWT.CHECK);
        check.setSelection(value);
        check.setEnabled(false);
        control = check;
    }

    public Label getLabel() {
        return label;
    }

    public Control getControl() {
        return control;
    }

    public Text getValueControl() {
        return text;
    }

    public Text getTextWidget() {
        return text;
    }

    public Text getValueLabel() {
        return text;
    }

    public FieldEditor emphasize() {
        WidgetFactory.applyStyle(control);
        return this;
    }

    public FieldEditor highlight() {
        return emphasize();
    }

    public FieldEditor render() {
        return emphasize();
    }

    public FieldEditor load() {
        return emphasize();
    }

    public FieldEditor show() {
        label.setVisible(true);
        control.setVisible(true);
        return this;
    }

    public FieldEditor focus() {
        control.setFocus();
        return this;
    }

    public FieldEditor layout() {
        control.getParent().layout(true);
        return this;
    }

    public FieldEditor create() {
        return this;
    }

    public void setStyle(Color color) {
        control.setForeground(color);
    }

    public void setFieldType(int systemColor) {
        setStyle(WidgetFactory.getColor(systemColor));
    }

    public void setHint(String hint) {
        control.setToolTipText(hint);
    }

    public void setTooltip(String tooltip) {
        setHint(tooltip);
    }

    public void setVariant(String variant) {
        control.setData(RWT.CUSTOM_VARIANT, variant);
    }
}
