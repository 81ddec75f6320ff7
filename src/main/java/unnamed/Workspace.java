package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

/** Holder of the page of a server's schedules (TransactionPanel: AppContext2.loadAll). */
class Workspace extends ContextHolder {

    Workspace(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new TransactionPanel(this, parent, context.columns("SCHEDULES"));
    }
}
