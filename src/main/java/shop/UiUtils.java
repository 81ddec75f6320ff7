package shop;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public final class UiUtils extends UiUtil {

    public static ToolItem createButton(ToolBar toolBar, String text) {
        return WidgetFactory.addToolItem(toolBar, text);
    }

    public static Color getColor(int systemColor) {
        return WidgetFactory.getColor(systemColor);
    }
}
