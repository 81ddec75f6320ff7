package unnamed;

import shop.ServerPushThread;

/** Reads the server's volumes in the background and then shows them in RefreshPanel. */
class Loader extends ServerPushThread {
    final RefreshPanel page;

    Loader(RefreshPanel page) {
        super("volumes", 0);
        this.page = page;
    }

    @Override
    protected void doWork() {
        try {
            page.owner.context.loadVolumes(false);
        } catch (ServiceException e) {
            // the page reads again and shows the error
        }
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
