package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.TextField;

import tobject.TObject;

class PrimaryEditor extends SecondaryEditor {
    private TextField owner;

    PrimaryEditor(RecordTabs tabs, TObject item) {
        super(tabs, item);
    }

    @Override
    protected void fillArea(Composite area) {
        super.fillArea(area);
        owner = new TextField(form, Session.translate("Owner"), tabs.ownerName, 255);
    }

    @Override
    void save(TObject picked) {
        tabs.ownerName = owner.getValue();
        super.save(picked);
    }
}
