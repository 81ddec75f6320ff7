package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TResult;

class LoggingTable extends BasePage {

    final TabbedSettingsPage owner;

    LoggingTable(TabbedSettingsPage owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected TResult loadResult() {
        try {
            return rows();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    TResult rows() throws ServiceException {
        return owner.context.queryTable("ACTLOG");
    }
}
