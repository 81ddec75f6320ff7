package unnamed;

import app.Startup;
import shop.BasePage;
import tobject.TObject;

/** Reads a page's rows again and gives its current record. */
class RecordLoader {

    private final BasePage page;
    private final AppContext2 context;

    /** The events page of the model: its counters. */
    RecordLoader(RuntimeFlags model) {
        this.page = model.listView;
        this.context = model.context;
    }

    /** A page of a server: its selected row. */
    RecordLoader(AppContext2 context, PageDetailView page) {
        this.page = page;
        this.context = context;
    }

    /** The store's counters, after the events page is read again. */
    TObject load() {
        if (page != null) {
            page.reload(true);
        }
        return Startup.monitor.currentState();
    }

    /** The selected row, after the server's answers are dropped and the page is read again. */
    TObject run() {
        context.invalidate(NodeKind.STATUS);
        page.reload(true);
        return page.getSelectedRow();
    }
}
