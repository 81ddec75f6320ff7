package unnamed;

import shop.BasePage;
import shop.TableActionHandler;

import tobject.TObject;

class ExportAction extends TableActionHandler {

    private final BasePage page;
    private final AppContext2 store;
    final TObject selection;

    ExportAction(BasePage page, AppContext2 store, TObject selection) {
        super(page);
        this.page = page;
        this.store = store;
        this.selection = selection;
    }

    @Override
    protected void onNotEmpty() {
        menu.add(new ConfirmAction(this, true));
        menu.add(new ToggleViewAction(this, true));
    }

    static AppContext2 dialogParent(ExportAction action) {
        return action.store;
    }

    static AppContext2 pageParent(ExportAction action) {
        return action.store;
    }

    static BasePage dialogContext(ExportAction action) {
        return action.page;
    }

    static BasePage viewer(ExportAction action) {
        return action.page;
    }
}
