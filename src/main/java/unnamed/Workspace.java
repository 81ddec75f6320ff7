package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

/** Holder of the transactions page (TransactionPanel) of a server. */
class Workspace extends ContextHolder {

    Workspace(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new TransactionPanel(this, parent, new String[] {"NAME", "TYPE", "STATE", "START_TIME", "END_TIME"});
    }
}
