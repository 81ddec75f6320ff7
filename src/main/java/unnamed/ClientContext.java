package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.PageContext;

class ClientContext {

    final AppContext2 connection;

    ClientContext(AppContext2 context) {
        this.connection = context;
    }

    void createContents(Composite parent) throws ServiceException {
        new ItemDetailPanel(this, parent, PageContext.create("admins", AppContext2.keys(connection.getUsers().first())));
    }
}
