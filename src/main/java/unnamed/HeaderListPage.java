package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.TableOption;
import tobject.TResult;

/** The objects a job is linked to (DetailsDialog2). */
class HeaderListPage extends DetailsPage {

    HeaderListPage(DetailsDialog2 owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        super(owner, parent, columns, options);
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.store.listLinked(job());
    }
}
