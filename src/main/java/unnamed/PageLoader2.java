package unnamed;

import org.eclipse.jface.action.Action;

import shop.DetailDialog;

class PageLoader2 {

    private final StatsPage page;
    private final AppContext2 context;

    PageLoader2(TabbedSettingsPage owner, StatsPage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void load() {
        page.getContextMenu().add(new Action("Details") {
            @Override
            public void run() {
                new DetailDialog(page, context).show();
            }
        });
    }
}
