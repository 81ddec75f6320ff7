package unnamed;

import shop.ServerPushThread;

import tobject.TObject;

class RefreshTask2 extends ServerPushThread {
    final RecordTabs tabs;

    RefreshTask2(RecordTabs tabs, String name, Integer period, int initialDelay) {
        super(name, period, initialDelay);
        this.tabs = tabs;
    }

    @Override
    protected void doWork() {
        tabs.catalogResults = tabs.client.getBackupObject(new TObject()).getResult("objects");
    }

    @Override
    protected void updateUi() {
        tabs.catalogViewer.reload(true);
    }

    @Override
    protected boolean shouldContinue() {
        return !tabs.catalogViewer.getView().isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
