package unnamed;

import shop.MonitorHost;

/**
 * Runs the license check and stores its result in {@code checkResult}.
 */
class SyncTask extends MonitorHost {

    final SettingsPage target;

    /**
     * @param owner page that contains the `checkResult` field to update
     */
    SyncTask(SettingsPage owner) {
        this.target = owner;
        super();
    }

    @Override
    protected void runTask() {
        target.checkResult = target.license.check();
    }

    @Override
    protected void onFinished() {

    }
}
