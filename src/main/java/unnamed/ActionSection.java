package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class ActionSection extends BasePage {

    final ServerSettingsPage owner;

    ActionSection(ServerSettingsPage owner, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.owner = owner;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        try {
            return owner.activity();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }
}
