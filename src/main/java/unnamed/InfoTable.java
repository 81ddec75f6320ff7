package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import app.Startup;

import shop.BasePage;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class InfoTable extends BasePage {

    private final TabbedSettingsPage owner;

    InfoTable(AboutDialog dialog, Composite parent, String[] columns, EnumSet<TableOption> options) {
        super(parent, columns, options);
        this.owner = null;
    }

    InfoTable(TabbedSettingsPage owner, Composite parent, String[] columns) {
        super(parent, columns);
        this.owner = owner;
    }

    @Override
    protected TResult getResult() {
        if (owner == null) {
            return Startup.servers.clone();
        }
        try {
            return owner.context.queryTable("DBSPACE");
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return new TResult();
        }
    }
}
