package unnamed;

import java.util.ArrayList;
import java.util.Map;

import shop.WidgetFactory;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

class TimelineLoader {

    final TimelineDialog dialog;
    final TObject criteria;

    TimelineLoader(TimelineDialog dialog, TObject criteria) {
        this.dialog = dialog;
        this.criteria = criteria;
    }

    void execute() {
        ArrayList<String> times = new ArrayList<>();
        String day = "";
        for (Map.Entry<String, Cell> c : criteria) {
            String value = c.getValue().value;
            if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                day = value;
            } else if (value.matches("\\d{2}:\\d{2}:\\d{2}") && !day.isEmpty()) {
                times.add(day + " " + value);
            }
        }
        try {
            TResult events = dialog.source.loadEvents(false);
            events.filter(row -> matches(row) && (times.size() < 2 || between(row, times.get(0), times.get(1))));
            dialog.results = events;
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            dialog.results = new TResult();
        }
    }

    private boolean matches(TObject row) {
        for (Map.Entry<String, Cell> c : criteria) {
            String value = c.getValue().value;
            if (!value.isBlank() && row.containsKey(c.getKey()) && !row.get(c.getKey()).equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    private static boolean between(TObject row, String from, String until) {
        for (Map.Entry<String, Cell> c : row) {
            String value = c.getValue().value;
            if (value != null && value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*")
                    && value.substring(0, 19).compareTo(from) >= 0 && value.substring(0, 19).compareTo(until) <= 0) {
                return true;
            }
        }
        return false;
    }
}
