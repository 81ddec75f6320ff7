package unnamed;

import shop.MonitorHost;
import shop.WidgetFactory;

class RecordTask extends MonitorHost {

    private final ItemDetailPanel page;
    private final AppContext2 connection;
    private String error = "";

    RecordTask(ItemDetailPanel page, AppContext2 connection) {
        this.page = page;
        this.connection = connection;
    }

    @Override
    protected void runCommand() {
        try {
            connection.fetchUsers();
        } catch (ServiceException e) {
            error = e.getMessage();
        }
    }

    @Override
    protected void done() {
        if (!error.isEmpty()) {
            WidgetFactory.showError(error);
        }
        page.reload(true);
    }
}
