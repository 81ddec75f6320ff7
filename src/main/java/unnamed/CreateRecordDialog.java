package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.ComboField;

import tobject.TObject;

class CreateRecordDialog extends EditRecordDialog {
    private final ArrayList<String> domains;
    private ComboField domain;

    CreateRecordDialog(AppContext2 context) throws ServiceException {
        super(new TObject(), context);
        domains = context.getKeys();
    }

    @Override
    protected void createControls(Composite parent) {
        super.createControls(parent);
        domain = new ComboField(form, Session.translate("Domain"), domains, "");
    }

    @Override
    protected boolean validateAndStore(TObject values) {
        return super.validateAndStore(values.put("DOMAIN_NAME", domain.getValue()));
    }
}
