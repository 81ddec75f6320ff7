package unnamed;

import tobject.TObject;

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

    static String[] getStrings() {
        return strings;
    }

    static String[] getCustomTags() {
        return strings;
    }
}
