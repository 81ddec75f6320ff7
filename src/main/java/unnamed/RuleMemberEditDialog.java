package unnamed;

import tobject.TObject;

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
