package unnamed;

/** A new node (ValueFieldPage's editor action): the form of a node's fields (SaveAction2); the page is read again after it. */
class EditAction {

    final ValueFieldPage page;
    final AppContext2 context;

    EditAction(ValueFieldPage page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void run() {
        if (new SaveAction2(context, page.getSettings()).confirm()) {
            page.refresh(true);
        }
    }
}
