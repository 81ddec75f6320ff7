package tobject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The rows (TObject) of a query or a command, with the message, the error and the mode of the answer.
 * Lists kept in one column are split on ","; the fields of one row in such a list on ":".
 */
public final class TResult implements Cloneable, Iterable<TObject> {

    /** The columns of the rows made by addRow(key, value): a code and the text shown for it. */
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

    // ---- rows

    public TResult add(TObject row) {
        if (!readOnly) {
            rows.add(row);
        }
        return this;
    }

    public TResult addRow(TObject row) {
        return add(row);
    }

    /** Adds a row of a code and its text (columns KEY and VALUE). */
    public TResult addRow(String key, String value) {
        return add(new TObject().put(KEY, key).put(VALUE, value));
    }

    /** Puts a row of a code and its text before all others. */
    public TResult addFirstRow(String key, String value) {
        if (!readOnly) {
            rows.add(0, new TObject().put(KEY, key).put(VALUE, value));
        }
        return this;
    }

    /** Adds one row for each item of the list, its fields going into the given columns in turn. */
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

    /** Adds the rows of another result after these. */
    public TResult append(TResult other) {
        other.rows.forEach(this::add);
        return this;
    }

    /** Adds the rows, the message and the error of another result. */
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

    /** Sets the column to the value in every row. */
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

    /** Forgets the rows, the message and the error. */
    public void reset() {
        rows.clear();
        message = "";
        errorMessage = "";
        mode = "";
    }

    /** Keeps the rows that match. */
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

    /** Keeps the rows in which a value contains the text (any case). */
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
        try {
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** A result of the given columns only. */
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

    /** The rows whose two columns hold the two values (any case). */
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

    /** A new result of the rows that have a value in the column. */
    public TResult lookup(String column) {
        TResult found = new TResult();
        rows.stream().filter(row -> !row.isBlank(column)).forEach(found::add);
        return found;
    }

    public TObject searchObj(String column, String value) {
        return rows.stream().filter(row -> row.get(column).equalsIgnoreCase(value)).findFirst().orElse(TObject.EMPTY);
    }

    /** The value of one column in the row whose key column holds the key, or "". */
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

    /** True when a row holds the same values as the object in both columns. */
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

    /** The result kept in a column of the first row. */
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

    // ---- counts and totals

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

    /** The number of rows in which the column is not blank. */
    public int count(String column) {
        return (int) rows.stream().filter(row -> !row.isBlank(column)).count();
    }

    /** The number of rows in which the column holds the value (any case). */
    public int count(String column, String value) {
        return (int) rows.stream().filter(row -> row.get(column).equalsIgnoreCase(value)).count();
    }

    /** True when the rows have columns (a result without rows has none). */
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

    /** The sum of a numeric column. */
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

    // ---- columns

    /** The values of a column, row by row. */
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

    /** The whole numbers of a column, row by row. */
    public ArrayList<Integer> getIntColumn(String column) {
        ArrayList<Integer> values = new ArrayList<>();
        rows.forEach(row -> values.add(row.getInt(column)));
        return values;
    }

    public ArrayList<String> distinctValues(String column) {
        return new ArrayList<>(new LinkedHashSet<>(getValues(column)));
    }

    /** The rows as codes (the key column) and texts (the value column): columns KEY and VALUE. */
    public TResult getValues(String keyColumn, String valueColumn) {
        TResult result = new TResult();
        rows.forEach(row -> result.addRow(row.get(keyColumn), row.get(valueColumn)));
        return result;
    }

    public TResult joinColumns(String keyColumn, String valueColumn) {
        return getValues(keyColumn, valueColumn);
    }

    // ---- message, error and mode of the answer

    public void setMessage(String message) {
        if (!readOnly) {
            this.message = message == null ? "" : message;
        }
    }

    public String getMessage() {
        return message;
    }

    /** The lines of the message. */
    public ArrayList<String> getMessages() {
        return new ArrayList<>(message.lines().filter(line -> !line.isBlank()).toList());
    }

    /** Marks the answer as failed: the error text is also its message. */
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

    /** True when the answer was given (a message is set) without an error. */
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
