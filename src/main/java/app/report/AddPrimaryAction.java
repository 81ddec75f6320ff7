package app.report;

import org.eclipse.jface.action.Action;

class AddPrimaryAction extends Action {

    AddPrimaryAction() {
        super(Session.translate("New user"));
    }

    @Override
    public void run() {
        new unnamed.LoginPage().open();
    }
}
