package unnamed;

import org.eclipse.swt.widgets.Composite;

class GiftPanel {

    final AppContext2 context;

    GiftPanel(AppContext2 context) {
        this.context = context;
    }

    void createContents(Composite parent) {
        new DualActionPage(this, parent, context.columns("SCHEDULES"));
    }
}
