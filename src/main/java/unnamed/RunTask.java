package unnamed;

import java.util.ArrayList;

import shop.WidgetFactory;

import tobject.TResult;

class RunTask {

    private final ActionRegistry owner;
    private final String kind;
    private final int sortColumn;
    private final int column;
    private final String value;

    RunTask(ActionRegistry owner, String kind, int sortColumn, int column, String value) {
        this.owner = owner;
        this.kind = kind;
        this.sortColumn = sortColumn;
        this.column = column;
        this.value = value;
    }

    void execute() {
        try {
            TResult rows = owner.context.queryTable(kind);
            ArrayList<String> keys = new ArrayList<>();
            rows.first().forEach(cell -> keys.add(cell.getKey()));
            if (!value.isBlank()) {
                rows.filter(row -> keys.stream().filter(k -> column <= 0 || k.equals(keys.get(Math.min(column, keys.size()) - 1)))
                        .anyMatch(k -> row.get(k).equalsIgnoreCase(value)));
            }
            if (sortColumn > 0 && sortColumn <= keys.size()) {
                rows.sortBy(keys.get(sortColumn - 1));
            }
            owner.summary = rows;
        } catch (ServiceException e) {
            owner.summary = new TResult();
            WidgetFactory.showError(e.getMessage());
        }
    }
}
