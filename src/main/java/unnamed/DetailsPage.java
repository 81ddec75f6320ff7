package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;
import shop.WidgetFactory;
import tobject.TResult;

class DetailsPage extends BasePage {

    final DetailsDialog2 owner;

    DetailsPage(DetailsDialog2 owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.owner = owner;
        super(parent, columns, options);
    }

    final String job() {
        return owner.props.get("NAME");
    }

    TResult rows() throws ServiceException {
        return owner.store.parseEntries(job());
    }

    @Override
    protected TResult loadResults() {
        try {
            return rows();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }
}
