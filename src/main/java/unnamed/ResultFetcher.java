package unnamed;

import shop.WidgetFactory;
import tobject.TObject;

class ResultFetcher {

    private final AppContext2 connection;
    private final ItemDetailPanel page;

    ResultFetcher(AppContext2 connection, ItemDetailPanel page) {
        this.connection = connection;
        this.page = page;
    }

    TObject open() {
        TObject row = page.getSelectedRow();
        try {
            TObject current = connection.fetchUsers().searchObj("NAME", row.get("NAME"));
            return current.isEmpty() ? row : current;
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return row;
        }
    }
}
