package unnamed;

import shop.ServerPushThread;

/** Shows the access lists again every minute while their page is open (RecordListPage2, for those who edit them). */
class ListLoader extends ServerPushThread {
    final ListContext context;
    final RecordListPage2 page;

    ListLoader(ListContext context, RecordListPage2 page) {
        super("accesslists", 60000, 60000);
        this.context = context;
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
