package shop.func;

/** Dates shown as ValueFormatter shows them. */
public final class Dates {

    public static String display(String value) {
        return ValueFormatter.format(value);
    }
}
