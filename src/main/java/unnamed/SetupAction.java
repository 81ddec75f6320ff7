package unnamed;

import shop.WidgetFactory;

class SetupAction {

    final TransactionPanel page;
    final AppContext2 context;

    SetupAction(TransactionPanel page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void run() {
        try {
            if (new SearchForm(context, "").confirm()) {
                page.refresh(true);
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
