package unnamed;

import shop.WidgetFactory;

class EditAction {

    final ValueFieldPage page;
    final AppContext2 context;

    EditAction(ValueFieldPage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void run() {
        try {
            if (new OptionsPage4(context, "").confirm()) {
                page.refresh(true);
            }
        } catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
