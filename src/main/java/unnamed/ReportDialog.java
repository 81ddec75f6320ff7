package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.Startup;
import app.report.Session;
import shop.BaseDialog;
import shop.TableOption;
import shop.WidgetFactory;
import tobject.TResult;

class ReportDialog extends BaseDialog {

    private final TResult rows;

    ReportDialog() {
        this(Startup.monitor.getNotices(), Session.translate("Reports"));
    }

    ReportDialog(TResult rows, String title) {
        super(title, 900, 500);
        this.rows = rows;
    }

    ReportDialog(AppContext2 context) {
        this(statistics(context), context.getTitle());
    }

    private static TResult statistics(AppContext2 context) {
        try {
            return context.fetchStats(false);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return new TResult();
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillComposite(parent, 1);
        new ResultTab(this, area, AppContext2.keys(rows.first()), EnumSet.of(TableOption.NO_DETAILS), rows);
        return area;
    }
}
