package unnamed;

import shop.BasePage;
import shop.TitledActionGroup;

class PageBuilder extends TitledActionGroup {

    PageBuilder(SettingsPage model, BasePage page) {
        super(page, model.license.getId(), model.license.getId());
    }
}
