package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

import app.AuthType;
import app.report.Session;

import shop.ComboField2;
import shop.ContextHolder;
import shop.WidgetFactory;

import tobject.TResult;

class ListContext extends ContextHolder {
    final Session access = Session.getInstance();
    final TResult types = AuthType.defaultForSystemAdmin();
    ToolItem toolItem;
    ComboField2 typeCombo;

    ListContext(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        new RecordListPage2(this, WidgetFactory.createPanel(parent, 1),
                new String[] {"NAME", "TYPE", "DESCRIPTION", "ENABLED", "MEMBERS", "SERVERS"});
    }
}
