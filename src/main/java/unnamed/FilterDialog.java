package unnamed;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.report.Session;
import shop.BaseDialog;
import shop.FilterPanel;
import shop.WidgetFactory;
import tobject.TResult;

class FilterDialog extends BaseDialog {

    private final DateRangeDialog page;

    FilterDialog(DateRangeDialog page, AppContext2 source) {
        super(source.getTitle(), 900, 500);
        this.page = page;
    }

    @Override
    public int open() {
        page.getContextMenu().add(new Action(Session.translate("Filter") + "...") {
            @Override
            public void run() {
                FilterDialog.super.open();
            }
        });
        return OK;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillComposite(parent, 1);
        TResult rows = page.getRows().clone();
        new FilterPanel(area, rows, AppContext2.keys(rows.first()));
        return area;
    }
}
