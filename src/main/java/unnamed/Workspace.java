package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

class Workspace extends ContextHolder {

    Workspace(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new TransactionPanel(this, parent, context.columns("SCHEDULES"));
    }
}
