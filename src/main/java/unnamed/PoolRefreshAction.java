package unnamed;

import shop.WidgetFactory;

class PoolRefreshAction {

    private final PoolTableForm page;
    private final AppContext2 context;

    PoolRefreshAction(PoolTableForm page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void show() {
        String pool = page.rowData.get("STGPOOL_NAME");
        if (!WidgetFactory.confirm("Audit the containers of " + pool + "?")) {
            return;
        }
        try {
            context.runCommand("audit container stgpool=" + pool);
            context.request(NodeKind.DAMAGECONT);
            context.request(NodeKind.ALLCONT);
            page.reload(true);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
