package unnamed;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

/** Deletes a server object once the user has confirmed it. */
class ClearDataAction {

    private final AppContext2 context;
    private final String name;

    ClearDataAction(AppContext2 context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Asks, then deletes; true when the server took the command. */
    boolean confirm() throws ServiceException {
        if (!WidgetFactory.confirm(Session.translate("Delete") + " " + name + "?")) {
            return false;
        }
        return AbstractResultDialog.showResult(context.deleteItem(name));
    }
}
