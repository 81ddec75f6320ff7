package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.NavNode;
import shop.WidgetFactory;

import tobject.TObject;

class HomeItem extends NavNode {

    private final MainMenuPanel menu;

    HomeItem(MainMenuPanel menu, String title, String key) {
        super(menu, title, key);
        this.menu = menu;
    }

    @Override
    protected void buildPage(Composite parent) {
        try {
            new TabbedSettingsPanel(menu).buildTabs(parent);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    protected void onBuildData(Composite parent, TObject window) {
        try {
            new TabbedSettingsPanel(menu, window).buildTabs(parent);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
