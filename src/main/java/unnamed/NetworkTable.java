package unnamed;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

class NetworkTable extends LoggingTable {

    NetworkTable(TabbedSettingsPage owner, Composite parent, String[] columns) {
        super(owner, parent, columns);
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.context.loadResult();
    }
}
