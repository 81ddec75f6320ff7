package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TResult;

/** The top panel of a device's {@link SettingsPage}: the device's summary. */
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
