package unnamed;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Display;

import app.report.Session;

import shop.WidgetFactory;

class FilterAction {
    final ViewContext owner;
    final ResultListPanel page;
    final AppContext2 context;

    FilterAction(ViewContext owner, ResultListPanel page, AppContext2 context) {
        this.owner = owner;
        this.page = page;
        this.context = context;
    }

    void run() {
        page.getContextMenu().add(new Action(Session.translate("Days") + "...") {
            @Override
            public void run() {
                InputDialog days = new InputDialog(Display.getCurrent().getActiveShell(), owner.description,
                        Session.translate("Days"), "1", text -> text.matches("\\d{1,3}") ? null : Session.translate("Days"));
                if (days.open() != InputDialog.OK) {
                    return;
                }
                try {
                    page.result.clear();
                    page.result.append(context.loadRecent(Integer.parseInt(days.getValue())));
                    page.reload(true);
                } catch (ServiceException e) {
                    WidgetFactory.showError(e.getMessage());
                }
            }
        });
    }
}
