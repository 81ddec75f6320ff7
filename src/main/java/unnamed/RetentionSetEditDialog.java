package unnamed;

import tobject.TObject;

/** Edits a retention set of the server; true when it was saved. */
class RetentionSetEditDialog {

    private final AppContext2 service;
    private final TObject set;

    RetentionSetEditDialog(AppContext2 service, TObject set) {
        this.service = service;
        this.set = set;
    }

    boolean open() {
        return new EditorPage(service, "retset", set.clone()).show();
    }
}
