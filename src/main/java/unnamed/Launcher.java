package unnamed;

import shop.WidgetFactory;

import tobject.TResult;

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
