package unnamed;

import tobject.TResult;

/** The rows of a report's text ("name:value,name:value"), for ReportDialog. */
class ReportParser {

    private final String text;
    TResult rows = new TResult();

    ReportParser(String text) {
        this.text = text;
    }

    boolean parse() {
        rows = new TResult().parse(text, new String[] {"NAME", "VALUE"});
        return !rows.isEmpty();
    }
}
