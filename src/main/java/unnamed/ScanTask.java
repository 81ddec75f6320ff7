package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.AbstractResultDialog;
import shop.MonitorHost;
import tobject.TResult;

class ScanTask extends MonitorHost {

    private final DrivePropertiesPage page;
    private final AppContext2 context;
    private final String library;
    private TResult answer = new TResult();

    ScanTask(DrivePropertiesPage page, AppContext2 context, String library) {
        this.page = page;
        this.context = context;
        this.library = library;
    }

    @Override
    public void run() {
        page.getContextMenu().add(new Action(Session.translate("Audit library")) {
            @Override
            public void run() {
                ScanTask.super.run();
            }
        });
    }

    @Override
    protected void runCommand() {
        try {
            answer = context.runAction("audit library " + library);
        } catch (ServiceException e) {
            answer.setError(e.getMessage(), e.getMode());
        }
    }

    @Override
    protected void done() {
        page.reload(AbstractResultDialog.showResult(answer));
    }
}
