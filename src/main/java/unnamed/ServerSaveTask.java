package unnamed;

import org.eclipse.jface.action.Action;

import shop.BasePage;

/** Adds to the context menu of the server definitions the action that stores the selected one on this server. */
class ServerSaveTask {

    private final BasePage page;
    private final AppContext2 context;
    private final String server;

    ServerSaveTask(BasePage page, AppContext2 context, String server) {
        this.page = page;
        this.context = context;
        this.server = server;
    }

    void execute() {
        if (page.getSelectedRow().isEmpty()) {
            return;
        }
        page.getContextMenu().add(new Action("Save on " + server) {
            @Override
            public void run() {
                page.reload(new ServerUpdate(context, page.getSelectedRow()).execute());
            }
        });
    }
}
