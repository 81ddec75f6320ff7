package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import shop.WidgetFactory;

import tobject.TObject;

/** Asks the name of a node and checks that the server has it (ValueFieldPage, which then selects the node's row). */
class AvailabilityCheck {

    final AppContext2 context;
    private TObject data = new TObject();

    AvailabilityCheck(AppContext2 context) {
        this.context = context;
    }

    /** True when a name was given and the server has a node of that name. */
    boolean check() throws ServiceException {
        InputDialog ask = new InputDialog(Display.getCurrent().getActiveShell(), "Node", "Name of the node", "", null);
        if (ask.open() != Window.OK || ask.getValue().isBlank()) {
            return false;
        }
        data = context.load(ask.getValue().trim().toUpperCase());
        return !data.isEmpty() || WidgetFactory.showMessage(ask.getValue() + ": no such node");
    }

    /** The node's row found by the last check. */
    TObject getData() {
        return data;
    }
}
