package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CounterLabel {

    final Label title;
    public final Composite body;

    public CounterLabel(Composite parent, String text, int columns) {
        Composite box = WidgetFactory.createComposite(parent, 1);
        box.setBackground(ColorPalette.WHITE.getColor());
        box.setBackgroundMode(SWT.INHERIT_DEFAULT);
        title = WidgetFactory.createLabel(box, text);
        WidgetFactory.applyStyle(title);
        title.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        body = WidgetFactory.createComposite(box, columns);
    }

    public Label getTitleControl() {
        return title;
    }

    public static FieldEditor addField(Composite parent, String caption, String value) {
        return new FieldEditor(parent, caption, value);
    }

    public static FieldEditor addRow(Composite parent, String caption, String value) {
        return addField(parent, caption, value);
    }

    public static FieldEditor add(Composite parent, String caption, String value) {
        return addField(parent, caption, value);
    }
}
