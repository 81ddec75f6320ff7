package app.report;

import org.eclipse.jface.action.Action;

import unnamed.StringLoader;
import unnamed.TabType;

class SpAdminAction extends Action {

    private final HeaderMenu menu;

    SpAdminAction(HeaderMenu menu) {
        super(Session.translate("Servers"));
        this.menu = menu;
    }

    @Override
    public void run() {
        StringLoader tab = menu.owner.findItemOfType(TabType.TSMLIST);
        if (tab != null) {
            menu.owner.tabFolder.setSelection(tab);
        }
    }
}
