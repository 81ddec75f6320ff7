package unnamed;

import shop.DetailDialog;
import tobject.TObject;

class ResultBuilder {

    private final AppContext2 source;
    private final TObject row;

    ResultBuilder(AppContext2 source, TObject row) {
        this.source = source;
        this.row = row;
    }

    boolean build() {
        new DetailDialog(source, row).show();
        return false;
    }
}
