package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.report.Session;

import shop.BaseDialog;
import shop.FilterPanel;
import shop.WidgetFactory;

import tobject.TResult;

class HistoryDialog extends BaseDialog {

    private final AccountSummaryTab owner;

    HistoryDialog(AccountSummaryTab owner) {
        super(Session.translate("History"), 1024, 600);
        this.owner = owner;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillPanel(parent, 1);
        TResult rows = new TResult();
        try {
            rows = owner.context.fetchPreviousResults(false);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        new FilterPanel(area, rows, new String[] { "START_TIME", "END_TIME", "ACTIVITY", "ENTITY", "NUMBER", "BYTES",
                "SUCCESSFUL" });
        return area;
    }
}
