package unnamed;

import tobject.TObject;

class FormStrings extends EditDialog {
    private static final String[] strings = new String[0];

    FormStrings(AppContext2 service, TObject object) throws DataException {
        super(service, object);
    }

    @Override
    TObject initial() {
        return config;
    }

    static String[] getStrings() {
        return strings;
    }

    static String[] getCustomTags() {
        return strings;
    }
}
