package unnamed;

import shop.BasePage;

class PageRefresher extends RefreshTask {

    PageRefresher(SettingsPage owner, BasePage page) {
        super(page, null);
    }
}
