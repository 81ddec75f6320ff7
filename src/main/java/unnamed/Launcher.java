package unnamed;

import shop.WidgetFactory;

import tobject.TResult;

/** Loads the report of a ReportDialog2: the activity summary of the entity it is about, read through its owner's server. */
class Launcher {
    final ReportDialog2 dialog;

    Launcher(ReportDialog2 dialog) {
        this.dialog = dialog;
    }

    void start() {
        try {
            dialog.result = dialog.owner.context.loadSummary(dialog.name);
        } catch (ServiceException e) {
            dialog.result = new TResult();
            WidgetFactory.showError(e.getMessage());
        }
    }
}
