package unnamed;

import tobject.TObject;

/** Adds an access list (RecordListPage2's add); getResult is the new list's row. */
class PreferencesReader extends ItemFilter {

    PreferencesReader() {
        super(new TObject());
    }

    TObject getResult() {
        return saved;
    }
}
