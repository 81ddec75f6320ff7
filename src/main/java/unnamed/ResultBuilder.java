package unnamed;

import shop.DetailDialog;
import tobject.TObject;

/** Shows a row of a server's log with all its fields; the log is not changed by it. */
class ResultBuilder {

    private final AppContext2 source;
    private final TObject row;

    ResultBuilder(AppContext2 source, TObject row) {
        this.source = source;
        this.row = row;
    }

    /** True when the page must be read again. */
    boolean build() {
        new DetailDialog(source, row).show();
        return false;
    }
}
