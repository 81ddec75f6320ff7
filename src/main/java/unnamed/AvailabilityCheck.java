package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import shop.WidgetFactory;

import tobject.TObject;

class AvailabilityCheck {

    final AppContext2 context;
    private TObject data = new TObject();

    AvailabilityCheck(AppContext2 context) {
        this.context = context;
    }

    boolean check() throws ServiceException {
        InputDialog ask = new InputDialog(Display.getCurrent().getActiveShell(), "Node", "Name of the node", "", null);
        if (ask.open() != Window.OK || ask.getValue().isBlank()) {
            return false;
        }
        data = context.load(ask.getValue().trim().toUpperCase());
        return !data.isEmpty() || WidgetFactory.showMessage(ask.getValue() + ": no such node");
    }

    TObject getData() {
        return data;
    }
}
