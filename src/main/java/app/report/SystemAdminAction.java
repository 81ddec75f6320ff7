package app.report;

import org.eclipse.jface.action.Action;

class SystemAdminAction extends Action {

    SystemAdminAction() {
        super(Session.translate("Help"));
    }

    @Override
    public void run() {
        new HelpDialog().open();
    }
}
