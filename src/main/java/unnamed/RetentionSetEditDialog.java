package unnamed;

import tobject.TObject;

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
