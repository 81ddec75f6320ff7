package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;

import shop.TableActionHandler;

import tobject.TObject;

class PageDialog extends TableActionHandler {

    private final ResultTabPage page;

    PageDialog(ResultTabPage page, AppContext2 service) {
        super(page);
        this.page = page;
    }

    @Override
    protected void onNotEmpty() {
        TObject row = getSelection();
        menu.add(new Action(Session.translate("Edit")) {
            @Override
            public void run() {
                page.apply(row);
            }
        });
        menu.add(new Action(Session.translate("Delete")) {
            @Override
            public void run() {
                page.commit(row);
            }
        });
    }
}
