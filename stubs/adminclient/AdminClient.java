// STAND-IN for the backup server's admin command-line client (the real client and server can't be had here).
// It keeps the server's tables in a text file, one row a line ("TABLE<tab>COLUMN=value<tab>..."), and answers
// the commands that unnamed.AppContext2 sends, the way the client does in list mode ("COLUMN: value" lines,
// a blank line after each row; messages as "CODE####X text", X = I, W or E):
//   select * | COL, COL from TABLE [where COL='value' [and COL='value' ...]]
//   define|update|delete OBJECT KEY ... [COL=value ...]   remove node NAME   setopt NAME VALUE   validate [source] NAME
//   run SCRIPT [wait=yes]   audit container stgpool=POOL   backup db devclass=CLASS type=TYPE
// OBJECT x is a row of table xS (xIES for x ending in y, xES in s; TABLES names the others) keyed by NAME (X_NAME for
// x in NAMED), or by the columns KEYS gives: the KEY words fill the last of them, COL=value the others (in a delete,
// any COL=value narrows the rows). A script's commands are the COMMAND
// column of its rows in SCRIPT_LINES (NAME = the script). The admin (-id, and -password or else the first line of the
// standard input) must be a row of table ADMINS.
// Data file: $ADMIN_CLIENT_DATA (a folder, else java.io.tmpdir)/admin-client-ADDRESS-PORT.txt.
// Started through the launcher admin-client beside it; the program finds it by admin.client (see README).
package adminclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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

    private static final Pattern SELECT = Pattern.compile("select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+))?",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*'((?:[^']|'')*)'");
    private static final Pattern WORD = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)|(\"[^\"]*\"|\\S+)");
    private static final Map<String, String> TABLES = Map.of("STGPOOLDIRECTORY", "STGPOOLDIRS", "SERVERGROUP", "SERVER_GROUPS");
    private static final Map<String, List<String>> KEYS = Map.of("SCHEDULE", List.of("DOMAIN_NAME", "NAME"),
            "ASSOCIATION", List.of("DOMAIN_NAME", "SCHEDULE_NAME", "NODE_NAME"),
            "STGPOOLDIRECTORY", List.of("STGPOOL_NAME", "DIRECTORY"), "FILESPACE", List.of("NODE_NAME", "FILESPACE_NAME"),
            "DRIVE", List.of("LIBRARY_NAME", "DRIVE_NAME"), "PATH", List.of("SOURCE_NAME", "DESTINATION_NAME"),
            "GRPMEMBER", List.of("GROUP_NAME", "MEMBER_NAME"), "COLUMN", List.of("GROUP", "OBJECT", "NAME"));
    private static final List<String> NAMED = List.of("LIBRARY", "DEVCLASS", "STGPOOL");

    private static PrintStream out = System.out;

    record Row(String table, Map<String, String> values) {
    }

    private static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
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
        try {
            if (find(rows, "ADMINS", Map.of("NAME", options.getOrDefault("id", "").toUpperCase(),
                    "PASSWORD", options.containsKey("password") ? options.get("password") : readPassword())).isEmpty()) {
                fail("STB0425E Administrator " + options.get("id") + " is not authorized on this server.");
            }
            String text = command.toString().trim();
            execute(rows, text);
            if (!SELECT.matcher(text).matches()) {
                save(file, rows);
            }
        } catch (Failure e) {
            System.out.println(e.getMessage());
            System.exit(8);
        }
    }

    private static String readPassword() throws IOException {
        String line = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).readLine();
        return line == null ? "" : line;
    }

    private static void execute(List<Row> rows, String text) {
        Matcher select = SELECT.matcher(text);
        if (select.matches()) {
            select(rows, select.group(1), select.group(2).toUpperCase(), select.group(3));
            return;
        }
        List<String> words = new ArrayList<>();
        Map<String, String> assigned = new LinkedHashMap<>();
        Matcher word = WORD.matcher(text);
        while (word.find()) {
            if (word.group(3) != null) {
                words.add(word.group(3).replace("\"", ""));
            } else {
                assigned.put(word.group(1).toUpperCase(), word.group(2).replace("\"", ""));
            }
        }
        if (words.isEmpty()) {
            fail("STB2000E No command.");
        }
        String first = words.get(0).toLowerCase();
        String verb = words.size() < 2 ? first : first + " " + words.get(1).toLowerCase();
        if (first.equals("setopt") && words.size() > 1) {
            String[] parts = text.split("\\s+", 3);
            setOption(rows, parts[1].toUpperCase(), parts.length > 2 ? parts[2].replace("\"", "") : "");
        } else if (verb.equals("remove node") && words.size() == 3) {
            change(rows, "delete", "node", words.subList(2, 3), assigned);
        } else if (first.equals("run") && words.size() == 2) {
            run(rows, words.get(1).toUpperCase(), assigned.getOrDefault("WAIT", "no").equalsIgnoreCase("yes"));
        } else if (verb.equals("audit container")) {
            audit(rows, assigned.getOrDefault("STGPOOL", ""));
        } else if (verb.equals("backup db")) {
            backup(rows, assigned.getOrDefault("DEVCLASS", ""), assigned.getOrDefault("TYPE", "FULL").toUpperCase());
        } else if (first.equals("validate") && words.size() > 1) {
            String name = words.get(words.size() - 1).toUpperCase();
            if (find(rows, "OBJECTS", Map.of("NAME", name)).isEmpty()) {
                fail("STB2010E object " + name + " is not defined.");
            }
            out.println("STB0400I " + (verb.equals("validate source") ? "The source of object " : "Object ") + name + " is valid.");
        } else if (words.size() > 2 && List.of("define", "update", "delete").contains(first)) {
            change(rows, first, words.get(1), words.subList(2, words.size()), assigned);
        } else {
            fail("STB2000E Unknown command: " + text);
        }
    }

    private static void change(List<Row> rows, String verb, String object, List<String> names, Map<String, String> assigned) {
        String kind = object.toUpperCase();
        String table = TABLES.getOrDefault(kind, kind.endsWith("Y") ? kind.substring(0, kind.length() - 1) + "IES"
                : kind + (kind.endsWith("S") ? "ES" : "S"));
        List<String> keys = KEYS.getOrDefault(kind, List.of(NAMED.contains(kind) ? kind + "_NAME" : "NAME"));
        if (names.size() > keys.size()) {
            fail("STB2000E Too many names for " + object + ": " + names);
        }
        Map<String, String> key = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) {
            key.put(keys.get(keys.size() - names.size() + i), names.get(i));
        }
        assigned.forEach((column, value) -> {
            if (keys.contains(column) || verb.equals("delete")) {
                key.put(column, value);
            }
        });
        List<Row> found = find(rows, table, key);
        if (verb.equals("define") && found.isEmpty()) {
            Row row = new Row(table, new LinkedHashMap<>(key));
            row.values().putAll(assigned);
            rows.add(row);
        } else if (verb.equals("update") && !found.isEmpty()) {
            found.forEach(row -> row.values().putAll(assigned));
        } else if (verb.equals("delete") && !found.isEmpty()) {
            rows.removeAll(found);
        } else {
            fail("STB2010E " + object + " " + key.values() + (found.isEmpty() ? " is not defined." : " is already defined."));
        }
        out.println("STB0100I Command " + verb + " " + object + " " + String.join(" ", key.values()) + " completed.");
    }

    private static void setOption(List<Row> rows, String name, String value) {
        List<Row> found = find(rows, "OPTIONS", Map.of("NAME", name));
        if (found.isEmpty()) {
            found.add(new Row("OPTIONS", new LinkedHashMap<>(Map.of("NAME", name))));
            rows.addAll(found);
        }
        found.forEach(row -> row.values().put("VALUE", value));
        out.println("STB0100I Option " + name + " set to \"" + value + "\".");
    }

    private static void run(List<Row> rows, String script, boolean wait) {
        if (find(rows, "SCRIPTS", Map.of("NAME", script)).isEmpty()) {
            fail("STB2010E script " + script + " is not defined.");
        }
        List<Row> lines = find(rows, "SCRIPT_LINES", Map.of("NAME", script));
        PrintStream shown = out;
        out = wait ? out : new PrintStream(OutputStream.nullOutputStream());
        try {
            lines.forEach(line -> execute(rows, line.values().getOrDefault("COMMAND", "")));
        } finally {
            out = shown;
        }
        out.println("STB0500I Script " + script + " ran " + lines.size() + " commands" + (wait ? "." : " in the background."));
    }

    private static void audit(List<Row> rows, String pool) {
        List<Row> containers = find(rows, "CONTAINERS", Map.of("STGPOOL_NAME", pool));
        long damaged = containers.stream().filter(c -> "DAMAGED".equalsIgnoreCase(c.values().get("STATE"))).count();
        out.println("STB0200I Audit of storage pool " + pool + ": " + containers.size() + " containers, " + damaged + " damaged.");
    }

    private static void backup(List<Row> rows, String deviceClass, String type) {
        if (find(rows, "DEVCLASSES", Map.of("DEVCLASS_NAME", deviceClass)).isEmpty()) {
            fail("STB2010E devclass " + deviceClass + " is not defined.");
        }
        List<Row> db = find(rows, "DB", Map.of());
        if (db.isEmpty()) {
            db.add(new Row("DB", new LinkedHashMap<>()));
            rows.addAll(db);
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        db.get(0).values().put("LAST_BACKUP_DATE", now);
        db.get(0).values().put("LAST_BACKUP_TYPE", type);
        out.println("STB0300I Database backup (" + type + ") to device class " + deviceClass.toUpperCase() + " completed.");
    }

    private static void select(List<Row> rows, String columns, String table, String where) {
        Map<String, String> conditions = new HashMap<>();
        if (where != null) {
            Matcher m = CONDITION.matcher(where);
            while (m.find()) {
                conditions.put(m.group(1).toUpperCase(), m.group(2).replace("''", "'"));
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
            values.forEach((k, v) -> out.println(k + ": " + v));
            out.println();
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
        Path temp = Files.write(Files.createTempFile(file.getParent(), "admin-client", ".tmp"), lines, StandardCharsets.UTF_8);
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void fail(String message) {
        throw new Failure(message);
    }
}
