package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.DetailDialog;

class Popup {

    private final FieldEditor page;

    Popup(FieldEditor page) {
        this.page = page;
    }

    void open() {
        if (page.getSelectedRow().isEmpty()) {
            return;
        }
        page.getContextMenu().add(new Action(Session.translate("Details") + "...") {
            @Override
            public void run() {
                new DetailDialog(page, page.context.service).show();
            }
        });
    }
}
