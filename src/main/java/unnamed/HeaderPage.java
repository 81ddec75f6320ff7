package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.TableOption;
import tobject.TResult;

class HeaderPage extends DetailsPage {

    HeaderPage(DetailsDialog2 owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        super(owner, parent, columns, options);
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.store.querySummary(job());
    }
}
