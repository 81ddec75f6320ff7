package unnamed;

import tobject.TObject;

/** Renames a report of the store (a row of NoticeTab); getValues() is the stored row. */
class ReportCheck extends ReportQuery {

    ReportCheck(TObject row) {
        values = row;
    }

    @Override
    protected String name() {
        return values.get("NAME");
    }
}
