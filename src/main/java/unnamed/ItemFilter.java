package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.AuthType;
import app.Startup;
import app.report.Session;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.ComboField;
import shop.TextField;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;

class ItemFilter extends AbstractResultDialog {
    final TObject list;
    TObject saved;
    private TextField name;
    private ComboField type;
    private TextField description;
    private CheckboxField enabled;
    private TextField members;

    ItemFilter(TObject list) {
        super(Session.translate("Access list"));
        this.list = list;
        setSubtitle(list.get("NAME"));
        setDialogWidth(500);
    }

    @Override
    protected void fillArea(Composite area) {
        Composite form = WidgetFactory.createGrid(area, 2);
        name = new TextField(form, Session.translate("Name"), list.get("NAME"), 255);
        type = new ComboField(form, Session.translate("Type"), AuthType.defaultForSystemAdmin(), list.get("TYPE"));
        description = new TextField(form, Session.translate("Description"), list.get("DESCRIPTION"), 1000);
        enabled = new CheckboxField(form, Session.translate("Enabled"), list.isBlank("ID") || list.getBool("ENABLED"));
        String current = String.join(",", Startup.monitor.getAccessListMembers(list.getInt("ID")).getValues("MEMBER"));
        members = new TextField(form, Session.translate("Members"), current, 4000);
    }

    @Override
    protected boolean canFinish() {
        if (name.getValue().isBlank()) {
            return WidgetFactory.showError(Session.translate("Name"));
        }
        TObject edited = list.clone().put("NAME", name.getValue()).put("TYPE", type.getSelectedValue())
                .put("DESCRIPTION", description.getValue()).put("ENABLED", enabled.isChecked());
        saved = Startup.monitor.saveAccessList(edited, MyShop.split(members.getValue()));
        return applyText("");
    }
}
