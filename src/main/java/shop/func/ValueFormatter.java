package shop.func;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import app.Startup;

public final class ValueFormatter {

    private static LocalDateTime dateTime(String value) {
        try {
            return value == null || value.length() < 19 ? null : MyShop.parseDateTime(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static String format(String value) {
        LocalDateTime time = dateTime(value);
        return time == null ? (value == null ? "" : value) : time.format(Startup.timestampFormatter);
    }

    public static String format(Object value) {
        return format(value == null ? null : value.toString());
    }

    public static String formatDate(String value) {
        LocalDateTime time = dateTime(value);
        return time == null ? format(value) : time.format(Startup.dateFormatter);
    }

    public static String formatShort(String value) {
        return formatDate(value);
    }

    public static String formatCompact(String value) {
        return format(value);
    }

    public static String formatText(String value) {
        return format(value);
    }

    public static String formatValue(String value) {
        return format(value);
    }

    public static String formatExpression(String value) {
        return format(value);
    }

    public static String describe(String value) {
        return format(value);
    }
}
