package unnamed;

import tobject.TObject;

/** Defines a new administrator of the server, in a form with the columns the server's administrators have. */
class SettingsTab {

    private final EditorPage form;

    SettingsTab(AppContext2 connection) throws ServiceException {
        TObject admin = new TObject();
        for (String key : AppContext2.keys(connection.getUsers().first())) {
            admin.put(key, "");
        }
        form = new EditorPage(connection, "admin", admin);
    }

    /** True when the administrator was defined. */
    boolean open() {
        return form.show();
    }

    /** The row of the new administrator. */
    TObject getResult() {
        return form.item;
    }
}
