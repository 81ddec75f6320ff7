package unnamed;

import tobject.TObject;

/** Edits an object of the server that a ResultTabPage tab lists, starting from its stored values. */
class FormStrings extends EditDialog {
    private static final String[] strings = new String[0];

    final TObject object;

    FormStrings(AppContext2 service, TObject object) throws DataException {
        super(service, object);
        this.object = object;
    }

    @Override
    TObject initial() {
        return object;
    }

    /** Never null. */
    static String[] getStrings() {
        return strings;
    }

    /** Never null. */
    static String[] getCustomTags() {
        return strings;
    }
}
