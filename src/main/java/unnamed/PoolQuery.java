package unnamed;

/** Asks the server again for the directories of a storage pool. */
class PoolQuery {

    private final AppContext2 context;
    private final String pool;

    PoolQuery(AppContext2 context, String pool) {
        this.context = context;
        this.pool = pool;
    }

    /** Drops the pool's directories and containers from the context's cache; true: the page reads them anew. */
    boolean show() {
        context.request(NodeKind.STGPOOLDIRS);
        context.request(NodeKind.ALLCONT);
        context.request(NodeKind.DAMAGECONT);
        return !pool.isBlank();
    }
}
