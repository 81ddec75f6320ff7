package shop;

import java.io.Serializable;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public final class Widgets extends UiUtil {

    public static Composite createColumns(Composite parent, int columns) {
        return WidgetFactory.createColumns(parent, columns);
    }

    public static Composite createForm(Composite parent, int columns) {
        return WidgetFactory.createFormComposite(parent, columns);
    }

    public static ToolItem addItem(ToolBar toolBar, String text) {
        return WidgetFactory.addToolItem(toolBar, text);
    }

    public static void addActions(ToolBar toolBar, Iterable<? extends IAction> actions) {
        for (IAction action : actions) {
            ToolItem item = addItem(toolBar, action.getText());
            item.setToolTipText(action.getToolTipText());
            item.setEnabled(action.isEnabled());
            item.addListener(SWT.Selection, (Listener & Serializable) e -> action.run());
        }
    }

    public static void adjustForTablet(Composite composite, int depth) {
        for (Control child : composite.getChildren()) {
            WidgetFactory.applyFont(child, 2);
            if (depth != 0 && child instanceof Composite c) {
                adjustForTablet(c, depth - 1);
            }
        }
    }
}
