package unnamed;

import tobject.TObject;

/** Edits a server object in a ConfigFormDialog; open() gives the record it saved (empty when cancelled). */
class ItemDialog {

    private final ConfigFormDialog dialog;

    /** A new object. */
    ItemDialog(AppContext2 context) {
        dialog = new ConfigFormDialog(context, new TObject());
    }

    /** The object of that name. */
    ItemDialog(AppContext2 context, String name) throws ServiceException {
        dialog = new ConfigFormDialog(context, context.findItem(name));
    }

    TObject open() {
        return dialog.confirm() ? dialog.getObject() : new TObject();
    }
}
