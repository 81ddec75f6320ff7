package unnamed;

class ActionRunner2 {

    private final OrderStatusPanel page;
    private final AppContext2 service;

    ActionRunner2(OrderStatusPanel page, AppContext2 service) {
        this.page = page;
        this.service = service;
    }

    void open() {
        new SnippetDialog(service, "").open();
        service.reset(NodeKind.STATUS);
        page.reload(true);
    }
}
