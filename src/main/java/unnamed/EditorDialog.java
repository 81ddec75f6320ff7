package unnamed;

import shop.BasePage;

import tobject.TObject;

/** Edits a row of a page in the form of ConfigFormDialog. */
class EditorDialog extends ConfigFormDialog {

    EditorDialog(AppContext2 context, TObject row) {
        super(context, row);
    }

    /** The page's selected row. */
    EditorDialog(BasePage page, AppContext2 context) {
        this(context, page.getSelectedRow());
    }

    void show() {
        open();
    }
}
