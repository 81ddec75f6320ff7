package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

/** The search tab of a {@link SearchPanel}: the server's records; the selected one shows its search fields. */
class SearchViewPage extends BasePage {

    final SearchPanel owner;

    SearchViewPage(SearchPanel owner, Composite parent, PageContext spec) {
        this.owner = owner;
        super(parent, spec);
    }

    /** Shows the answer of a search run from a record's fields, and reads the records again. */
    void handle(TResult result) {
        showResult(result);
    }

    @Override
    protected TResult getResult() {
        try {
            return owner.context.loadRecords(false);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    @Override
    protected void createDetail(Composite parent, TObject row) {
        owner.createFieldGroup(parent, row);
    }
}
