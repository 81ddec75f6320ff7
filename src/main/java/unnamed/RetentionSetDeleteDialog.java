package unnamed;

import app.report.Session;
import shop.AbstractResultDialog;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class RetentionSetDeleteDialog {

    private final AppContext2 service;
    private final EditorPage2 page;

    RetentionSetDeleteDialog(AppContext2 service, EditorPage2 page) {
        this.service = service;
        this.page = page;
    }

    boolean open() {
        TResult sets = page.getCheckedRows();
        if (sets.isEmpty() && !page.getSelectedRow().isEmpty()) {
            sets.add(page.getSelectedRow());
        }
        if (sets.isEmpty() || !WidgetFactory.confirm(Session.translate("Delete") + " " + sets.count() + "?")) {
            return false;
        }
        TResult answers = new TResult();
        try {
            for (TObject set : sets) {
                answers.merge(service.runAction("delete retset " + set.get(AppContext2.nameKey("retset", set))));
            }
        } catch (ServiceException e) {
            answers.setError(e.getMessage(), e.getMode());
        }
        AbstractResultDialog.showResult(answers);
        return true;
    }
}
