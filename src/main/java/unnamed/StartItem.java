package unnamed;

import org.eclipse.swt.graphics.Image;

import shop.NavNode;
import shop.WidgetFactory;

import tobject.TObject;

class StartItem extends NavNode {

    private final MainMenuPanel menu;

    StartItem(MainMenuPanel menu, String title, String key, Image image) {
        super(menu, title, key, image);
        this.menu = menu;
    }

    @Override
    public void loadChildren() {
        menu.addHelpItem(this);
        menu.addPrintItem(this);
        menu.addExtraColumnsItem(this);
        menu.addIgnoredColumnsItem(this);
        try {
            for (TObject node : menu.context.loadNames()) {
                addChild(new PageEditor(menu, node));
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
