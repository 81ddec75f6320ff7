package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;

import shop.BasePage;
import shop.ExportDialog;

import tobject.TResult;

class ExportTask {
    final BasePage page;
    final AppContext2 context;

    ExportTask(BasePage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void execute() {
        page.getContextMenu().add(new Action(Session.translate("Export") + "...") {
            @Override
            public void run() {
                new ExportDialog(page, rows(), Session.getInstance().getUserData().get("NAME"), context.getTitle(),
                        page.getClass().getSimpleName()).open();
            }
        });
    }

    TResult rows() {
        return page.getRows();
    }
}
