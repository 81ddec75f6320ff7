package tobject;

public final class Cell {

    public final String name;
    public final String value;
    public final String delimiter;
    public final ValueType type;
    public final Object object;

    private Cell(String name, String value, String delimiter, ValueType type, Object object) {
        this.name = name;
        this.value = value;
        this.delimiter = delimiter;
        this.type = type;
        this.object = object;
    }

    public Cell(Object object, ValueType type) {
        this("", "", "", type, object);
    }

    public Cell(String name, String value, String delimiter, ValueType type) {
        this(name, value, delimiter, type, value);
    }

    public static Cell copyOf(Cell cell) {
        Object object = cell.object instanceof TObject t ? t.clone()
                : cell.object instanceof TResult r ? r.clone() : cell.object;
        return new Cell(cell.name, cell.value, cell.delimiter, cell.type, object);
    }

    public boolean isSet() {
        return type == ValueType.BOOL && value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    public static String quote(String name) {
        String text = name.replace('_', ' ').trim().toLowerCase();
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static String of(String name) {
        return quote(name);
    }
}
