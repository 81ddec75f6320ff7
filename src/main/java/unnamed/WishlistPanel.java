package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;
import shop.TableOption;
import shop.WidgetFactory;

class WishlistPanel extends ContextHolder {

    WishlistPanel(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        try {
            new ToolItemPage(this, parent, new String[] {"NAME", "VALUE"}, EnumSet.noneOf(TableOption.class),
                    context.getRecord(true));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
