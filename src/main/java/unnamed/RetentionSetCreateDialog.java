package unnamed;

class RetentionSetCreateDialog {

    private final EditorPage2 page;
    private final AppContext2 service;

    RetentionSetCreateDialog(EditorPage2 page, AppContext2 service) {
        this.page = page;
        this.service = service;
    }

    boolean open() {
        boolean saved = new EditorPage(service, "retset", service.createObject("RETSETS")).show();
        page.reload(saved);
        return saved;
    }
}
