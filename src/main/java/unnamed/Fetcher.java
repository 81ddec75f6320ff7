package unnamed;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;

/** Asks the server again for a page: drops what its context keeps and checks that the server answers. */
class Fetcher {

    private final AppContext2 context;
    private final BasePage page;

    Fetcher(AppContext2 context, BasePage page) {
        this.context = context;
        this.page = page;
    }

    /** True when the server answers: the page can read its rows again. */
    boolean execute() {
        context.release();
        try {
            return context.connect(false, false);
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }

    /** The page's selected row, once the page has read its rows again. */
    TObject fetch() {
        if (execute()) {
            page.reload(true);
        }
        return page.getSelectedRow();
    }
}
