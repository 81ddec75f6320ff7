package unnamed;

import tobject.TObject;

/** Picks a path in one of the node's backed-up file spaces and adds its latest version to RecordTabs' restore selection. */
class BackupEditor extends LocalEditor {

    BackupEditor(RecordTabs tabs, TObject item) {
        super(tabs, item);
    }

    @Override
    void save(TObject picked) {
        tabs.saveBackup(picked);
    }
}
