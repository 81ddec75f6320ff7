package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;

import shop.BasePage;

import tobject.TResult;

class RefreshAction {
    final BasePage page;
    final AppContext2 context;

    RefreshAction(PageContext2 owner, BasePage page) {
        this.page = page;
        this.context = owner.context;
    }

    RefreshAction(AppContext2 context) {
        this.page = null;
        this.context = context;
    }

    void open() {
        page.getContextMenu().add(new Action(Session.translate("Refresh")) {
            @Override
            public void run() {
                page.reload(true);
            }
        });
    }

    TResult run() throws ServiceException {
        context.release();
        return context.execute(NodeKind.STATUS.command);
    }
}
