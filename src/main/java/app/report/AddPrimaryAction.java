package app.report;

import org.eclipse.jface.action.Action;

// The add menu's first entry: the editor of a new user (client, server or system administrator).
class AddPrimaryAction extends Action {

    AddPrimaryAction() {
        super(Session.translate("New user"));
    }

    @Override
    public void run() {
        new unnamed.LoginPage().open();
    }
}
