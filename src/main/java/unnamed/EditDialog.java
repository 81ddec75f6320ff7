package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.ComboField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

class EditDialog {
    final TObject config;
    private final Form form;

    EditDialog(AppContext2 service, TObject config) throws DataException {
        this.config = config;
        form = new Form(service);
    }

    TObject initial() {
        return new TObject();
    }

    boolean open() {
        return form.confirm();
    }

    private class Form extends ReportFormBase {

        Form(AppContext2 service) throws DataException {
            super(service);
            setSubtitle(config.get("NAME"));
        }

        @Override
        protected void createControls(Composite parent) {
            Composite grid = WidgetFactory.createGrid(parent, 2);
            TObject values = initial();
            nameText = new TextField(grid, Session.translate("Name"), values.get("NAME"), 64);
            nameText.setEnabled(values.isBlank("NAME"));
            noteText = new TextField(grid, Session.translate("Description"), values.get("DESCRIPTION"), 255);
            statusChoice = new ComboField(grid, Session.translate("Status"), activeCodes, values.get("STATUS"));
        }

        @Override
        protected boolean canFinish() {
            if (!super.canFinish()) {
                return false;
            }
            try {
                setResult(context.toResult(defaultObject.put("NAME", nameText.getValue())));
                return true;
            } catch (ServiceException e) {
                return WidgetFactory.showError(e.getMessage());
            }
        }
    }
}
