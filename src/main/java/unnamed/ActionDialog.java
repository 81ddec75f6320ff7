package unnamed;

import shop.BasePage;

class ActionDialog extends SnippetDialog {

    private final BasePage page;

    ActionDialog(InvoicePanel owner, BasePage page, AppContext2 context) {
        super(context, page.getSelectedRow().get("NAME"));
        this.page = page;
    }

    @Override
    public boolean close() {
        page.reload(true);
        return super.close();
    }
}
