package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;

import tobject.TObject;
import tobject.TResult;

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
