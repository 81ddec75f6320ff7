package unnamed;

import app.Startup;
import shop.BasePage;
import tobject.TObject;

class RecordLoader {

    private final BasePage page;
    private final AppContext2 context;

    RecordLoader(RuntimeFlags model) {
        this.page = model.listView;
        this.context = model.context;
    }

    RecordLoader(AppContext2 context, PageDetailView page) {
        this.page = page;
        this.context = context;
    }

    TObject load() {
        if (page != null) {
            page.reload(true);
        }
        return Startup.monitor.currentState();
    }

    TObject run() {
        context.invalidate(NodeKind.STATUS);
        page.reload(true);
        return page.getSelectedRow();
    }
}
