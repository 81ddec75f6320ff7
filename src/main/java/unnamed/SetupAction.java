package unnamed;

/** A new row of TransactionPanel: the form of the page's record (SaveAction); the page is read again after it. */
class SetupAction {

    final TransactionPanel page;
    final AppContext2 context;

    SetupAction(TransactionPanel page, AppContext2 context) {
        this.page = page;
        this.context = context;
    }

    void run() {
        SaveAction form = new SaveAction(page.getSettings(), context);
        if (form.confirm()) {
            page.refresh(true);
        }
    }
}
