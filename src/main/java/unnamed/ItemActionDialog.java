package unnamed;

class ItemActionDialog {

    private final ConfigTableDialog dialog;

    ItemActionDialog(AppContext2 context, String name) throws ServiceException {
        dialog = new ConfigTableDialog(context, context.findItem(name));
    }

    boolean open() {
        return dialog.confirm();
    }
}
