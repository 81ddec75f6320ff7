package unnamed;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;

class Fetcher {

    private final AppContext2 context;
    private final BasePage page;

    Fetcher(AppContext2 context, BasePage page) {
        this.context = context;
        this.page = page;
    }

    boolean execute() {
        context.release();
        try {
            return context.connect(false, false);
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }

    TObject fetch() {
        if (execute()) {
            page.reload(true);
        }
        return page.getSelectedRow();
    }
}
