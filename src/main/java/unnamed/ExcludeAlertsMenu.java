package unnamed;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.TableActionHandler;

class ExcludeAlertsMenu extends TableActionHandler {

    private final ExcludeAlertsPage page;

    ExcludeAlertsMenu(ExcludeAlertsPage page) {
        super(page);
        this.page = page;
    }

    @Override
    protected void onNotEmpty() {
        menu.add(new Action(Session.translate("Exclude / include")) {
            @Override
            public void run() {
                page.saveSettings(getSelection());
            }
        });
    }
}
