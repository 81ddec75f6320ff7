package unnamed;

class RuleMemberCreateDialog {

    private final DetailsTabPage page;
    private final AppContext2 service;

    RuleMemberCreateDialog(DetailsTabPage page, AppContext2 service) {
        this.page = page;
        this.service = service;
    }

    boolean open() {
        boolean saved = new EditorPage(service, "rulemember", service.createObject("RULEMEMBERS")).show();
        page.reload(saved);
        return saved;
    }
}
