package unnamed;

import tobject.TObject;

/** Edits a rule member of the server; true when it was saved. */
class RuleMemberEditDialog {

    private final AppContext2 service;
    private final TObject member;

    RuleMemberEditDialog(AppContext2 service, TObject member) {
        this.service = service;
        this.member = member;
    }

    boolean open() {
        return new EditorPage(service, "rulemember", member.clone()).show();
    }
}
