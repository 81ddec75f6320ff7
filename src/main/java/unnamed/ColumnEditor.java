package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.Startup;

import shop.BasePage;

import tobject.TObject;
import tobject.TResult;

class ColumnEditor extends BasePage {
    final TObject list;

    ColumnEditor(RecordListPage2 page, Composite parent, String[] columns, TObject list) {
        this.list = list;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        return Startup.monitor.getAccessListMembers(list.getInt("ID"));
    }
}
