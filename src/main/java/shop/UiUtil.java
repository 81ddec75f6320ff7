package shop;

import org.eclipse.swt.widgets.Composite;

public class UiUtil {

    protected UiUtil() {
    }

    public static Composite createComposite(Composite parent, int columns) {
        return WidgetFactory.createComposite(parent, columns);
    }

    public static Composite createPanel(Composite parent, int columns) {
        return WidgetFactory.createPanel(parent, columns);
    }

    public static boolean confirm(String message) {
        return WidgetFactory.confirm(message);
    }

    public static boolean showError(String message) {
        return WidgetFactory.showError(message);
    }
}
