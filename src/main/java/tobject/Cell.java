package tobject;

/** One value of a TObject: its text, the object it stands for, its type and the delimiter it was put with. */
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

    /** A cell holding an object (a TObject, a TResult or any other); its text is empty. */
    public Cell(Object object, ValueType type) {
        this("", "", "", type, object);
    }

    public Cell(String name, String value, String delimiter, ValueType type) {
        this(name, value, delimiter, type, value);
    }

    /** A copy that shares nothing mutable with the original. */
    public static Cell copyOf(Cell cell) {
        Object object = cell.object instanceof TObject t ? t.clone()
                : cell.object instanceof TResult r ? r.clone() : cell.object;
        return new Cell(cell.name, cell.value, cell.delimiter, cell.type, object);
    }

    /** True for a boolean cell that holds true. */
    public boolean isSet() {
        return type == ValueType.BOOL && value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    /** The label shown for a field name: words apart, first letter capital ("FILE_SPACE" gives "File space"). */
    public static String quote(String name) {
        String text = name.replace('_', ' ').trim().toLowerCase();
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The label of a field name, as {@link #quote(String)}. */
    public static String of(String name) {
        return quote(name);
    }
}
