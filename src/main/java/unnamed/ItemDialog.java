package unnamed;

import tobject.TObject;

class ItemDialog {

    private final ConfigFormDialog dialog;

    ItemDialog(AppContext2 context) {
        dialog = new ConfigFormDialog(context, new TObject());
    }

    ItemDialog(AppContext2 context, String name) throws ServiceException {
        dialog = new ConfigFormDialog(context, context.findItem(name));
    }

    TObject open() {
        return dialog.confirm() ? dialog.getObject() : new TObject();
    }
}
