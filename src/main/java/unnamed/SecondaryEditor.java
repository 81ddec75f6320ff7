package unnamed;

import tobject.TObject;

class SecondaryEditor extends LocalEditor {

    SecondaryEditor(RecordTabs tabs, TObject item) {
        super(tabs, item);
    }

    @Override
    void save(TObject picked) {
        tabs.saveArchive(picked);
    }
}
