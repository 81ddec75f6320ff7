/*
 * Drives a progress dialog from a server-push thread with no initial delay: it sets the bar's
 * range to 0..total, copies count and status text into the widgets while the dialog is not done,
 * and then closes the dialog.
 */
package shop;

class ProgressUpdater extends ServerPushThread {

    final ProgressDialog owner;

    ProgressUpdater(ProgressDialog progressDialog, String name, int period) {
        super(name, period);
        this.owner = progressDialog;
    }

    @Override
    protected void doWork() {
    }

    @Override
    protected void updateUi() {
        // With a zero total each pass returns here and leaves the bar and label unchanged.
        if (owner.total == 0)
            return;

        owner.progressBar.setSelection(owner.count);
        owner.statusLabel.setText(owner.statusText);
    }

    @Override
    protected boolean shouldContinue() {
        return !owner.done;
    }

    @Override
    protected void initProgress() {
        owner.progressBar.setMinimum(0);
        // Uses the total as it is when this runs, which is before the first update.
        owner.progressBar.setMaximum(owner.total);
    }

    @Override
    protected void finish() {
        owner.closeDialog();
    }

}
