package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

class LocalEditor extends AbstractResultDialog {
    final RecordTabs tabs;
    final TObject item;
    Composite form;
    private TextField path;

    LocalEditor(RecordTabs tabs, TObject item) {
        super(item.get("NAME"));
        this.tabs = tabs;
        this.item = item;
        setSubtitle(item.get("NAME"));
        setDialogWidth(500);
    }

    void launch() {
        open();
    }

    @Override
    protected void fillArea(Composite area) {
        form = WidgetFactory.createGrid(area, 2);
        path = new TextField(form, Session.translate("Path"), "", 1024);
    }

    @Override
    protected boolean canFinish() {
        if (path.getValue().isBlank()) {
            return WidgetFactory.showError(Session.translate("Path"));
        }
        save(item.clone().put("PATH", path.getValue()));
        return applyText("");
    }

    void save(TObject picked) {
        tabs.saveLocal(picked);
    }
}
