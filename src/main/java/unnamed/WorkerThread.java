package unnamed;

import shop.ServerPushThread;

class WorkerThread extends ServerPushThread {

    private final SettingsPage owner;

    WorkerThread(SettingsPage owner, String name, int period, int initialDelay) {
        super(name, period, initialDelay);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
    }

    @Override
    protected void updateUi() {
        if (shouldContinue()) {
            owner.settingsForm.reload(true);
        }
    }

    @Override
    protected boolean shouldContinue() {
        return !owner.cacheTab.isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
