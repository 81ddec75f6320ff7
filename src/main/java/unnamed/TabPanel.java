package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TResult;

class TabPanel extends BasePage {

    final SetupDialog owner;

    TabPanel(SetupDialog owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        TResult rows = new TResult();
        rows.add(owner.settings);
        return rows;
    }
}
