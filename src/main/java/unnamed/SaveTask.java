package unnamed;

import shop.MonitorHost;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class SaveTask extends MonitorHost {

    private final PageDetailView page;
    private final AppContext2 context;
    private final TResult rows;
    private final StringBuilder errors = new StringBuilder();

    SaveTask(SalesAnalysisPanel controller, PageDetailView page, AppContext2 context) {
        this.page = page;
        this.context = context;
        this.rows = page.getCheckedRows();
    }

    @Override
    protected void runTask() {
        for (TObject row : rows) {
            try {
                context.save(row);
            } catch (ServiceException e) {
                errors.append(e.getMessage()).append('\n');
            }
        }
    }

    @Override
    protected void onFinish() {
        if (errors.length() > 0) {
            WidgetFactory.showError(errors.toString().trim());
        }
        context.reset(NodeKind.NODESSHORT);
        page.reload(true);
    }
}
