package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.MonitorHost;

import tobject.TObject;
import tobject.TResult;

class ActionRunner extends MonitorHost {

    private final AppContext2 context;
    private final String command;
    private final BasePage page;
    private TResult result = new TResult();

    ActionRunner(AppContext2 context, String command) {
        this.context = context;
        this.command = command;
        this.page = null;
    }

    ActionRunner(LambdaRegistry owner, BasePage page, AppContext2 context, TObject input) {
        this.context = context;
        this.command = input.get("COMMAND");
        this.page = page;
    }

    @Override
    public void run() {
        if (page == null) {
            super.run();
            return;
        }
        page.getContextMenu().add(new Action(Session.translate("Run") + " " + command) {
            @Override
            public void run() {
                ActionRunner.super.run();
                page.reload(true);
            }
        });
    }

    @Override
    protected void runTask() {
        try {
            result = context.runAction(command);
        } catch (ServiceException e) {
            result.setError(e.getMessage(), e.getMode());
        }
    }

    @Override
    protected void onFinished() {
        AbstractResultDialog.showResult(result);
    }
}
