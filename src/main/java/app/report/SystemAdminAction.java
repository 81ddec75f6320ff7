package app.report;

import org.eclipse.jface.action.Action;

// The header menu's entry for system administrators only: the help dialog (the same one the server list page opens).
class SystemAdminAction extends Action {

    SystemAdminAction() {
        super(Session.translate("Help"));
    }

    @Override
    public void run() {
        new HelpDialog().open();
    }
}
