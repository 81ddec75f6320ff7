package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class SpinnerField implements WidgetFactory {

    Label label;
    final Spinner spinner;

    public SpinnerField(Composite parent, String caption, int value, int min, int max, String unit) {
        label = WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        Composite row = WidgetFactory.createRow(parent, 2);
        spinner = createSpinner(row, value, min, max);
        WidgetFactory.createLabel(row, unit);
    }

    public SpinnerField(Composite parent, String caption, int value, int min, int max) {
        label = WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        spinner = createSpinner(parent, value, min, max);
    }

    public SpinnerField(Composite parent, int value, int min, int max) {
        spinner = createSpinner(parent, value, min, max);
    }

    private static Spinner createSpinner(Composite parent, int value, int min, int max) {
        Spinner spinner = new Spinner(parent, SWT.BORDER);
        spinner.setValues(value, min, max, 0, 1, 10);
        return spinner;
    }

    @Override
    public String getValue() {
        return Integer.toString(spinner.getSelection());
    }

    @Override
    public String getRawValue() {
        return getValue();
    }

    @Override
    public void setValue(Object value) {
        spinner.setSelection(Integer.parseInt(value.toString().trim()));
    }

    @Override
    public Spinner getControl() {
        return spinner;
    }

    @Override
    public Label getLabel() {
        return label;
    }
}
