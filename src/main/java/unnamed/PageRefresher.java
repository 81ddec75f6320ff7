package unnamed;

import shop.BasePage;

/** Reads a panel of a SettingsPage again in the background (its rows come from the page's device). */
class PageRefresher extends RefreshTask {

    PageRefresher(SettingsPage owner, BasePage page) {
        super(page, null);
    }
}
