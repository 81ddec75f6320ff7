package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.MonitorHost;
import shop.WidgetFactory;

class GroupLoadTask extends MonitorHost {

    private final GroupHeaderPage page;
    private final AppContext2 context;
    private String error = "";
    private boolean started;

    GroupLoadTask(GroupHeaderPage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    @Override
    protected void execute() {
        if (started) {
            return;
        }
        page.getContextMenu().add(new Action(Session.translate("Refresh")) {
            @Override
            public void run() {
                started = true;
                GroupLoadTask.this.run();
            }
        });
    }

    @Override
    protected void runTask() {
        error = "";
        try {
            page.owner.previousResults = context.fetchPreviousResults(false);
        } catch (ServiceException e) {
            error = e.getMessage();
        }
    }

    @Override
    protected void done() {
        if (!error.isEmpty()) {
            WidgetFactory.showError(error);
        }
        page.reload(error.isEmpty());
    }
}
