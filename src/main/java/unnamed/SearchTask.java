package unnamed;

import tobject.TResult;

class SearchTask {

    private final SearchPage3 page;
    private final String type;
    private final String start;
    private final String end;

    SearchTask(SearchPage3 page, String type, String start, String end) {
        this.page = page;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    void execute() {
        try {
            TResult rows = page.model.context.findBetween(start, end);
            if (!type.isEmpty()) {
                rows.filter(row -> type.equalsIgnoreCase(row.get("SEVERITY").trim()));
            }
            page.model.result = rows;
            page.model.message = rows.getMessage();
        } catch (ServiceException e) {
            page.model.result = new TResult();
            page.model.message = e.getMessage();
        }
    }
}
