package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TResult;

class OrderPanel2 extends BasePage {

    final SettingsPage owner;

    OrderPanel2(SettingsPage owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        return owner.initial ? owner.loadResult : owner.license.fetchSummary();
    }
}
