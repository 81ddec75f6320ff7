package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.TextField;
import shop.WidgetFactory;

class RecordActionDialog extends AbstractResultDialog {
    final AppContext2 context;
    private TextField command;

    RecordActionDialog(AppContext2 context) {
        super(context.getTitle());
        this.context = context;
        setSubtitle(context.getSource());
        setAutoSave(true);
    }

    @Override
    protected void fillArea(Composite area) {
        command = new TextField(WidgetFactory.createGrid(area, 2), Session.translate("Command"), "", 1024);
    }

    @Override
    protected boolean canFinish() {
        try {
            setResult(context.runCommand(command.getValue()));
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
