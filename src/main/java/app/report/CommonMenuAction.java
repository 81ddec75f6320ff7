package app.report;

import org.eclipse.jface.action.Action;

import shop.WidgetFactory;

// The header menu's entry for every user: logs out, as the client view's logout link does.
class CommonMenuAction extends Action {

    CommonMenuAction() {
        super(Session.translate("Logout"));
    }

    @Override
    public void run() {
        if (WidgetFactory.confirm(getText(), Session.translate("Do you want to log out?"))) {
            new LogoutPage().show();
        }
    }
}
