package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;

import tobject.TResult;

/** The nodes of the server in OptionsPage4's list tab; the checked ones are linked to the new node. */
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
