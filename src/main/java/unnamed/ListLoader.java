package unnamed;

import shop.BasePage;
import shop.ServerPushThread;

class ListLoader extends ServerPushThread {
    final BasePage page;

    ListLoader(ListContext context, RecordListPage2 page) {
        this(page, "accesslists", 60000, 60000);
    }

    ListLoader(BasePage page, String name, int period, int initialDelay) {
        super(name, period, initialDelay);
        this.page = page;
    }

    @Override
    protected void doWork() {
    }

    @Override
    protected void updateUi() {
        page.reload(true);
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
