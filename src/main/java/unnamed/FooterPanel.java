package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TResult;

/** The first panel of a device's second tab ({@link SettingsPage}): the device's alerts. */
class FooterPanel extends BasePage {

    final SettingsPage owner;

    FooterPanel(SettingsPage owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        return owner.initial ? owner.statusResult : owner.license.fetchAlerts();
    }
}
