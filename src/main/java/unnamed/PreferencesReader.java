package unnamed;

import tobject.TObject;

class PreferencesReader extends ItemFilter {

    PreferencesReader() {
        super(new TObject());
    }

    TObject getResult() {
        return saved;
    }
}
