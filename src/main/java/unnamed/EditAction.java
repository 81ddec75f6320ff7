package unnamed;

import shop.WidgetFactory;

/** A new node (ValueFieldPage's editor action): the node form (OptionsPage4); the page is read again after it. */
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
