package unnamed;

/**
 * The server's tables whose answers a server context (AppContext2) keeps; pages drop one of them from the
 * context's cache before they read it anew.
 */
public enum NodeKind {
    ADMINS("ADMINS"), STATUS("STATUS"), DRIVES("DRIVES"), DEVCLASSES("DEVCLASSES"), STGPOOLDIRS("STGPOOLDIRS"),
    PROXYNODE("PROXYNODES"), RETENTIONSET("RETSETS"), RULEMEMBERS("RULEMEMBERS"), NODESSCHEDULE("ASSOCIATIONS"),
    OCCSUMVM("OCCUPANCY"), DEDUPSTATVM("DEDUPSTATS"), ALLCONT("CONTAINERS"), DAMAGECONT("CONTAINERS where STATE='DAMAGED'"),
    NODESSHORT("NODES"), SCRIPTS("SCRIPTS"), LINES("SCRIPT_LINES"), SERVERS("SERVERS"), SERVERGROUP("SERVER_GROUPS"),
    LIBRARIES("LIBRARIES"), DEDUPSTATS("DEDUPSTATS"), DEDUPSTATSPOOL("DEDUPSTATS"), ALLFILESPACES("FILESPACES"),
    OPTIONS("OPTIONS");

    /** The select that reads this table. */
    public final String command;

    NodeKind(String table) {
        this.command = "select * from " + table;
    }
}
