package unnamed;

class PoolQuery {

    private final AppContext2 context;
    private final String pool;

    PoolQuery(AppContext2 context, String pool) {
        this.context = context;
        this.pool = pool;
    }

    boolean show() {
        context.request(NodeKind.STGPOOLDIRS);
        context.request(NodeKind.ALLCONT);
        context.request(NodeKind.DAMAGECONT);
        return !pool.isBlank();
    }
}
