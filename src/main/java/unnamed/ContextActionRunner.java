package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.AbstractResultDialog;
import shop.MonitorHost;
import tobject.TResult;

class ContextActionRunner extends MonitorHost {

    private final DualActionPage page;
    private final AppContext2 context;
    private TResult answer = new TResult();

    ContextActionRunner(DualActionPage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void run() {
        page.getContextMenu().add(new Action(Session.translate("Run")) {
            @Override
            public void run() {
                ContextActionRunner.super.run();
            }
        });
    }

    @Override
    protected void runCommand() {
        try {
            answer = context.execute();
        } catch (ServiceException e) {
            answer.setError(e.getMessage(), e.getMode());
        }
    }

    @Override
    protected void done() {
        page.reload(AbstractResultDialog.showResult(answer));
    }
}
