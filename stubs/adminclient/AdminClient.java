// STAND-IN for the backup server's admin command-line client (the real client and server can't be had here).
// It keeps the server's tables in a text file, one row a line ("TABLE<tab>COLUMN=value<tab>..."), and answers
// the commands that unnamed.AppContext2 sends, the way the client does in list mode ("COLUMN: value" lines,
// a blank line after each row; messages as "CODE####X text", X = I, W or E):
//   select * | COL, COL from TABLE [where COL='value' [and COL='value' ...]]
//   define OBJECT NAME [COL=value ...]   update OBJECT NAME COL=value ...   delete OBJECT NAME
// (OBJECT x is the row NAME of table xS). The admin (-id, -password) must be a row of table ADMINS.
// Data file: $ADMIN_CLIENT_DATA (a folder, else java.io.tmpdir)/admin-client-ADDRESS-PORT.txt.
// Started through the launcher admin-client beside it; the program finds it by -Dadmin.client (see README).
package adminclient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminClient {

    private static final Pattern SELECT = Pattern.compile("select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+))?", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'");
    private static final Pattern ASSIGN = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

    record Row(String table, Map<String, String> values) {
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        StringBuilder command = new StringBuilder();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (arg.startsWith("-") && eq > 0) {
                options.put(arg.substring(1, eq).toLowerCase(), arg.substring(eq + 1));
            } else {
                command.append(command.length() == 0 ? "" : " ").append(arg);
            }
        }
        String dir = System.getenv().getOrDefault("ADMIN_CLIENT_DATA", System.getProperty("java.io.tmpdir"));
        Path file = Paths.get(dir, "admin-client-" + options.get("tcpserveraddress") + "-" + options.get("tcpport") + ".txt");
        List<Row> rows = load(file);
        if (find(rows, "ADMINS", Map.of("NAME", options.getOrDefault("id", "").toUpperCase(),
                "PASSWORD", options.getOrDefault("password", ""))).isEmpty()) {
            fail("STB0425E Administrator " + options.get("id") + " is not authorized on this server.");
        }
        String text = command.toString().trim();
        Matcher select = SELECT.matcher(text);
        if (select.matches()) {
            select(rows, select.group(1), select.group(2).toUpperCase(), select.group(3));
            return;
        }
        String[] words = text.split("\\s+", 4);
        if (words.length < 3) {
            fail("STB2000E Unknown command: " + text);
        }
        String verb = words[0].toLowerCase();
        String table = words[1].toUpperCase() + "S";
        String name = words[2].toUpperCase();
        List<Row> found = find(rows, table, Map.of("NAME", name));
        if (verb.equals("define") && found.isEmpty()) {
            Row row = new Row(table, new LinkedHashMap<>(Map.of("NAME", name)));
            assign(row, words.length > 3 ? words[3] : "");
            rows.add(row);
        } else if (verb.equals("update") && !found.isEmpty()) {
            found.forEach(row -> assign(row, words.length > 3 ? words[3] : ""));
        } else if (verb.equals("delete") && !found.isEmpty()) {
            rows.removeAll(found);
        } else if (verb.equals("define") || verb.equals("update") || verb.equals("delete")) {
            fail("STB2010E " + words[1] + " " + name + (found.isEmpty() ? " is not defined." : " is already defined."));
        } else {
            fail("STB2000E Unknown command: " + text);
        }
        save(file, rows);
        System.out.println("STB0100I Command " + verb + " " + words[1] + " " + name + " completed.");
    }

    private static void select(List<Row> rows, String columns, String table, String where) {
        Map<String, String> conditions = new HashMap<>();
        if (where != null) {
            Matcher m = CONDITION.matcher(where);
            while (m.find()) {
                conditions.put(m.group(1).toUpperCase(), m.group(2));
            }
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (Row row : find(rows, table, conditions)) {
            Map<String, String> values = new LinkedHashMap<>(row.values());
            values.put("CURRENT_TIMESTAMP", now);
            if (!columns.trim().equals("*")) {
                values.keySet().retainAll(List.of(columns.toUpperCase().replace(" ", "").split(",")));
            } else {
                values.remove("CURRENT_TIMESTAMP");
                values.remove("PASSWORD");
            }
            values.forEach((k, v) -> System.out.println(k + ": " + v));
            System.out.println();
        }
    }

    static List<Row> find(List<Row> rows, String table, Map<String, String> conditions) {
        List<Row> found = new ArrayList<>();
        for (Row row : rows) {
            if (row.table().equals(table) && conditions.entrySet().stream()
                    .allMatch(c -> c.getValue().equalsIgnoreCase(row.values().getOrDefault(c.getKey(), "")))) {
                found.add(row);
            }
        }
        return found;
    }

    private static void assign(Row row, String text) {
        Matcher m = ASSIGN.matcher(text);
        while (m.find()) {
            row.values().put(m.group(1).toUpperCase(), m.group(2).replace("\"", ""));
        }
    }

    static List<Row> load(Path file) throws IOException {
        List<Row> rows = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t");
                Map<String, String> values = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    values.put(parts[i].substring(0, eq).toUpperCase(), parts[i].substring(eq + 1));
                }
                if (!parts[0].isBlank()) {
                    rows.add(new Row(parts[0].toUpperCase(), values));
                }
            }
        }
        return rows;
    }

    private static void save(Path file, List<Row> rows) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Row row : rows) {
            StringBuilder line = new StringBuilder(row.table());
            row.values().forEach((k, v) -> line.append('\t').append(k).append('=').append(v.replaceAll("[\t\r\n]", " ")));
            lines.add(line.toString());
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
    }

    private static void fail(String message) {
        System.out.println(message);
        System.exit(8);
    }
}
