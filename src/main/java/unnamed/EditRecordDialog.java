package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.BasePage2;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

class EditRecordDialog extends BasePage2 {
    final TObject record;
    Composite form;
    TextField name;
    TextField description;

    EditRecordDialog(TObject record, AppContext2 context) {
        super(context);
        this.record = record;
        setSubtitle(record.get("NAME"));
    }

    @Override
    protected void createControls(Composite parent) {
        form = WidgetFactory.createGrid(parent, 2);
        name = new TextField(form, Session.translate("Name"), record.get("NAME"), 64);
        name.setEnabled(record.isBlank("NAME"));
        description = new TextField(form, Session.translate("Description"), record.get("DESCRIPTION"), 255);
    }

    @Override
    protected boolean validateAndStore(TObject values) {
        if (name.getValue().isBlank()) {
            return WidgetFactory.showError(Session.translate("Name"));
        }
        try {
            setResult(context.saveRule(values.put("NAME", name.getValue()).put("DESCRIPTION", description.getValue())));
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
