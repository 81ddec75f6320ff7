package unnamed;

import shop.MonitorHost;

/**
 * Runs the license check and stores its result in {@code checkResult}.
 */
class StartupRunner extends MonitorHost {

    final SettingsPage target;

    /**
     * @param owner page that contains the `checkResult` field to update
     */
    StartupRunner(SettingsPage owner) {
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
