package unnamed;

import org.eclipse.swt.widgets.Control;

import shop.ServerPushThread;

class RefreshTimer extends ServerPushThread {

    private final StatsPanel owner;
    private boolean loaded;

    RefreshTimer(StatsPanel owner, String name, Integer period, int initialDelay) {
        super(name, period, initialDelay);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
        loaded = false;
        if (owner.running) {
            try {
                owner.loadData(false);
                owner.refreshStatus();
                loaded = true;
            } catch (ServiceException e) {
                // the next period tries again
            }
        }
    }

    @Override
    protected void updateUi() {
        if (!loaded || !shouldContinue()) {
            return;
        }
        owner.tableA.refresh();
        owner.tableB.reload(true);
        owner.updateButtons();
        for (Control c : owner.chartParent.getChildren()) {
            c.dispose();
        }
        owner.drawChart(owner.chartParent);
        owner.chartParent.layout(true, true);
    }

    @Override
    protected boolean shouldContinue() {
        return !owner.chartParent.isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
