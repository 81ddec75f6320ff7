package shop;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public final class SwtUtil extends UiUtil {

    public static Composite createGridComposite(Composite parent, int columns) {
        return WidgetFactory.createGridComposite(parent, columns);
    }

    public static GridLayout createGridLayout(int columns, int marginWidth, int marginHeight, int hSpacing, int vSpacing, boolean equal) {
        return WidgetFactory.createGridLayout(columns, marginWidth, marginHeight, hSpacing, vSpacing, equal);
    }

    public static void setIcon(Button button, int size) {
        button.setText("i");
        WidgetFactory.setWidth(button, size);
        WidgetFactory.setHeightHint(button, size);
    }
}
