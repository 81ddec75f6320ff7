package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;

class EditActionB {

    private final DeviceSettingsPage page;
    private final AppContext2 service;

    EditActionB(DeviceSettingsPage page, AppContext2 service) {
        this.page = page;
        this.service = service;
    }

    void run() {
        if (page.getSelectedRow().isEmpty()) {
            return;
        }
        page.getContextMenu().add(new Action(Session.translate("Edit") + "...") {
            @Override
            public void run() {
                page.reload(new EditorPage(service, "library", page.getSelectedRow().clone()).show());
            }
        });
    }
}
