package app.report;

import org.eclipse.jface.action.Action;

import shop.WidgetFactory;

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
