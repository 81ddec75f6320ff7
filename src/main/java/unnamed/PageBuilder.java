package unnamed;

import shop.BasePage;
import shop.TitledActionGroup;

/** The menu of a panel of a device's SettingsPage: the device over the close action. */
class PageBuilder extends TitledActionGroup {

    PageBuilder(SettingsPage model, BasePage page) {
        super(page, model.license.getId(), model.license.getId());
    }
}
