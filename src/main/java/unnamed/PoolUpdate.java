package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import shop.WidgetFactory;

import tobject.TObject;

class PoolUpdate {

    private final AppContext2 context;
    private final TObject row;

    PoolUpdate(AppContext2 context, TObject row) {
        this.context = context;
        this.row = row;
    }

    boolean show() {
        InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), row.get("DIRECTORY"), "Access",
                row.get("ACCESS"), null);
        if (dialog.open() != Window.OK) {
            return false;
        }
        try {
            context.runCommand("update stgpooldirectory " + row.get("STGPOOL_NAME") + " " + row.get("DIRECTORY")
                    + " ACCESS=" + dialog.getValue().trim());
            context.request(NodeKind.STGPOOLDIRS);
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
