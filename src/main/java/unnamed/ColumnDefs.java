package unnamed;

/** Names of the column lists the object editors show. */
final class ColumnDefs {

    /** The table page of an object's columns. */
    static final String COLUMNS = "COLUMNS";

    static final String TABLE = "TABLE";
}

