package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;

import tobject.TResult;

class ListModel extends BasePage {

    final OptionsPage4 owner;

    ListModel(OptionsPage4 owner, Composite parent, PageContext spec) {
        super(parent, spec);
        this.owner = owner;
    }

    @Override
    protected TResult getResult() {
        return owner.nodes;
    }
}
