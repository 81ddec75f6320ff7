package unnamed;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import shop.NavNode;
import shop.WidgetFactory;

class StatusItem extends NavNode {

    private final MainMenuPanel menu;

    StatusItem(MainMenuPanel menu, String title, String key, Image image) {
        super(menu, title, key, image);
        this.menu = menu;
    }

    @Override
    protected void buildPage(Composite parent) {
        build(parent, null);
    }

    @Override
    protected void onBuildIndexed(Composite parent, int tab) {
        build(parent, tab);
    }

    private void build(Composite parent, Integer tab) {
        try {
            new RecordTabsPanel(menu).createTabs(parent, tab);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
