package unnamed;

/** Links a server object to others in a ConfigTableDialog; open() is true when it was confirmed. */
class ItemActionDialog {

    private final ConfigTableDialog dialog;

    ItemActionDialog(AppContext2 context, String name) throws ServiceException {
        dialog = new ConfigTableDialog(context, context.findItem(name));
    }

    boolean open() {
        return dialog.confirm();
    }
}
