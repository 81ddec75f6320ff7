package unnamed;

import tobject.TObject;

/** Picks a path in one of the node's archived file spaces and adds it to RecordTabs' archive selection. */
class SecondaryEditor extends LocalEditor {

    SecondaryEditor(RecordTabs tabs, TObject item) {
        super(tabs, item);
    }

    @Override
    void save(TObject picked) {
        tabs.saveArchive(picked);
    }
}
