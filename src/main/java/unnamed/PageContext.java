package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;

import tobject.TObject;
import tobject.TResult;

/**
 * Holder of the file space page (ActionPage) of the menu's server: the nodes its combo filters on and the rows read;
 * or, made from a server's row, that server's administrators (Session2).
 */
class PageContext {

    final AppContext2 context;
    final TResult parent;
    TResult result = new TResult();
    ComboField2 comboField;

    PageContext(MainMenuPanel menu) throws ServiceException {
        this.context = menu.context;
        this.parent = context.loadNames().getValues("NAME", "NAME");
    }

    PageContext(TObject server) throws ServiceException {
        this.context = new AppContext2(server);
        this.parent = new TResult();
    }

    TResult toResult() throws ServiceException {
        return context.getUsers();
    }

    /** Reads the file spaces of all nodes. */
    void loadData() {
        try {
            result = context.getFilespaces();
        } catch (ServiceException e) {
            shop.WidgetFactory.showError(e.getMessage());
        }
    }

    void createContents(Composite parent) {
        new ActionPage(this, parent, new String[] {"NODE_NAME", "FILESPACE_NAME", "FILESPACE_TYPE", "CAPACITY", "PCT_UTIL"});
    }
}
