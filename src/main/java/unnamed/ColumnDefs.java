package unnamed;

final class ColumnDefs {

    static final String COLUMNS = "COLUMNS";

    static final String TABLE = "TABLE";
}

