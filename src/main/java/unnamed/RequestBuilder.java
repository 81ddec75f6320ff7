package unnamed;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Display;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

import tobject.TObject;

class RequestBuilder {
    final ResultPanel2 page;
    final AppContext2 context;

    RequestBuilder(ResultPanel2 page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void open() {
        TObject option = page.getSelectedRow();
        if (option.isEmpty()) {
            return;
        }
        page.getContextMenu().add(new Action(Session.translate("Set") + " " + option.get("NAME") + "...") {
            @Override
            public void run() {
                InputDialog value = new InputDialog(Display.getCurrent().getActiveShell(), context.getTitle(),
                        option.get("NAME"), option.get("VALUE"), null);
                if (value.open() != InputDialog.OK) {
                    return;
                }
                try {
                    AbstractResultDialog.showResult(context.runCommand("setopt " + option.get("NAME") + " " + value.getValue()));
                    page.reload(true);
                } catch (ServiceException e) {
                    WidgetFactory.showError(e.getMessage());
                }
            }
        });
    }
}
