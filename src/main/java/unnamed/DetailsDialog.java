package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import org.eclipse.jface.action.Action;

import app.report.Session;
import shop.BasePage;
import shop.BaseDialog;
import shop.ComboField;
import shop.WidgetFactory;

class DetailsDialog extends BaseDialog {

    final RuntimeFlags model;
    ComboField filterCombo;
    private BasePage page;

    DetailsDialog(RuntimeFlags model) {
        super(Session.translate("Excluded alerts"), 900, 500);
        this.model = model;
    }

    DetailsDialog(DateRangePanel page, AppContext2 context) {
        this(new RuntimeFlags("", context));
        model.listView = page;
        this.page = page;
    }

    @Override
    public int open() {
        if (page == null) {
            return super.open();
        }
        page.getContextMenu().add(new Action(Session.translate("Excluded alerts") + "...") {
            @Override
            public void run() {
                DetailsDialog.super.open();
            }
        });
        return OK;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillComposite(parent, 1);
        new ExcludeAlertsPage(this, area, new String[] { "ID", "SERVER_ID", "TYPE", "VAL1", "VAL2", "VAL3", "VAL4", "EXCLUDED", "CREATED" });
        return area;
    }
}
