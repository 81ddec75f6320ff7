package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.TableOption;
import tobject.TResult;

class ListPage extends DetailsPage {

    ListPage(DetailsDialog2 owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        super(owner, parent, columns, options);
    }

    @Override
    TResult rows() {
        return owner.store.listObjects(job());
    }
}
