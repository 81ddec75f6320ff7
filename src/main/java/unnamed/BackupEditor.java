package unnamed;

import tobject.TObject;

class BackupEditor extends LocalEditor {

    BackupEditor(RecordTabs tabs, TObject item) {
        super(tabs, item);
    }

    @Override
    void save(TObject picked) {
        tabs.saveBackup(picked);
    }
}
