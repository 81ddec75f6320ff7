package unnamed;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;
import shop.WidgetFactory;

import tobject.TResult;

class ColumnLayout extends ContextHolder {
    private static String[] state;

    TResult data = new TResult();
    ToolbarPanel toolbar;
    String style;
    final MessageFormat formatter = new MessageFormat("");

    ColumnLayout(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        new ReportProfileTab(this, WidgetFactory.createPanel(parent, 1), new String[] {"NAME", "DESCRIPTION", "BUILTIN"});
    }

    static String[] getFlags() {
        return state;
    }

    static String[] getState() {
        return state;
    }

    static void setState(String[] value) {
        state = value;
    }
}
