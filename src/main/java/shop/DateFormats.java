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

public final class DateFormats {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    public static final DateTimeFormatter DATE_FORMAT = DATE;
    public static final DateTimeFormatter TIME_FORMAT = TIME;
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHORT_TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final List<DateTimeFormatter> PARSED = List.of(DATE_TIME, DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));

    public static final tobject.TResult DEFAULT_FORMAT = days(1, 7, 14, 30, 90);
    public static final tobject.TResult PERIODS = days(1, 7, 30, 90, 365);

    private static tobject.TResult days(int... counts) {
        tobject.TResult periods = new tobject.TResult();
        for (int n : counts) {
            periods.addRow(String.valueOf(n), n + (n == 1 ? " day" : " days"));
        }
        return periods;
    }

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

    public static String format(String value) {
        LocalDateTime t = toDateTime(value);
        return t == null ? (value == null ? "" : value) : t.format(DATE_TIME);
    }

    public static String formatDate(String value) {
        return format(value);
    }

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

    public static String format(String date, String time) {
        return combine(date, time);
    }

    public static String combine(String date, String time) {
        String d = date == null ? "" : date.trim();
        String t = time == null ? "" : time.trim();
        return d.isEmpty() ? t : t.isEmpty() ? format(d) : format(d + " " + t);
    }

    public static String format(int minutes, String time) {
        try {
            return LocalTime.parse(time.trim()).plusMinutes(minutes).format(SHORT_TIME);
        } catch (DateTimeParseException e) {
            return time;
        }
    }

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

    public static Label createDate(Composite parent, TObject row, String key) {
        return WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(row.getQuoted(key)) + " " + format(row.get(key)));
    }

    public static Group createGroup(Composite parent, TObject row, String key) {
        return WidgetFactory.createGroup(parent, row.get(key), 1);
    }

    public static String toText(String value) {
        return value == null ? "" : value.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\\t", "\t");
    }

    public static String formatName(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String sep = path.contains("\\") && !path.contains("/") ? "\\" : "/";
        return path.endsWith(sep) ? path : path + sep;
    }

    public static String captionFor(String path) {
        String p = path.replaceAll("[/\\\\]+$", "");
        int i = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return i < 0 ? p : p.substring(i + 1);
    }

    public static String decode(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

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

    public static String runCommand(Session session, String command, String charset) throws JSchException {
        if (!session.isConnected()) {
            session.connect();
        }
        StringBuilder output = new StringBuilder();
        new SshCommandTask(session, command, output, charset).run();
        return output.toString();
    }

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

    public static void fill(Composite parent, TObject row, String title) {
        Group group = WidgetFactory.createGroup(parent, title, 2);
        row.forEach(cell -> new FieldEditor(group, Cell.of(cell.getKey()), cell.getValue().value));
    }

    public static void addDetails(unnamed.AppContext2 context, Composite parent, String name) {
        context.getObject(name).forEach(cell -> new FieldEditor(parent, tobject.Cell.of(cell.getKey()), cell.getValue().value));
    }

    public static String describe(String name, AppContext2 context) {
        return name + " " + context.getTitle();
    }

    public static void execute(AppContext2 context) {
        new DetailDialog(context, context.getSettings()).show();
    }

    public static int formatFor(TObject row) {
        return switch (row.get("UNIT").toUpperCase()) {
            case "B" -> shop.func.Formatter.B;
            case "MB" -> shop.func.Formatter.MB;
            case "TB" -> shop.func.Formatter.TB;
            default -> shop.func.Formatter.DEFAULT;
        };
    }

    public static boolean isExcluded(TObject server) {
        return server.isEmpty() || !server.getBool("ENABLED");
    }

    public static Color toColor(String state) {
        String s = state == null ? "" : state.toUpperCase();
        if (s.matches(".*(ERR|FAIL|ABORT|CRIT).*")) {
            return ColorPalette.REALRED.getColor();
        }
        if (s.matches(".*(WARN|MISS|PEND).*")) {
            return ColorPalette.TAG_ORANGE.getColor();
        }
        if (s.matches(".*(?<![A-Z])(OK|SUCC|COMPL|DONE|ACTIVE).*") && !s.matches(".*(?<![A-Z])(NOT|NON|UN|IN)[ _-]*(OK|SUCC|COMPL|DONE|ACTIVE).*")) {
            return ColorPalette.DARKGREEN.getColor();
        }
        if (s.matches(".*(RUN|START|PROGR).*")) {
            return ColorPalette.BLUE.getColor();
        }
        return null;
    }

    public static Color colorOf(String state) {
        return toColor(state);
    }

    public static Color colorFor(String state) {
        return toColor(state);
    }

    public static Color statusColor(String state) {
        Color c = toColor(state);
        return c == null ? null : ColorPalette.rgb(255 - (255 - c.getRed()) / 4, 255 - (255 - c.getGreen()) / 4, 255 - (255 - c.getBlue()) / 4);
    }

    public static Color getColor(String state) {
        return statusColor(state);
    }

    public static TObject apply(AppContext2 context, TObject row) {
        TObject fresh = row.clone();
        context.getObject(row.get("NAME")).forEach(cell -> fresh.put(cell.getKey(), cell.getValue().value));
        return fresh;
    }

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

    public static FieldEditor createHeader(AppContext2 context, Composite parent, String name) {
        FieldEditor field = addField(context, parent, name);
        field.emphasize();
        return field;
    }

    public static FieldEditor addDateField(AppContext2 context, Composite parent, String date) {
        return new FieldEditor(parent, Cell.of("DATE"), format(date));
    }

    public static void showDate(AppContext2 context, Composite parent, String date) {
        addDateField(context, parent, date);
    }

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

    public static void renderForm(AppContext2 context, Composite parent, String name) {
        addDetails(context, parent, name);
    }

    public static FieldEditor addReferenceDetail(AppContext2 context, Composite parent, String name, String detail) {
        FieldEditor field = addField(context, parent, name);
        field.setTooltip(detail);
        return field;
    }
}
