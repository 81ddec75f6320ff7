package unnamed;

import tobject.TObject;

class SettingsTab {

    private final EditorPage form;

    SettingsTab(AppContext2 connection) throws ServiceException {
        TObject admin = new TObject();
        for (String key : AppContext2.keys(connection.getUsers().first())) {
            admin.put(key, "");
        }
        form = new EditorPage(connection, "admin", admin);
    }

    boolean open() {
        return form.show();
    }

    TObject getResult() {
        return form.item;
    }
}
