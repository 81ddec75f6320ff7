package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class SearchViewPage extends BasePage {

    final SearchPanel owner;

    SearchViewPage(SearchPanel owner, Composite parent, PageContext spec) {
        this.owner = owner;
        super(parent, spec);
    }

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
