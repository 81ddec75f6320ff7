package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.NavNode;
import shop.WidgetFactory;

class HelpItem extends NavNode {

    private final MainMenuPanel menu;

    HelpItem(MainMenuPanel menu, String title, String key) {
        super(menu, title, key);
        this.menu = menu;
    }

    @Override
    protected void buildPage(Composite parent) {
        try {
            new AccountSummaryTab(menu).createTabs(parent);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
