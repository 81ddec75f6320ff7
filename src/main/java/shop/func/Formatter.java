package shop.func;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formatter {

    public static final int B = 0;
    public static final int MB = 2;
    public static final int TB = 4;
    public static final int DEFAULT = -1;
    public static final int DEFAULT_FORMAT = DEFAULT;
    public static final int DEFAULT_PATTERN = DEFAULT;
    public static final int DEFAULT_STYLE = DEFAULT;
    public static final int AMOUNT = -2;

    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };

    public static String format(Object value, int kind, int decimals) {
        Double number = toNumber(value);
        if (number == null) {
            return value == null ? "" : value.toString();
        }
        if (kind == AMOUNT) {
            return pattern(2, 2).format(number);
        }
        if (kind < 0) {
            return pattern(0, decimals).format(number);
        }
        double size = number;
        int unit = kind;
        while (Math.abs(size) >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        while (Math.abs(size) < 1 && size != 0 && unit > 0) {
            size *= 1024;
            unit--;
        }
        return pattern(0, decimals).format(size) + " " + UNITS[unit];
    }

    public static String format(Object value, int kind) {
        return format(value, kind, 2);
    }

    public static String format(Object value) {
        return format(value, DEFAULT);
    }

    public static String formatSize(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatSizeText(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatSizeNumber(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatSizeValue(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatAmount(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatBytes(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatText(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatTotal(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatValue(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatWith(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatFull(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatCompact(Object value, int kind) {
        return format(value, kind, 0);
    }

    public static String convert(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatRounded(Object value, int kind, int decimals) {
        return format(value, kind, decimals);
    }

    public static String formatNumber(Object value, int kind) {
        return format(value, kind);
    }

    public static String formatNumber(Object value) {
        return format(value, DEFAULT);
    }

    private static Double toNumber(Object value) {
        if (value instanceof Number n) {
            return n.doubleValue();
        }
        try {
            return value == null ? null : Double.valueOf(value.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static DecimalFormat pattern(int minDecimals, int maxDecimals) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        return format;
    }
}
