package tobject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class TResult implements Cloneable, Iterable<TObject> {

    public static final String KEY = "KEY";
    public static final String VALUE = "VALUE";

    public static final TResult EMPTY = new TResult();

    static {
        EMPTY.readOnly = true;
    }

    private final ArrayList<TObject> rows = new ArrayList<>();
    private String message = "";
    private String errorMessage = "";
    private String mode = "";
    private boolean readOnly = false;

    public TResult add(TObject row) {
        if (!readOnly) {
            rows.add(row);
        }
        return this;
    }

    public TResult addRow(TObject row) {
        return add(row);
    }

    public TResult addRow(String key, String value) {
        return add(new TObject().put(KEY, key).put(VALUE, value));
    }

    public TResult addFirstRow(String key, String value) {
        if (!readOnly) {
            rows.add(0, new TObject().put(KEY, key).put(VALUE, value));
        }
        return this;
    }

    public TResult addRows(String list, String[] columns) {
        for (String item : list.split(",")) {
            if (item.isBlank()) {
                continue;
            }
            String[] fields = item.split(":", columns.length);
            TObject row = new TObject();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < fields.length ? fields[i].trim() : "");
            }
            add(row);
        }
        return this;
    }

    public TResult parse(String list, String[] columns) {
        return addRows(list, columns);
    }

    public TResult append(TResult other) {
        other.rows.forEach(this::add);
        return this;
    }

    public TResult merge(TResult other) {
        append(other);
        if (!other.message.isEmpty()) {
            setMessage(message.isEmpty() ? other.message : message + "\n" + other.message);
        }
        if (other.hasError()) {
            setError(other.errorMessage, other.mode);
        }
        return this;
    }

    public TResult addColumn(String name, String value) {
        rows.forEach(row -> row.put(name, value));
        return this;
    }

    public void clear() {
        rows.clear();
    }

    public void clearRows() {
        clear();
    }

    public void reset() {
        rows.clear();
        message = "";
        errorMessage = "";
        mode = "";
    }

    public TResult filter(Predicate<TObject> predicate) {
        rows.removeIf(predicate.negate());
        return this;
    }

    public TResult filterRows(Predicate<TObject> predicate) {
        return filter(predicate);
    }

    public TResult removeMatching(Predicate<TObject> predicate) {
        rows.removeIf(predicate);
        return this;
    }

    public TResult removeRow(TObject row) {
        rows.remove(row);
        return this;
    }

    public TResult applyFilter(String text) {
        String lower = text.toLowerCase();
        return filter(row -> {
            for (var cell : row) {
                if (cell.getValue().value != null && cell.getValue().value.toLowerCase().contains(lower)) {
                    return true;
                }
            }
            return false;
        });
    }

    public TResult apply(Consumer<TObject> action) {
        rows.forEach(action);
        return this;
    }

    public TResult sortBy(String column) {
        rows.sort(Comparator.comparing((TObject row) -> row.get(column), TResult::compareValues));
        return this;
    }

    private static int compareValues(String a, String b) {
        Double x = parseNumber(a);
        Double y = parseNumber(b);
        if (x != null && y != null) {
            return Double.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    private static Double parseNumber(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public TResult select(String[] columns) {
        TResult result = new TResult();
        rows.forEach(row -> {
            TObject selected = new TObject();
            for (String column : columns) {
                selected.put(column, row.get(column));
            }
            result.add(selected);
        });
        return result;
    }

    public TResult filter(String key1, String value1, String key2, String value2) {
        TResult result = new TResult();
        rows.stream().filter(row -> row.get(key1).equalsIgnoreCase(value1) && row.get(key2).equalsIgnoreCase(value2))
                .forEach(result::add);
        return result;
    }

    public TResult query(String key1, String value1, String key2, String value2) {
        return filter(key1, value1, key2, value2);
    }

    public TResult find(String key1, String value1, String key2, String value2) {
        return filter(key1, value1, key2, value2);
    }

    public TObject findFirst(String key1, String value1, String key2, String value2) {
        return filter(key1, value1, key2, value2).first();
    }

    public TResult lookup(String column) {
        TResult found = new TResult();
        rows.stream().filter(row -> !row.isBlank(column)).forEach(found::add);
        return found;
    }

    public TObject searchObj(String column, String value) {
        return rows.stream().filter(row -> row.get(column).equalsIgnoreCase(value)).findFirst().orElse(TObject.EMPTY);
    }

    public String findValue(String keyColumn, String key, String valueColumn) {
        return searchObj(keyColumn, key).get(valueColumn);
    }

    public boolean contains(String column, String value) {
        return !searchObj(column, value).isEmpty();
    }

    public boolean containsValue(String column, String value) {
        return contains(column, value);
    }

    public boolean hasValue(String column, String value) {
        return contains(column, value);
    }

    public boolean containsMatch(TObject object, String column1, String column2) {
        return rows.stream().anyMatch(row -> row.get(column1).equalsIgnoreCase(object.get(column1))
                && row.get(column2).equalsIgnoreCase(object.get(column2)));
    }

    public TObject first() {
        return rows.isEmpty() ? TObject.EMPTY : rows.get(0);
    }

    public TObject getRow(int index) {
        return rows.get(index);
    }

    public TObject getItem(int index) {
        return getRow(index);
    }

    public TResult getResult(String column) {
        return first().getResult(column);
    }

    public ArrayList<TObject> getRows() {
        return new ArrayList<>(rows);
    }

    public TResult data() {
        return this;
    }

    @Override
    public Iterator<TObject> iterator() {
        return rows.iterator();
    }

    public Stream<TObject> stream() {
        return rows.stream();
    }

    public Stream<TObject> asStream() {
        return stream();
    }

    public Stream<TObject> rows() {
        return stream();
    }

    public Stream<TObject> rowStream() {
        return stream();
    }

    public int size() {
        return rows.size();
    }

    public int count() {
        return size();
    }

    public int getCount() {
        return size();
    }

    public int rowCount() {
        return size();
    }

    public int count(String column) {
        return (int) rows.stream().filter(row -> !row.isBlank(column)).count();
    }

    public int count(String column, String value) {
        return (int) rows.stream().filter(row -> row.get(column).equalsIgnoreCase(value)).count();
    }

    public boolean hasColumns() {
        return !first().isEmpty();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public boolean isBlank() {
        return isEmpty();
    }

    public boolean hasNoRows() {
        return isEmpty();
    }

    public boolean noResults() {
        return isEmpty();
    }

    public boolean isEmptyResult() {
        return isEmpty();
    }

    public Double sum(String column) {
        return rows.stream().mapToDouble(row -> row.getDoubleOr(column, 0.0)).sum();
    }

    public Double total(String column) {
        return sum(column);
    }

    public Double getTotal(String column) {
        return sum(column);
    }

    public Double getTotalText(String column) {
        return sum(column);
    }

    public Double getValue(String column) {
        return sum(column);
    }

    public Double getDisplayValue(String column) {
        return sum(column);
    }

    public Double getRaw(String column) {
        return sum(column);
    }

    public Double getRawValue(String column) {
        return sum(column);
    }

    public Long totalLong(String column) {
        return rows.stream().mapToLong(row -> row.getLongOr(column, 0L)).sum();
    }

    public ArrayList<String> getValues(String column) {
        ArrayList<String> values = new ArrayList<>();
        rows.forEach(row -> values.add(row.get(column)));
        return values;
    }

    public ArrayList<String> getList(String column) {
        return getValues(column);
    }

    public ArrayList<String> getColumn(String column) {
        return getValues(column);
    }

    public ArrayList<String> getColumnValues(String column) {
        return getValues(column);
    }

    public ArrayList<String> getStrings(String column) {
        return getValues(column);
    }

    public ArrayList<String> getValueList(String column) {
        return getValues(column);
    }

    public ArrayList<String> values(String column) {
        return getValues(column);
    }

    public ArrayList<Integer> getIntColumn(String column) {
        ArrayList<Integer> values = new ArrayList<>();
        rows.forEach(row -> values.add(row.getInt(column)));
        return values;
    }

    public ArrayList<String> distinctValues(String column) {
        return new ArrayList<>(new LinkedHashSet<>(getValues(column)));
    }

    public TResult getValues(String keyColumn, String valueColumn) {
        TResult result = new TResult();
        rows.forEach(row -> result.addRow(row.get(keyColumn), row.get(valueColumn)));
        return result;
    }

    public TResult joinColumns(String keyColumn, String valueColumn) {
        return getValues(keyColumn, valueColumn);
    }

    public void setMessage(String message) {
        if (!readOnly) {
            this.message = message == null ? "" : message;
        }
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getMessages() {
        return new ArrayList<>(message.lines().filter(line -> !line.isBlank()).toList());
    }

    public void setError(String errorMessage, String mode) {
        if (!readOnly) {
            this.errorMessage = errorMessage == null ? "" : errorMessage;
            this.mode = mode == null ? "" : mode;
            setMessage(this.errorMessage);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMode() {
        return mode;
    }

    public boolean hasError() {
        return !errorMessage.isEmpty();
    }

    public boolean isSuccess() {
        return !hasError();
    }

    public boolean succeeded() {
        return isSuccess();
    }

    public boolean isOk() {
        return !hasError() && !message.isEmpty();
    }

    public String getSummary() {
        return String.valueOf(size());
    }

    @Override
    public TResult clone() {
        TResult result = new TResult();
        rows.forEach(row -> result.rows.add(row.clone()));
        result.message = message;
        result.errorMessage = errorMessage;
        result.mode = mode;
        return result;
    }

    public TResult copy() {
        return clone();
    }
}
