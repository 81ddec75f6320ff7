package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.FilterPanel;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class DetailsFilterDialog extends BaseDialog {

    private final AppContext2 context;
    private final TObject job;

    DetailsFilterDialog(AppContext2 context, TObject job) {
        super(context.getTitle() + " " + job.get("NAME"), 900, 500);
        this.context = context;
        this.job = job;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillComposite(parent, 1);
        TResult lines = context.listObjects(job.get("NAME"));
        new FilterPanel(area, lines, AppContext2.keys(lines.first()));
        return area;
    }
}
