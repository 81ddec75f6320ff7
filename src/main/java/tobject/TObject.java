package tobject;

import app.AppLogger;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.regex.Pattern;

import shop.AbstractResultDialog;

public final class TObject implements Cloneable, Iterable<Map.Entry<String, Cell>> {

    private final LinkedHashMap<String, Cell> values = new LinkedHashMap<>();
    private String id = UUID.randomUUID().toString();
    public static final TObject EMPTY;
    private static final Pattern datePattern;
    private static final DecimalFormat numberFormat;
    private static final DecimalFormatSymbols formatSymbols;
    private boolean readOnly = false;
    private static int counter;

    private TObject lock() {
        this.readOnly = true;
        return this;
    }

    public static void printField(TObject t, String name) {
        System.out.println(name + strings[7] + t.get(name) + strings[4] + t.getQuoted(name));
    }

    public static String dump(TObject t) {
        StringBuilder sb = new StringBuilder();
        t.values.forEach((k, v) -> {
            sb.append(k).append(strings[1]).append(v.value).append("\n");
        });
        return sb.toString();
    }

    private TObject logError(String key) {
        AppLogger.LOGGER_MAIN.write(Level.SEVERE, strings[28] + key + strings[17] + Thread.currentThread().getName());
        return this;
    }

    public static void logMismatch(String type, String key, String value) {
        AppLogger.LOGGER_MAIN.write(Level.SEVERE, strings[6] + type + strings[1] + key + strings[1] + value + strings[21] + Thread.currentThread().getName());
    }

    private static boolean isDate(String value) {
        return value != null && value.length() >= 19 && value.length() <= 26 && datePattern.matcher(value).find();
    }

    public String getId() {
        return this.id;
    }

    private void setId(String id) {
        this.id = id;
    }

    @Override
    public TObject clone() {
        TObject tobject = new TObject();
        values.forEach((key, value) -> tobject.values.put(key, Cell.copyOf(value)));
        tobject.setId(getId());
        return tobject;
    }

    public String digest() {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(strings[24]);
            values.forEach((key, value) -> {
                messageDigest.update(String.valueOf(value.value).getBytes());
            });
            return String.format(strings[33], new BigInteger(1, messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public boolean equalsAny(String key, String... values) {
        return Arrays.stream(values).anyMatch(value -> {
            return get(key).equalsIgnoreCase(value);
        });
    }

    public boolean equalsAny(String key, List<String> values) {
        return values.stream().anyMatch(value -> {
            return get(key).equalsIgnoreCase(value);
        });
    }

    public boolean containsAny(String key, String... values) {
        return Arrays.stream(values).anyMatch(value -> {
            return get(key).toLowerCase().contains(value.toLowerCase());
        });
    }

    public boolean containsAny(String key, List<String> values) {
        return values.stream().anyMatch(value -> {
            return get(key).toLowerCase().contains(value.toLowerCase());
        });
    }

    public ValueType getMeta(String key) {
        return values.get(key.toUpperCase()).type;
    }

    public TObject putObject(String key, Object object) {
        if (this.readOnly) {
            return logError(strings[27] + key);
        }
        values.put(key.toUpperCase(), new Cell(object, ValueType.OBJECT));
        return this;
    }

    public TObject putString(String name, String value) {
        if (this.readOnly) {
            return logError(strings[9] + name);
        }
        return putValue(strings[23], name, "").putValue(strings[22], value, "");
    }

    public TObject putIndexed(Integer name, String value) {
        if (this.readOnly) {
            return logError(strings[16] + name);
        }
        return putValue(strings[25], name, "").putValue(strings[32], value, "");
    }

    public TObject put(String name, Object object) {
        return putValue(name, object, "");
    }

    public TObject putValue(String name, Object object, String delimiter) {
        if (this.readOnly) {
            return logError(strings[2] + name);
        }
        String value = object == null ? null : "";
        ValueType type = ValueType.STRING;
        boolean set = false;
        name = name.toUpperCase().trim();
        if (object instanceof String) {
            value = (String) object;
        }
        if (object instanceof Long) {
            type = ValueType.LONG;
            value = Long.toString((Long) object);
            set = true;
        }
        if (object instanceof Integer) {
            type = ValueType.INT;
            value = Integer.toString((Integer) object);
            set = true;
        }
        if (object instanceof Double) {
            type = ValueType.DOUBLE;
            value = Double.toString((Double) object);
            set = true;
        }
        if (object instanceof Boolean) {
            type = ValueType.BOOL;
            value = ((Boolean) object == true) ? strings[12] : strings[14];
            set = true;
        }
        if (set) {
            values.put(name, new Cell(name, value, delimiter, type));
            return this;
        }
        if (object instanceof TObject) {
            values.put(name, new Cell(((TObject) object).clone(), ValueType.TOBJECT));
            return this;
        }
        if (object instanceof TResult) {
            values.put(name, new Cell(((TResult) object).clone(), ValueType.TRESULT));
            return this;
        }

        if (isDate(value)) {
            type = ValueType.DATE;
            value = value.substring(0, 19);
        }

        values.put(name, new Cell(name, value, delimiter, type));
        return this;
    }

    public void prepend(String name, String value) {
        int flag = getFlag();
        @SuppressWarnings("unchecked")
        LinkedHashMap<String, Cell> clone = (LinkedHashMap<String, Cell>) values.clone();
        values.clear();
        name = name.toUpperCase().trim();
        values.put(name, new Cell(name, value, "", ValueType.STRING));
        values.putAll(clone);
        if (flag != 0) {
            int dialogCounter = AbstractResultDialog.getCounter();
            dialogCounter++;
            AbstractResultDialog.setCounter(dialogCounter);
        }
    }

    public TObject remove(String key) {
        if (this.readOnly) {
            logError(strings[19] + key);
            return this;
        }
        values.remove(key.toUpperCase());
        return this;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key.toUpperCase());
    }

    public boolean isBlank(String key) {
        key = key.toUpperCase();
        return !values.containsKey(key) || get(key) == null || get(key).isEmpty();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public boolean isTrue(String key) {
        return values.get(key.toUpperCase()).isSet() || get(key).equalsIgnoreCase(strings[13]);
    }

    public Object getObject(String key) {
        try {
            return values.get(key.toUpperCase()).object;
        } catch (NullPointerException ignored) {
            return EMPTY;
        }
    }

    public TResult getResult(String key) {
        try {
            return (TResult) values.get(key.toUpperCase()).object;
        } catch (NullPointerException ignored) {
            return TResult.EMPTY;
        }
    }

    public String get(String key) {
        return getRawOrDefault(key, "");
    }

    public String getStripped(String key) {
        return getRawOrDefault(key, "").replaceAll("", strings[8]);
    }

    public String getPlain(String key) {
        return "" + this.get(key) + "";
    }

    public String getOrDefault(String key, String value) {
        return isBlank(key) || get(key).isEmpty() ? value : get(key);
    }

    public String getOrEmpty(String key) {
        return getOrDefault(key, "");
    }

    public String getRawOrDefault(String key, String value) {
        return containsKey(key) ? values.get(key.toUpperCase()).value : value;
    }

    public int getInt(String key) {
        return getIntOr(key, 0);
    }

    public int getIntOr(String key, int value) {
        String result = "";
        try {
            result = this.get(key);
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            logMismatch(strings[30], key, result);
        }
        return value;
    }

    public Long getEpochMillis(String key) {
        return getEpochMillis(key, strings[31]);
    }

    public Long getEpochMillis(String key, String format) {
        return getDateTime(key, format).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public LocalDateTime getDateTime(String key) {
        return LocalDateTime.parse(this.get(key), DateTimeFormatter.ofPattern(strings[0]));
    }

    public LocalDateTime getDateTime(String key, String dateFormat) {
        return LocalDateTime.parse(this.get(key), DateTimeFormatter.ofPattern(dateFormat));
    }

    public Double getRounded(String key, int decimalPlaces) {
        return BigDecimal.valueOf(this.getDoubleOr(key, 0.0)).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
    }

    public Double getDouble(String key) {
        return getDoubleOr(key, 0.0);
    }

    public Double getDoubleOr(String key, Double value) {
        String result = "";
        try {
            result = this.get(key).replace(',', '.').replaceAll(strings[10], "");
            return Double.parseDouble(result.trim());
        } catch (NumberFormatException e) {
            logMismatch(strings[5], key, result);
        }
        return value;
    }

    public String getFormatted(String key) {
        return getFormattedOr(key, "");
    }

    public String getFormattedOr(String key, String value) {
        if (isBlank(key)) {
            return value;
        }
        try {
            formatSymbols.setGroupingSeparator(' ');
            numberFormat.setDecimalFormatSymbols(formatSymbols);
            return numberFormat.format(getLongOr(key, 0L));
        } catch (Exception ignored) {
        }
        return value;
    }

    public String getFormattedIntOr(String key, String value) {
        if (isBlank(key)) {
            return value;
        }
        try {
            double v = getDouble(key);
            formatSymbols.setGroupingSeparator(' ');
            numberFormat.setDecimalFormatSymbols(formatSymbols);
            return numberFormat.format((long) v);
        } catch (Exception ignored) {
        }
        return value;
    }

    public Long getLong(String key) {
        return getLongOr(key, 0L);
    }

    public Long getLongOr(String key, Long value) {
        String result = "";
        try {
            result = this.get(key);
            return Long.parseLong(result.trim());
        } catch (NumberFormatException e) {
            logMismatch(strings[3], key, result);
        }
        return value;
    }

    public boolean getBool(String key) {
        if (!containsKey(key)) {
            return false;
        }
        String result = this.get(key).toUpperCase();
        return result.equalsIgnoreCase(strings[15]) || result.equals("") || result.equalsIgnoreCase(strings[20])
                || result.equalsIgnoreCase(strings[11]) || result.equalsIgnoreCase(strings[26]);
    }

    public String getQuoted(String key) {
        return Cell.quote(key);
    }

    public int size() {
        return values.size();
    }

    @Override
    public Iterator<Map.Entry<String, Cell>> iterator() {
        return values.entrySet().iterator();
    }

    // The names the callers read these values under.

    public TObject define(String name, Object object, String delimiter) {
        return putValue(name, object, delimiter);
    }

    public String label(String key) {
        return getQuoted(key);
    }

    public String getLabel(String key) {
        return getQuoted(key);
    }

    public String getText(String key) {
        return get(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getState(String key) {
        return get(key);
    }

    public String getDisplay(String key) {
        return get(key);
    }

    public String getDisplayName(String key) {
        return get(key);
    }

    public String getDisplayText(String key) {
        return get(key);
    }

    public String getDisplayValue(String key) {
        return get(key);
    }

    public Double getDecimal(String key) {
        return getDouble(key);
    }

    public Double getNumber(String key) {
        return getDouble(key);
    }

    public Double getDouble(String key, int decimalPlaces) {
        return getRounded(key, decimalPlaces);
    }

    public boolean getBoolean(String key) {
        return getBool(key);
    }

    public Long getMillis(String key, String format) {
        return getEpochMillis(key, format);
    }

    public Long getTimestamp(String key) {
        return getEpochMillis(key);
    }

    public boolean has(String key) {
        return !isBlank(key);
    }

    public boolean hasField(String key) {
        return !isBlank(key);
    }

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public boolean isEmpty(String key) {
        return isBlank(key);
    }

    public boolean isNull(String key) {
        return isBlank(key);
    }

    public boolean isSet(String key) {
        return containsKey(key) && isTrue(key);
    }

    public boolean isOneOf(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean isAnyOf(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean matchesAny(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean matches(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean hasAnyValue(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean valueIn(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean select(String key, String... values) {
        return equalsAny(key, values);
    }

    public boolean convert(String key, String... values) {
        return equalsAny(key, values);
    }

    public ArrayList<String> getList(String key) {
        Cell cell = values.get(key.toUpperCase());
        String delimiter = cell == null || cell.delimiter == null || cell.delimiter.isEmpty() ? "," : cell.delimiter;
        ArrayList<String> items = new ArrayList<>();
        for (String item : get(key).split(Pattern.quote(delimiter))) {
            if (!item.isBlank()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    public ArrayList<String> getValues(String key) {
        return getList(key);
    }

    public ArrayList<Integer> getInts(String key) {
        ArrayList<Integer> ints = new ArrayList<>();
        getList(key).forEach(item -> ints.add(Integer.valueOf(item)));
        return ints;
    }

    public ArrayList<Integer> valuesOf(String key) {
        return getInts(key);
    }

    public static void setCounter(int counter) {
        TObject.counter = counter;
    }

    public static int getFlag() {
        return counter;
    }

    public static int getFlagOffset() {
        int flag = getFlag();
        if (flag == 0) {
            return 48;
        }
        return 0;
    }

    private static final String[] strings;

    // Decodes the string table: two blocks of length-prefixed parts, each XOR-masked
    static {
        String[] decoded = new String[34];
        int count = 0;
        setCounter(0);
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0013';
        int position = -1;
        int key = 120;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\u0005';
            position = -1;
            key = 10;
            lastBlock = true;
        }
        strings = decoded;
        EMPTY = new TObject().lock();
        datePattern = Pattern.compile(strings[29]);
        numberFormat = new DecimalFormat(strings[18]);
        formatSymbols = numberFormat.getDecimalFormatSymbols();
    }
}
