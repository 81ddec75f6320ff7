package unnamed;

import tobject.TObject;

/** The settings of an object of the server's OBJECTS table, the one of the row. */
class SettingsDialog extends EditorPage {

    SettingsDialog(AppContext2 context, TObject object) {
        super(context, "object", object.clone());
    }
}
