package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import app.Startup;

import tobject.TObject;

class ReportQuery {

    protected TObject values = new TObject();

    protected String name() {
        return "";
    }

    boolean open() {
        InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), "Report", "Name", name(),
                text -> text.isBlank() ? "Name?" : null);
        if (dialog.open() != Window.OK) {
            return false;
        }
        values = Startup.monitor.saveReport(values.clone().put("NAME", dialog.getValue().trim()));
        return true;
    }

    TObject getValues() {
        return values;
    }
}
