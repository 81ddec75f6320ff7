package unnamed;

import shop.BasePage;

import tobject.TObject;

class EditorDialog extends ConfigFormDialog {

    EditorDialog(AppContext2 context, TObject row) {
        super(context, row);
    }

    EditorDialog(BasePage page, AppContext2 context) {
        this(context, page.getSelectedRow());
    }
}
