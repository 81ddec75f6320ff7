package unnamed;

import shop.ProgressDialog;

class LicenseCheck extends ProgressDialog {

    private final SettingsPage page;

    LicenseCheck(SettingsPage page, String device, String title) {
        super(device, title);
        this.page = page;
    }

    @Override
    protected void doWork() {
        DeviceCommands device = page.license;
        setTotal(5);
        page.loadResult = device.fetchSummary();
        advance("summary");
        page.pendingResult = device.fetchDetails();
        advance("details");
        page.checkResult = device.fetchItems();
        advance("items");
        page.pendingAddressResult = device.fetchAll();
        advance("addresses");
        page.saveResult = device.fetchOverview();
        advance("overview");
    }
}
