package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;

import tobject.TResult;

class ResultViewPage extends BasePage {

    final SearchPanel owner;

    ResultViewPage(SearchPanel owner, Composite parent, PageContext spec) {
        this.owner = owner;
        super(parent, spec);
    }

    @Override
    protected TResult getResult() {
        return owner.pending;
    }
}
