package unnamed;

import shop.ServerPushThread;

class LoaderThread extends ServerPushThread {

    private final SummaryTab owner;

    LoaderThread(SummaryTab owner, String name, int period, int initialDelay) {
        super(name, period, initialDelay);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
        owner.loadData();
    }

    @Override
    protected void updateUi() {
        if (shouldContinue()) {
            owner.buildSummary();
        }
    }

    @Override
    protected boolean shouldContinue() {
        return !owner.content.isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
