package unnamed;

import shop.MonitorHost;
import shop.WidgetFactory;

import tobject.TObject;

class QueryExecutor extends MonitorHost {

    private final SearchPanel owner;
    private final TObject query;
    private String error = "";

    QueryExecutor(SearchPanel owner, TObject query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    protected void execute() {
        try {
            owner.pending = owner.context.find(query, getMonitor());
        } catch (ServiceException e) {
            error = e.getMessage();
        }
    }

    @Override
    protected void done() {
        if (!error.isEmpty()) {
            WidgetFactory.showError(error);
        }
    }
}
