package shop.func;

public final class Dates {

    public static String display(String value) {
        return ValueFormatter.format(value);
    }
}
