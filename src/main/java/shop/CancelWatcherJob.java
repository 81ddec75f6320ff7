/*
 * Polls, on each scheduled run, whether the owner's progress monitor was canceled; when it was,
 * the job calls the owner's cancel handler and then clears the owner's running flag.
 */
package shop;

import shop.func.RepeatingTask;

class CancelWatcherJob extends RepeatingTask {

    final MonitorHost owner;

    CancelWatcherJob(MonitorHost owner, String name, int initialDelay, int period) {
        super(name, initialDelay, period);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
        // onCanceled runs before running is cleared, so the owner still reads as running inside
        // its own cancel handler.
        if (owner.monitorDialog.getProgressMonitor().isCanceled()) {
            owner.onCanceled();
            owner.running = false;
        }
    }

    @Override
    protected boolean shouldRun() {
        return true;
    }

}
