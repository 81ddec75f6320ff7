package unnamed;

import org.eclipse.swt.widgets.Composite;

class BackupPanel {

    final AppContext2 service;

    BackupPanel(AppContext2 context) {
        this.service = context;
    }

    void createContents(Composite parent) {
        new DeviceSettingsPage(this, parent, service.columns("LIBRARIES"));
    }
}
