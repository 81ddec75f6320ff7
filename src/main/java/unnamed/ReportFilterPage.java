package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import tobject.TResult;

class ReportFilterPage {

    final AppContext2 context;

    ReportFilterPage(AppContext2 context) {
        this.context = context;
    }

    TResult run() throws ServiceException {
        InputDialog ask = new InputDialog(Display.getCurrent().getActiveShell(), "Report", "Days", "7",
                text -> text.matches("\\d{1,4}") ? null : "Days: a number");
        if (ask.open() != Window.OK) {
            return new TResult();
        }
        TResult rows = context.loadRecent(Integer.parseInt(ask.getValue()));
        rows.setMessage(rows.size() + " rows");
        return rows;
    }
}
