package unnamed;

import app.report.Session;

import shop.WidgetFactory;

import tobject.TObject;

class SaveOperation {
    final AppContext2 model;
    final ReportTabPage page;

    SaveOperation(AppContext2 model, ReportTabPage page) {
        this.model = model;
        this.page = page;
    }

    boolean run() {
        TObject row = page.getSelectedRow();
        String node = row.get("NODE_NAME");
        String space = row.get("FILESPACE_NAME");
        if (row.isEmpty() || !WidgetFactory.confirm(Session.translate("Delete file space") + " " + node + " " + space)) {
            return false;
        }
        try {
            model.runCommand("delete filespace " + node + " " + space);
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
