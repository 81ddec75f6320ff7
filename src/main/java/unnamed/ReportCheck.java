package unnamed;

import tobject.TObject;

class ReportCheck extends ReportQuery {

    ReportCheck(TObject row) {
        values = row;
    }

    @Override
    protected String name() {
        return values.get("NAME");
    }
}
