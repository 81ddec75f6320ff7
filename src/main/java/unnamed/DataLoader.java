package unnamed;

import shop.ServerPushThread;
import tobject.TResult;

/** Reads the events of the server again in the background, then shows them on the page (DateRangePanel2). */
class DataLoader extends ServerPushThread {

    private final DateRangePanel2 page;
    private final AppContext2 context;
    private TResult rows;

    DataLoader(DateRangePanel2 page, AppContext2 context) {
        super("DataLoader", 0);
        this.page = page;
        this.context = context;
    }

    @Override
    protected void doWork() {
        try {
            rows = context.loadEvents(false);
        } catch (ServiceException e) {
            rows = null;
        }
    }

    @Override
    protected void updateUi() {
        if (rows != null && !page.getView().isDisposed()) {
            page.panel.results = rows;
            page.reload(true);
        }
    }

    @Override
    protected boolean shouldContinue() {
        return !page.getView().isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
