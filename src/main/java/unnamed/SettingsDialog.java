package unnamed;

import tobject.TObject;

class SettingsDialog extends EditorPage {

    SettingsDialog(AppContext2 context, TObject object) {
        super(context, "object", object.clone());
    }
}
