package app.report;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.CheckboxField;

class ItemRemover extends BaseDialog {

    private static final String[] COLUMNS = { "SCHEDULED_START", "DOMAIN_NAME", "SCHEDULE_NAME", "NODE_NAME", "STATUS", "RESULT" };

    final StatsPanel data;
    final boolean firstSelected, secondSelected, thirdSelected;
    CheckboxField firstFilter, secondFilter, thirdFilter;
    private RunTask page;

    ItemRemover(StatsPanel data, boolean firstSelected, boolean secondSelected, boolean thirdSelected) {
        super(Session.translate("Events"), 900, 500);
        this.data = data;
        this.firstSelected = firstSelected;
        this.secondSelected = secondSelected;
        this.thirdSelected = thirdSelected;
    }

    void refresh() {
        page.refresh();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        page = new RunTask(this, area, COLUMNS);
        return area;
    }
}
