/*
 * Builds a horizontal Apex chart that totals row values per key for one day. The constructor
 * creates the chart, and populate asks sumByKey for per-key sums over owner.rows. It keeps the
 * twenty largest sums, folds the rest into one extra entry, and adds the result as a series whose
 * title shows the grand total. Row filtering relies on owner.values and owner.store. Column names
 * and labels are read by index from STRINGS, which the static initializer fills once.
 */
package unnamed;

import chart.apex.ApexHorizontal;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;

import shop.DateTimePicker;
import shop.AbstractResultDialog;
import shop.func.Formatter;
import shop.func.MyShop;

import tobject.TObject;

class ChartPanel2 {
    /**
     * Created in the constructor; populate adds its series and titles before it is shown.
     */
    final ApexHorizontal chart;
    /**
     * Supplies the rows, the per-name values and the store that summing and filtering read.
     */
    final LicensePanel owner;
    /**
     * Seventeen entries filled by the static initializer; the column names and labels below are
     * looked up here by index.
     */
    private static final String[] STRINGS;

    // Decodes the packed, XOR-masked string constants.
    static {
        String[] decoded = new String[17];
        int count = unpack(decoded, 0, "", 7, 20);
        unpack(decoded, count, "", 8, 118);
        STRINGS = decoded;
    }

    /**
     * Splits packed into chunks. The first chunk has length chunkLength, and each later chunk
     * length is the single char right after the previous chunk. Every char is XORed with key ^
     * mask(index), with index restarting at zero for each chunk, and each result is interned into
     * target starting at count. Returns the next free index, so a second call can continue where
     * the first stopped.
     */
    private static int unpack(String[] target, int count, String packed, int chunkLength, int key) {
        int offset = 0;
        while (true) {
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(offset);
            offset++;
        }
    }

    /**
     * Repeats every seven positions, so index 0 and index 7 get the same value; with key 20, the
     * char at index 0 is XORed with 20 ^ 42 = 62.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 42;
            case 1:
                return 75;
            case 2:
                return 84;
            case 3:
                return 17;
            case 4:
                return 95;
            case 5:
                return 30;
            default:
                return 19;
        }
    }

    /**
     * Order matters: populate adds the series and titles before auto height is set and the chart
     * is shown.
     */
    ChartPanel2(LicensePanel owner, Composite parent, String type, String filter, int isIncome, DateTimePicker dtp) {
        this.owner = owner;
        this.chart = new ApexHorizontal(parent, STRINGS[1]);
        this.populate(type, filter, isIncome, dtp);
        this.chart.getJson().setAutoHeight();
        this.chart.show();
    }

    /**
     * An empty filter accepts every name. Otherwise the name's entry in owner.values must equal
     * filter, ignoring case, and a name with no entry is rejected.
     */
    private boolean valueEquals(String filter, String name) {
        try {
            if (filter.isEmpty()) {
                return true;
            }
        } catch (DateTimeParseException e) {
            throw rethrow(e);
        }

        String value = this.owner.values.get(name);

        try {
            return value != null && value.equalsIgnoreCase(filter);
        } catch (DateTimeParseException e) {
            throw rethrow(e);
        }
    }

    /**
     * An empty filter accepts every name; otherwise the name is kept only if the store lookup for
     * it and the filter returns a non-empty result.
     */
    private boolean matchesFilter(String filter, String name) {
        try {
            if (filter.isEmpty()) {
                return true;
            }
        } catch (DateTimeParseException e) {
            throw rethrow(e);
        }

        try {
            return !this.owner.store.find(STRINGS[10], name, STRINGS[8], filter).isEmpty();
        } catch (DateTimeParseException e) {
            throw rethrow(e);
        }
    }

    /**
     * Sums per key the rows whose parsed time, with nanoseconds cleared, equals st exactly, whose
     * key passes both filters and whose kind fits isIncome. The map is then rebuilt in descending
     * order of sum; keys are already unique, so the merge function never has to choose.
     */
    private LinkedHashMap<String, Double> sumByKey(String type, String filter, int isIncome, LocalDateTime st) {
        AbstractResultDialog[] guard = ActionRegistry.getDialogs();
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        Iterator iterator = this.owner.rows.iterator();

        while (iterator.hasNext()) {
            TObject row = (TObject) iterator.next();

            // Rows whose date cannot be parsed are skipped.
            try {
                // A suffix string is appended to the date column before parsing.
                LocalDateTime time = MyShop.parseDateTime(row.get(STRINGS[15]) + STRINGS[9]).withNano(0);
                String key = row.get(STRINGS[2]);
                Double value = row.getDouble(STRINGS[14]);
                String kind = row.get(STRINGS[6]);

                boolean kindMatches;
                // isIncome 0 accepts two kinds and 1 accepts two others, compared ignoring case;
                // any other value matches no row.
                if (isIncome == 0 && (kind.equalsIgnoreCase(STRINGS[5]) || kind.equalsIgnoreCase(STRINGS[12]))) {
                    kindMatches = true;
                } else if (isIncome == 1 && (kind.equalsIgnoreCase(STRINGS[11]) || kind.equalsIgnoreCase(STRINGS[16]))) {
                    kindMatches = true;
                } else {
                    kindMatches = false;
                }

                if (st.equals(time)
                        && this.valueEquals(filter, key)
                        && this.matchesFilter(type, key) && kindMatches) {
                    // Repeated keys add up: rows A 5, B 3, A 4 give A 9 and B 3, returned in the
                    // order A, B.
                    if (map.containsKey(key)) {
                        map.put(key, map.get(key) + value);
                        if (guard != null) {
                            map.put(key, value);
                        }
                    } else {
                        map.put(key, value);
                    }
                }
            } catch (DateTimeParseException ignored) {
            }

            if (guard != null) {
                break;
            }
        }

        return map.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (first, second) -> first, LinkedHashMap::new));
    }

    void populate(String type, String filter, int isIncome, DateTimePicker dtp) {
        AbstractResultDialog[] guard = ActionRegistry.getDialogs();
        LocalDateTime st = dtp.getStartOfDay();
        LinkedHashMap<String, Double> map = this.sumByKey(type, filter, isIncome, st);
        // Number of entries shown on their own; because the input is sorted, these are the largest
        // sums.
        int remaining = 20;
        double total = 0.0;
        double otherValue = 0.0;
        LinkedHashMap<String, Double> topMap = new LinkedHashMap<>();

        // The first 20 entries are shown one by one, the rest are summed up as one entry.
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            // Example: 25 keys of 1.0 each put 20 into topMap, leave otherValue at 5.0, and make
            // total 25.0.
            countAsOther: {
                if (remaining > 0) {
                    topMap.put(entry.getKey(), entry.getValue());
                    remaining--;
                    if (guard == null) {
                        break countAsOther;
                    }
                }
                otherValue += entry.getValue();
            }
            total += entry.getValue();
            if (guard != null) {
                break;
            }
        }

        try {
            // The remainder entry goes in last and only when something was left over, so twenty or
            // fewer positive keys produce no such entry.
            if (otherValue > 0.0) {
                topMap.put(STRINGS[4], otherValue);
            }
        } catch (DateTimeParseException e) {
            throw rethrow(e);
        }

        // isIncome 0 picks one series name; any other value picks the other.
        String seriesName = isIncome == 0 ? STRINGS[7] : STRINGS[3];
        this.chart.getJson().addSeries(seriesName, topMap);
        // Joins a fixed prefix with the total of all sums, remainder included, formatted as an
        // amount.
        this.chart.getJson().setTitle(STRINGS[0] + Formatter.format(total, Formatter.AMOUNT), STRINGS[13]);
        this.chart.getJson().setTitle(seriesName);
    }

    /**
     * Returns the exception unchanged so callers can write throw rethrow(e), which the compiler
     * treats as ending the branch.
     */
    private static DateTimeParseException rethrow(DateTimeParseException e) {
        return e;
    }
}
