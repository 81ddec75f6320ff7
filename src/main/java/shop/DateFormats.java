package shop;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import app.Startup;
import tobject.Cell;
import tobject.TObject;

import unnamed.AppContext2;

/**
 * The date formats of the console, and the helpers that show the server's dates, times and states.
 */
public final class DateFormats {

    /** Date and time as the server takes them in queries. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    public static final DateTimeFormatter DATE_FORMAT = DATE;
    public static final DateTimeFormatter TIME_FORMAT = TIME;
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHORT_TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final List<DateTimeFormatter> PARSED = List.of(DATE_TIME, DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));

    /** The periods of days a view reaches back (code: the number of days; ResultPanel, UsagePanel read it as int). */
    public static final tobject.TResult DEFAULT_FORMAT = days(1, 7, 14, 30, 90);
    /** The periods a view can be limited to (code: the number of days). */
    public static final tobject.TResult PERIODS = days(1, 7, 30, 90, 365);

    private static tobject.TResult days(int... counts) {
        tobject.TResult periods = new tobject.TResult();
        for (int n : counts) {
            periods.addRow(String.valueOf(n), n + (n == 1 ? " day" : " days"));
        }
        return periods;
    }

    /** Reads a date-time the server sent (as text, or epoch seconds or milliseconds); null if it is none. */
    static LocalDateTime toDateTime(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        String v = value.trim();
        if (v.matches("\\d{9,13}")) {
            long n = Long.parseLong(v);
            return LocalDateTime.ofInstant(v.length() > 10 ? Instant.ofEpochMilli(n) : Instant.ofEpochSecond(n), ZoneId.systemDefault());
        }
        for (DateTimeFormatter f : PARSED) {
            try {
                return LocalDateTime.parse(v.length() > 19 ? v.substring(0, 19) : v, f);
            } catch (DateTimeParseException e) {
                // next pattern
            }
        }
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v, DATE).atStartOfDay();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Writes the date-times of a row that the server sent with a "T" or fractions of a second as "yyyy-MM-dd HH:mm:ss". */
    public static void convert(TObject row) {
        ArrayList<String> keys = new ArrayList<>();
        row.forEach(cell -> keys.add(cell.getKey()));
        for (String key : keys) {
            String value = row.get(key);
            if (value.matches("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}:\\d{2}.*| \\d{2}:\\d{2}:\\d{2}\\..*)")) {
                LocalDateTime time = toDateTime(value);
                if (time != null) {
                    row.put(key, time.format(DATE_TIME));
                }
            }
        }
    }

    /** A date-time of the server as it is shown; text that is no date is shown as it is. */
    public static String format(String value) {
        LocalDateTime t = toDateTime(value);
        return t == null ? (value == null ? "" : value) : t.format(DATE_TIME);
    }

    public static String formatDate(String value) {
        return format(value);
    }

    /** Epoch seconds as a date-time; 0 is no date. */
    public static String format(int epochSeconds) {
        return epochSeconds <= 0 ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault()).format(DATE_TIME);
    }

    public static String format(Integer epochSeconds) {
        return format(epochSeconds == null ? 0 : epochSeconds.intValue());
    }

    public static String formatInteger(int epochSeconds) {
        return format(epochSeconds);
    }

    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** A date and a time kept in two fields, shown as one. */
    public static String format(String date, String time) {
        return combine(date, time);
    }

    public static String combine(String date, String time) {
        String d = date == null ? "" : date.trim();
        String t = time == null ? "" : time.trim();
        return d.isEmpty() ? t : t.isEmpty() ? format(d) : format(d + " " + t);
    }

    /** The end of a time window: the start time (HH:mm) moved on by the given minutes. */
    public static String format(int minutes, String time) {
        try {
            return LocalTime.parse(time.trim()).plusMinutes(minutes).format(SHORT_TIME);
        } catch (DateTimeParseException e) {
            return time;
        }
    }

    /** The first date of a row, shown as a date-time. */
    public static String formatDate(TObject row) {
        for (Map.Entry<String, ?> e : row) {
            if (toDateTime(row.get(e.getKey())) != null && !row.get(e.getKey()).trim().matches("\\d+")) {
                return format(row.get(e.getKey()));
            }
        }
        return "";
    }

    public static String formatRow(TObject row) {
        return formatDate(row);
    }

    /** How long ago the date of a column was: in hours up to the given number of hours, in days beyond. */
    public static String format(TObject row, String column, int hours) {
        LocalDateTime t = toDateTime(row.get(column));
        if (t == null) {
            return "";
        }
        long h = Duration.between(t, LocalDateTime.now()).toHours();
        return Math.abs(h) <= hours ? h + " h" : h / 24 + " d";
    }

    public static String formatColumn(TObject row, String column, int hours) {
        return format(row, column, hours);
    }

    public static String formatDateField(TObject row, String column, int hours) {
        return format(row, column, hours);
    }

    public static String formatTimestamp(TObject row, String column, int hours) {
        return format(row, column, hours);
    }

    /** The date of a row's column, after its caption, as one label. */
    public static Label createDate(Composite parent, TObject row, String key) {
        return WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(row.getQuoted(key)) + " " + format(row.get(key)));
    }

    /** A group titled with the value of a row's column. */
    public static Group createGroup(Composite parent, TObject row, String key) {
        return WidgetFactory.createGroup(parent, row.get(key), 1);
    }

    /** Text kept with escaped line breaks, as shown in a text box. */
    public static String toText(String value) {
        return value == null ? "" : value.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\\t", "\t");
    }

    /** A directory path ending in its separator, ready for a name to be appended. */
    public static String formatName(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String sep = path.contains("\\") && !path.contains("/") ? "\\" : "/";
        return path.endsWith(sep) ? path : path + sep;
    }

    /** The last element of a path, as a caption. */
    public static String captionFor(String path) {
        String p = path.replaceAll("[/\\\\]+$", "");
        int i = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return i < 0 ? p : p.substring(i + 1);
    }

    /** A secret kept in the settings in Base64; a value that is no Base64 is taken as it is. */
    public static String decode(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** Whether a row passes a filter field: an empty or "all" choice passes all rows, else a cell must hold the value. */
    public static boolean matches(WidgetFactory filter, TObject row) {
        if (filter == null || !filter.isUsable() || (filter instanceof ComboField2 c && c.isNone())) {
            return true;
        }
        String value = filter.getRawValue();
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, ?> e : row) {
            if (value.equalsIgnoreCase(row.get(e.getKey()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesFilter(WidgetFactory filter, TObject row) {
        return matches(filter, row);
    }

    /** Runs a command on a host over SSH (in a progress dialog) and returns what it printed. */
    public static String runCommand(Session session, String command, String charset) throws JSchException {
        if (!session.isConnected()) {
            session.connect();
        }
        StringBuilder output = new StringBuilder();
        new SshCommandTask(session, command, output, charset).run();
        return output.toString();
    }

    /** The row of a server by its id, from the console's store. */
    public static TObject lookup(int serverId) {
        return Startup.monitor.lookup(serverId);
    }

    public static TObject findObject(int serverId) {
        return lookup(serverId);
    }

    public static TObject resolve(int serverId) {
        return lookup(serverId);
    }

    public static TObject contextFor(int serverId) {
        return lookup(serverId);
    }

    public static TObject loadConfig(int serverId) {
        return lookup(serverId);
    }

    public static TObject parse(Integer serverId) {
        return lookup(serverId);
    }

    public static TObject of(Integer serverId) {
        return lookup(serverId);
    }

    /** The fields of a row in a titled group, one caption and value a line. */
    public static void fill(Composite parent, TObject row, String title) {
        Group group = WidgetFactory.createGroup(parent, title, 2);
        row.forEach(cell -> new FieldEditor(group, Cell.of(cell.getKey()), cell.getValue().value));
    }

    /** The fields of the server's object of that name, one caption and value a line. */
    public static void addDetails(unnamed.AppContext2 context, Composite parent, String name) {
        context.getObject(name).forEach(cell -> new FieldEditor(parent, tobject.Cell.of(cell.getKey()), cell.getValue().value));
    }

    /** The name of a task of the server: the given name and the server's title. */
    public static String describe(String name, AppContext2 context) {
        return name + " " + context.getTitle();
    }

    /** Shows the server's status row, one field a line. */
    public static void execute(AppContext2 context) {
        new DetailDialog(context, context.getSettings()).show();
    }

    /** The unit a row's size is given in (column UNIT: B, MB or TB), for {@link shop.func.Formatter}. */
    public static int formatFor(TObject row) {
        return switch (row.get("UNIT").toUpperCase()) {
            case "B" -> shop.func.Formatter.B;
            case "MB" -> shop.func.Formatter.MB;
            case "TB" -> shop.func.Formatter.TB;
            default -> shop.func.Formatter.DEFAULT;
        };
    }

    /** A server that is switched off is left out. */
    public static boolean isExcluded(TObject server) {
        return server.isEmpty() || !server.getBool("ENABLED");
    }

    /** The text colour of a state: errors red, warnings orange, success green, running blue. */
    public static Color toColor(String state) {
        String s = state == null ? "" : state.toUpperCase();
        if (s.matches(".*(ERR|FAIL|ABORT|CRIT).*")) {
            return ColorPalette.REALRED.getColor();
        }
        if (s.matches(".*(WARN|MISS|PEND).*")) {
            return ColorPalette.TAG_ORANGE.getColor();
        }
        if (s.matches(".*(OK|SUCC|COMPL|DONE|ACTIVE).*")) {
            return ColorPalette.DARKGREEN.getColor();
        }
        if (s.matches(".*(RUN|START|PROGR).*")) {
            return ColorPalette.BLUE.getColor();
        }
        return null;
    }

    /** The text colour of a state as #rrggbb, for charts. */
    public static Color colorOf(String state) {
        return toColor(state);
    }

    public static Color colorFor(String state) {
        return toColor(state);
    }

    /** The background of a cell holding a state: light shades of the text colours. */
    public static Color statusColor(String state) {
        Color c = toColor(state);
        return c == null ? null : ColorPalette.rgb(255 - (255 - c.getRed()) / 4, 255 - (255 - c.getGreen()) / 4, 255 - (255 - c.getBlue()) / 4);
    }

    public static Color getColor(String state) {
        return statusColor(state);
    }

    // ---- detail rows of a server object, read through the server's context

    /** The object's row read again from the server over the given one (the given one when the server has none). */
    public static TObject apply(AppContext2 context, TObject row) {
        TObject fresh = row.clone();
        context.getObject(row.get("NAME")).forEach(cell -> fresh.put(cell.getKey(), cell.getValue().value));
        return fresh;
    }

    /** A detail row of the object of that name: its type as the caption, its description as the tool tip. */
    public static FieldEditor addField(AppContext2 context, Composite parent, String name) {
        TObject object = context.getObject(name);
        FieldEditor field = new FieldEditor(parent, Cell.of(object.isBlank("TYPE") ? "NAME" : object.get("TYPE")), name);
        field.setTooltip(object.get("DESCRIPTION"));
        return field;
    }

    public static FieldEditor addLinkedField(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    public static FieldEditor addSummary(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    public static FieldEditor addInfoRow(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    public static FieldEditor addDetailRow(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    /** The row of the object the details are about, in bold. */
    public static FieldEditor createHeader(AppContext2 context, Composite parent, String name) {
        FieldEditor field = addField(context, parent, name);
        field.emphasize();
        return field;
    }

    /** A row of a server date, shown as the console shows dates. */
    public static FieldEditor addDateField(AppContext2 context, Composite parent, String date) {
        return new FieldEditor(parent, Cell.of("DATE"), format(date));
    }

    public static void showDate(AppContext2 context, Composite parent, String date) {
        addDateField(context, parent, date);
    }

    // ---- detail rows of PageDetailView / PackageOptionsPanel (task U3)

    public static FieldEditor addStartDate(AppContext2 context, Composite parent, String date) {
        return addDateField(context, parent, date);
    }

    public static FieldEditor addEndDate(AppContext2 context, Composite parent, String date) {
        return addDateField(context, parent, date);
    }

    public static FieldEditor addObjectLink(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    public static FieldEditor addReferenceLink(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    public static FieldEditor addHeaderRow(AppContext2 context, Composite parent, String name) {
        return createHeader(context, parent, name);
    }

    public static FieldEditor addReferenceRow(AppContext2 context, Composite parent, String name) {
        return addField(context, parent, name);
    }

    /** The fields of the server's object that the row names (an event's details). */
    public static void renderForm(AppContext2 context, Composite parent, String name) {
        addDetails(context, parent, name);
    }

    /** A detail row of the object of that name, the given detail as its tool tip. */
    public static FieldEditor addReferenceDetail(AppContext2 context, Composite parent, String name, String detail) {
        FieldEditor field = addField(context, parent, name);
        field.setTooltip(detail);
        return field;
    }
}
