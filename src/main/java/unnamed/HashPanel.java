package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TResult;

class HashPanel extends BasePage {

    final SettingsPage owner;

    HashPanel(SettingsPage owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.owner = owner;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        return owner.license.fetchFiltered();
    }
}
