package unnamed;

import tobject.TResult;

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
