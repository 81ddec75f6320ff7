package app.report;

import org.eclipse.jface.action.Action;

class TsmTabAction extends Action {

    private final TabContextMenu menu;

    TsmTabAction(TabContextMenu menu) {
        super(Session.translate("Close"));
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.owner.tabFolder.getSelection().dispose();
    }
}
