package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.Startup;
import app.report.Session;

import shop.AbstractResultDialog;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

class ReportForm extends AbstractResultDialog {
    private TObject values = new TObject();
    private TextField name;
    private TextField description;

    ReportForm() {
        super(Session.translate("Report profile"));
        setDialogWidth(500);
    }

    @Override
    protected void fillArea(Composite area) {
        Composite form = WidgetFactory.createGrid(area, 2);
        name = new TextField(form, Session.translate("Name"), "", 255);
        description = new TextField(form, Session.translate("Description"), "", 1000);
    }

    @Override
    protected boolean canFinish() {
        if (name.getValue().isBlank()) {
            return WidgetFactory.showError(Session.translate("Name"));
        }
        values = Startup.monitor.saveProfile(new TObject().put("NAME", name.getValue()).put("DESCRIPTION", description.getValue()));
        return applyText("");
    }

    TObject getValues() {
        return values;
    }
}
