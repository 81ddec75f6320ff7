package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.GZIPOutputStream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import shop.DateFormats;
import shop.func.MailSender;
import shop.func.PasswordCheck;

import tobject.TObject;
import tobject.TResult;

public class ItemRemover {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final Type MAP = new TypeToken<LinkedHashMap<String, String>>() { }.getType();
    // tables the generic (table, id) calls may name
    private static final Set<String> TABLES = Set.of("REPORTS", "REPORT_PROFILES", "ACCESS_LISTS", "ALERTS");
    private final Connection connection;

    // A connection slot (directory or server login) is ready when it is enabled and names a host.
    public record Slot(boolean isReady) {
    }

    public ItemRemover(String folder) {
        try (InputStream in = ItemRemover.class.getResourceAsStream("schema.sql")) {
            Path dir = Files.createDirectories(Path.of(folder));
            connection = DriverManager.getConnection("jdbc:h2:" + dir.resolve("store").toAbsolutePath());
            try (Statement st = connection.createStatement()) {
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (!sql.replaceAll("(?m)^--.*$", "").isBlank()) {
                        st.execute(sql);
                    }
                }
            }
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String name, String value) {
        TObject t = row("SELECT VAL FROM SETTINGS WHERE NAME=?", name);
        return t.isEmpty() ? value : t.get("VAL");
    }

    public String getSetting(String name, String value) {
        return getString(name, value);
    }

    public String getOption(String name) {
        return getString(name, "");
    }

    public String getSecret(String name) {
        return DateFormats.decode(getString(name, ""));
    }

    // the value chosen for the object of that id, kept as the setting named by the id
    public void record(Long id, String value) {
        exec("MERGE INTO SETTINGS (NAME, VAL) KEY (NAME) VALUES (?,?)", String.valueOf(id), value);
    }

    public TObject getMailSettings(String profile) {
        TObject t = new TObject();
        for (TObject r : rows("SELECT NAME, VAL FROM MAIL_SETTINGS WHERE PROFILE=? ORDER BY NAME", profile)) {
            t.put(r.get("NAME"), r.get("VAL"));
        }
        return t;
    }

    public TResult getRecipients(int group) {
        return rows("SELECT * FROM RECIPIENTS WHERE GROUP_ID=? ORDER BY ID", group);
    }

    // Sends through the first mail profile that delivers, and keeps the message among the results.
    public boolean sendMessage(int type, String to, StringBuilder message, String from, String subject, boolean packed) {
        boolean sent = false;
        for (TObject profile : rows("SELECT DISTINCT PROFILE FROM MAIL_SETTINGS ORDER BY PROFILE")) {
            sent = new MailSender(getMailSettings(profile.get("PROFILE"))).send(to, from, subject, message);
            if (sent) {
                break;
            }
        }
        String body = packed ? pack(message.toString()) : message.toString();
        insert("INSERT INTO RESULTS (TYPE, RECIPIENT, SENDER, SUBJECT, BODY, PACKED, SENT) VALUES (?,?,?,?,?,?,?)",
                type, to, from, subject, body, packed ? 1 : 0, sent);
        return sent;
    }

    public TObject getUser(String name) {
        return row("SELECT * FROM USERS WHERE UPPER(NAME)=UPPER(?)", name);
    }

    public TResult findMatches(String name) {
        return rows("SELECT * FROM USERS WHERE UPPER(NAME)=UPPER(?)", name);
    }

    // A user is valid when no other user logs in with the same account.
    public boolean validate(TObject user) {
        if (user.isBlank("ACCOUNT")) {
            return true;
        }
        return rows("SELECT ID FROM USERS WHERE UPPER(ACCOUNT)=UPPER(?) AND UPPER(NAME)<>UPPER(?)",
                user.get("ACCOUNT"), user.get("NAME")).isEmpty();
    }

    public void saveUser(TObject user) {
        insert("INSERT INTO USERS (NAME, DISPLAY_NAME, DESCRIPTION, ROLE, AUTH_TYPE, ACCOUNT, PASSWORD, ENABLED) "
                + "VALUES (?,?,?,?,?,?,?,?)", user.get("NAME"), user.get("DISPLAY_NAME"), user.get("DESCRIPTION"),
                user.getInt("ROLE"), user.getInt("AUTH_TYPE"), user.get("ACCOUNT"),
                user.isBlank("PASSWORD") ? "" : PasswordCheck.hash(user.get("PASSWORD")),
                user.getBool("ENABLED"));
    }

    public Slot getSlot(int id) {
        return new Slot(!row("SELECT ID FROM CONNECTIONS WHERE ID=? AND ENABLED AND COALESCE(HOST,'')<>''", id).isEmpty());
    }

    public TResult getRoleGroup(int role) {
        return rows("SELECT * FROM USER_GROUPS WHERE ROLE=? ORDER BY NAME", role);
    }

    public TObject getGroupRecord(String group) {
        return row("SELECT * FROM USER_GROUPS WHERE UPPER(NAME)=UPPER(?)", group);
    }

    public TResult listGroupMappings(int zone) {
        return rows("SELECT * FROM GROUP_MAPPINGS WHERE ZONE_ID=? ORDER BY GROUP_ID", zone);
    }

    // a zone is an access list: its servers are the ones getAccessListUsage counts
    public void clearGroupMappings(Integer zone) {
        exec("DELETE FROM GROUP_MAPPINGS WHERE ZONE_ID=?", zone);
        exec("DELETE FROM ACCESS_LIST_SERVERS WHERE LIST_ID=?", zone);
    }

    public void addServerMapping(Integer zone, Integer server) {
        insert("INSERT INTO ACCESS_LIST_SERVERS (LIST_ID, SERVER_ID) VALUES (?,?)", zone, server);
    }

    public void addGroupMapping(Integer zone, Integer group, String groups) {
        insert("INSERT INTO GROUP_MAPPINGS (ZONE_ID, GROUP_ID, GROUPS_LIST) VALUES (?,?,?)", zone, group, groups);
    }

    public TResult loadForUser(int user) {
        return rows("SELECT * FROM USER_VIEWS WHERE USER_ID=? ORDER BY ID", user);
    }

    public void addRecord(Integer server, Integer type, String name, Double value, Long amount, Long time) {
        insert("INSERT INTO RECORDS (SERVER_ID, TYPE, NAME, VAL, AMOUNT, CREATED) VALUES (?,?,?,?,?,?)",
                server, type, name, value, amount, at(time));
    }

    public void clearRecords(Integer server, LocalDateTime day) {
        exec("DELETE FROM RECORDS WHERE SERVER_ID=? AND CAST(CREATED AS DATE)=?", server, day.toLocalDate());
    }

    public TResult listByType(int server, int type) {
        return rows("SELECT DISTINCT NAME FROM RECORDS WHERE SERVER_ID=? AND TYPE=? ORDER BY NAME", server, type);
    }

    public TResult loadByType(int server, int type, Long from, Long to) {
        return rows("SELECT * FROM RECORDS WHERE SERVER_ID=? AND TYPE=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, type, at(from), at(to));
    }

    public TResult loadByTypeAndName(int server, int type, String name, Long from, Long to) {
        return rows("SELECT * FROM RECORDS WHERE SERVER_ID=? AND TYPE=? AND NAME=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, type, name, at(from), at(to));
    }

    // one total of a name a day: the day's earlier one is cleared before the new one is added
    public void clearTotal(Integer server, String name) {
        exec("DELETE FROM TOTALS WHERE SERVER_ID=? AND NAME=? AND CAST(CREATED AS DATE)=CURRENT_DATE", server, name);
    }

    public void addTotal(Integer server, String name, String label, Number value) {
        insert("INSERT INTO TOTALS (SERVER_ID, NAME, LABEL, VAL) VALUES (?,?,?,?)",
                server, name, label, value == null ? null : value.doubleValue());
    }

    public TResult listById(int server) {
        return rows("SELECT DISTINCT NAME FROM TOTALS WHERE SERVER_ID=? ORDER BY NAME", server);
    }

    public TResult loadTotals(int server, Long from, Long to) {
        return rows("SELECT * FROM TOTALS WHERE SERVER_ID=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, at(from), at(to));
    }

    public TResult loadByName(int server, String name, Long from, Long to) {
        return rows("SELECT * FROM TOTALS WHERE SERVER_ID=? AND NAME=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, name, at(from), at(to));
    }

    public void addLine(Integer server, Integer type, String name, Double amount, Double quantity, Double rate, Long time) {
        addLineWithValues(server, type, name, amount, quantity, rate, null, null, null, time);
    }

    public void addLineWithValues(Integer server, int type, String name, Double amount, Double quantity, Double rate,
            Double v1, Double v2, Double v3, Long time) {
        insert("INSERT INTO LINES (SERVER_ID, TYPE, NAME, AMOUNT, QUANTITY, RATE, VAL1, VAL2, VAL3, CREATED) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?)", server, type, name, amount, quantity, rate, v1, v2, v3, at(time));
    }

    public TResult listRecords(Integer server, int type) {
        return rows("SELECT * FROM LINES WHERE SERVER_ID=? AND TYPE=? ORDER BY CREATED DESC, ID DESC", server, type);
    }

    public void addNote(Integer server, int type, String text1, String text2, String text3, String text4, Long time) {
        insert("INSERT INTO NOTES (SERVER_ID, TYPE, TEXT1, TEXT2, TEXT3, TEXT4, CREATED) VALUES (?,?,?,?,?,?,?)",
                server, type, text1, text2, text3, text4, at(time));
    }

    public TObject fetch(int server, int type) {
        return row("SELECT * FROM NOTES WHERE SERVER_ID=? AND TYPE=? ORDER BY CREATED DESC, ID DESC", server, type);
    }

    public TObject findRecord(int server, int type) {
        return fetch(server, type);
    }

    public TResult findRecords(int server, int type, String from) {
        return rows("SELECT * FROM NOTES WHERE SERVER_ID=? AND TYPE=? AND CREATED>=CAST(? AS TIMESTAMP) ORDER BY CREATED",
                server, type, from);
    }

    public void addAlert(Integer server, int type, Double v1, Double v2, Double v3, Double v4, Long time) {
        insert("INSERT INTO ALERTS (SERVER_ID, TYPE, VAL1, VAL2, VAL3, VAL4, CREATED) VALUES (?,?,?,?,?,?,?)",
                server, type, v1, v2, v3, v4, at(time));
    }

    public TResult getExcludedAlerts() {
        return rows("SELECT * FROM ALERTS ORDER BY CREATED DESC, ID DESC");
    }

    // turns the exclusion of a row on or off
    public void update(String table, int id) {
        exec("UPDATE " + table(table) + " SET EXCLUDED = NOT EXCLUDED WHERE ID=?", id);
    }

    public void addItemCount(Integer server, int item, int amount, Long time) {
        insert("INSERT INTO ITEM_COUNTS (SERVER_ID, ITEM_ID, AMOUNT, CREATED) VALUES (?,?,?,?)",
                server, item, amount, at(time));
    }

    public void addCount(Integer server, int type, String name, Integer amount, Long time) {
        insert("INSERT INTO COUNTS (SERVER_ID, TYPE, NAME, AMOUNT, CREATED) VALUES (?,?,?,?,?)",
                server, type, name, amount, at(time));
    }

    public TResult loadCounts(int server) {
        return rows("SELECT NAME, AMOUNT, CREATED FROM COUNTS WHERE SERVER_ID=? ORDER BY CREATED DESC, NAME", server);
    }

    public void addSummary(Integer server, Double v1, Double v2, int amount, Long time, int type) {
        insert("INSERT INTO SUMMARIES (SERVER_ID, TYPE, VAL1, VAL2, AMOUNT, CREATED) VALUES (?,?,?,?,?,?)",
                server, type, v1, v2, amount, at(time));
    }

    public TResult findEntries(Integer server, String name, String ref, int n1, int n2) {
        TResult result = new TResult();
        for (TObject t : getEntries(server)) {
            if (holds(t, name) && holds(t, ref) && holds(t, String.valueOf(n1)) && holds(t, String.valueOf(n2))) {
                result.add(t);
            }
        }
        return result;
    }

    public void addEntry(Integer server, TObject line) {
        insert("INSERT INTO ENTRIES (SERVER_ID, DATA) VALUES (?,?)", server, json(line));
    }

    public TResult getEntries(Integer server) {
        return rows("SELECT ID, SERVER_ID, DATA FROM ENTRIES WHERE SERVER_ID=? ORDER BY ID", server);
    }

    public void removeEntry(Integer server, String value) {
        for (TObject t : getEntries(server)) {
            if (holds(t, value)) {
                exec("DELETE FROM ENTRIES WHERE ID=?", t.getLong("ID"));
            }
        }
    }

    public void addPending(TObject row, Long time) {
        insert("INSERT INTO PENDING (DATA, CREATED) VALUES (?,?)", json(row), at(time));
    }

    public void addSnapshot(Integer server, Long time, TObject row) {
        insert("INSERT INTO RESOURCES (SERVER_ID, TYPE, DATA, CREATED) VALUES (?,?,?,?)", server, 1, json(row), at(time));
    }

    public void addSecondarySnapshot(Integer server, Long time, TObject row) {
        insert("INSERT INTO RESOURCES (SERVER_ID, TYPE, DATA, CREATED) VALUES (?,?,?,?)", server, 2, json(row), at(time));
    }
    public TResult queryRange(int server, String from, String to) {
        return rows("SELECT * FROM RESOURCES WHERE SERVER_ID=? "
                + "AND CREATED BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP) ORDER BY CREATED", server, from, to);
    }

    public TResult getResource(int server, Timestamp from, Timestamp to) {
        return rows("SELECT * FROM RESOURCES WHERE SERVER_ID=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, from, to);
    }

    public TResult getResource(Integer server, Integer type, Timestamp from, Timestamp to) {
        return rows("SELECT * FROM RESOURCES WHERE SERVER_ID=? AND TYPE=? AND CREATED BETWEEN ? AND ? ORDER BY CREATED",
                server, type, from, to);
    }

    // the snapshots of a server that hold the given group among their values
    public TResult getResource(Integer server, String group, Timestamp from, Timestamp to) {
        TResult result = new TResult();
        for (TObject t : getResource(server.intValue(), from, to)) {
            for (var e : t) {
                if (t.get(e.getKey()).equalsIgnoreCase(group)) {
                    result.add(t);
                    break;
                }
            }
        }
        return result;
    }

    public TResult findEvent(int server, String type, String key) {
        return rows("SELECT * FROM EVENTS WHERE SERVER_ID=? AND TYPE=? AND UNIQUE_KEY=?", server, type, key);
    }

    public void addEvent(int server, String type, String key) {
        insert("INSERT INTO EVENTS (SERVER_ID, TYPE, UNIQUE_KEY) VALUES (?,?,?)", server, type, key);
    }

    public void removeEvent(int server, String type, String key) {
        exec("DELETE FROM EVENTS WHERE SERVER_ID=? AND TYPE=? AND UNIQUE_KEY=?", server, type, key);
    }

    public TResult getEvents() {
        return rows("SELECT * FROM EVENTS ORDER BY CREATED DESC, ID DESC");
    }

    public TResult loadAll() {
        return getEvents();
    }

    public TResult findById(int server) {
        return rows("SELECT * FROM EVENTS WHERE SERVER_ID=? ORDER BY CREATED DESC, ID DESC", server);
    }

    // the events of the servers whose ids the text lists, or all events when it lists none
    public TResult findByText(String servers) {
        TResult result = new TResult();
        Set<String> ids = Set.of(servers.split("\\D+"));
        for (TObject t : getEvents()) {
            if (servers.isBlank() || ids.contains(t.get("SERVER_ID"))) {
                result.add(t);
            }
        }
        return result;
    }

    public void acknowledge(int id) {
        exec("UPDATE EVENTS SET ACKNOWLEDGED=TRUE WHERE ID=?", id);
    }

    public void acknowledgeAll() {
        exec("UPDATE EVENTS SET ACKNOWLEDGED=TRUE");
    }

    public void acknowledgeAllOf(int server) {
        exec("UPDATE EVENTS SET ACKNOWLEDGED=TRUE WHERE SERVER_ID=?", server);
    }

    // the events of a type, of one server or of all when none is selected
    public TResult query(String type, String server) {
        return rows("SELECT * FROM EVENTS WHERE TYPE=? AND (?='' OR CAST(SERVER_ID AS VARCHAR)=?) "
                + "ORDER BY CREATED DESC, ID DESC", type, server, server);
    }

    public void process(String server, boolean acknowledged) {
        exec("UPDATE EVENTS SET ACKNOWLEDGED=? WHERE CAST(SERVER_ID AS VARCHAR)=?", acknowledged, server);
    }

    public void processAll(boolean acknowledged) {
        exec("UPDATE EVENTS SET ACKNOWLEDGED=?", acknowledged);
    }

    // how many events are open and how many acknowledged
    public TObject currentState() {
        return row("SELECT COUNT(*) - COUNT(NULLIF(ACKNOWLEDGED, FALSE)) AS OPEN_EVENTS, "
                + "COUNT(NULLIF(ACKNOWLEDGED, FALSE)) AS ACKNOWLEDGED_EVENTS FROM EVENTS");
    }

    public String summary(boolean open) {
        return currentState().get(open ? "OPEN_EVENTS" : "ACKNOWLEDGED_EVENTS");
    }

    // the events of a server that carry the key (the rows behind one event of the events page)
    public TResult find(int server, String key) {
        return rows("SELECT * FROM EVENTS WHERE SERVER_ID=? AND UNIQUE_KEY=? ORDER BY CREATED DESC, ID DESC",
                server, key);
    }

    public void remove(int server, String key) {
        exec("DELETE FROM EVENTS WHERE SERVER_ID=? AND UNIQUE_KEY=?", server, key);
    }

    // the one action on a row: ACTLOGALERTS deletes a logged event
    public void perform(Action action, Integer id) {
        if (action == Action.ACTLOGALERTS) {
            exec("DELETE FROM EVENTS WHERE ID=?", id);
        }
    }

    public TResult getNotices() {
        return rows("SELECT * FROM REPORTS ORDER BY NAME");
    }

    public TResult loadReferences() {
        return rows("SELECT ID, NAME, PROFILE_ID FROM REPORTS WHERE PROFILE_ID IS NOT NULL ORDER BY NAME");
    }

    public TResult loadProfiles() {
        return rows("SELECT * FROM REPORT_PROFILES ORDER BY NAME");
    }

    // adds the report (no ID yet) or renames it; the report's row comes back (NoticeTab's ReportQuery / ReportCheck)
    public TObject saveReport(TObject report) {
        Long id;
        if (report.isBlank("ID")) {
            id = insert("INSERT INTO REPORTS (NAME) VALUES (?)", report.get("NAME"));
        } else {
            id = Long.valueOf(report.getInt("ID"));
        }
        exec("UPDATE REPORTS SET NAME=? WHERE ID=?", report.get("NAME"), id);
        return row("SELECT * FROM REPORTS WHERE ID=?", id);
    }

    // adds the profile (no ID yet) or renames it; the profile's row comes back
    public TObject saveProfile(TObject profile) {
        Long id;
        if (profile.isBlank("ID")) {
            id = insert("INSERT INTO REPORT_PROFILES (NAME, DESCRIPTION) VALUES (?,?)",
                    profile.get("NAME"), profile.get("DESCRIPTION"));
        } else {
            id = Long.valueOf(profile.getInt("ID"));
        }
        exec("UPDATE REPORT_PROFILES SET NAME=?, DESCRIPTION=? WHERE ID=?",
                profile.get("NAME"), profile.get("DESCRIPTION"), id);
        return row("SELECT * FROM REPORT_PROFILES WHERE ID=?", id);
    }

    public TResult load(int profile) {
        return rows("SELECT * FROM PROFILE_ITEMS WHERE PROFILE_ID=? ORDER BY POSITION, ID", profile);
    }

    public Long addProfileItem(int profile, String name) {
        return insert("INSERT INTO PROFILE_ITEMS (PROFILE_ID, NAME, POSITION) "
                + "VALUES (?,?,(SELECT COUNT(*) FROM PROFILE_ITEMS WHERE PROFILE_ID=?))", profile, name, profile);
    }

    public TResult loadResults(int type, String from, String to) {
        return rows("SELECT ID, TYPE, RECIPIENT, SENDER, SUBJECT, PACKED, SENT, CREATED FROM RESULTS WHERE TYPE=? "
                + "AND CAST(CREATED AS DATE) BETWEEN CAST(CAST(? AS TIMESTAMP) AS DATE) AND CAST(CAST(? AS TIMESTAMP) AS DATE) "
                + "ORDER BY CREATED DESC", type, from, to);
    }

    public TObject getEntry(int id) {
        TObject t = row("SELECT * FROM RESULTS WHERE ID=?", id);
        return t.isEmpty() ? null : t;
    }

    // deletes the results whose ids the text lists
    public void deleteAll(String ids) {
        for (String id : ids.split("\\D+")) {
            if (!id.isEmpty()) {
                exec("DELETE FROM RESULTS WHERE ID=?", Long.valueOf(id));
            }
        }
    }

    public boolean delete(String table, int id) {
        return exec("DELETE FROM " + table(table) + " WHERE ID=?", id) > 0;
    }

    public boolean remove(String table, int id) {
        return delete(table, id);
    }

    public boolean deleteRecord(String table, int id) {
        return delete(table, id);
    }

    public TResult getAccessLists() {
        return rows("SELECT * FROM ACCESS_LISTS ORDER BY NAME");
    }

    public TResult getAccessListCounts() {
        return rows("SELECT LIST_ID, COUNT(*) AS MEMBERS FROM ACCESS_LIST_MEMBERS GROUP BY LIST_ID");
    }

    public TResult getAccessListUsage() {
        return rows("SELECT LIST_ID, COUNT(*) AS SERVERS FROM ACCESS_LIST_SERVERS GROUP BY LIST_ID");
    }

    public TResult getAccessListMembers(int list) {
        return rows("SELECT * FROM ACCESS_LIST_MEMBERS WHERE LIST_ID=? ORDER BY MEMBER", list);
    }

    // adds the list (no ID yet) or updates it, then replaces its members; the list's row comes back
    public TObject saveAccessList(TObject list, List<String> members) {
        Long id;
        if (list.isBlank("ID")) {
            id = insert("INSERT INTO ACCESS_LISTS (NAME, TYPE, DESCRIPTION, ENABLED) VALUES (?,?,?,?)",
                    list.get("NAME"), list.getInt("TYPE"), list.get("DESCRIPTION"), list.getBool("ENABLED"));
        } else {
            id = Long.valueOf(list.getInt("ID"));
        }
        exec("UPDATE ACCESS_LISTS SET NAME=?, TYPE=?, DESCRIPTION=?, ENABLED=? WHERE ID=?",
                list.get("NAME"), list.getInt("TYPE"), list.get("DESCRIPTION"), list.getBool("ENABLED"), id);
        exec("DELETE FROM ACCESS_LIST_MEMBERS WHERE LIST_ID=?", id);
        for (String member : members) {
            if (!member.isBlank()) {
                insert("INSERT INTO ACCESS_LIST_MEMBERS (LIST_ID, MEMBER) VALUES (?,?)", id, member.trim());
            }
        }
        return row("SELECT * FROM ACCESS_LISTS WHERE ID=?", id);
    }

    public void send(String kind, String item) {
        insert("INSERT INTO OUTBOX (KIND, ITEM) VALUES (?,?)", kind, item);
    }

    // removes the server of the list (ItemDetailPage's delete)
    public void send(Integer id) {
        exec("DELETE FROM SERVERS WHERE ID=?", id);
    }

    public Long registerCommand(int device, String command, String session) {
        return insert("INSERT INTO COMMANDS (DEVICE_ID, COMMAND, SESSION_ID) VALUES (?,?,?)",
                device, command, session);
    }

    public void completeCommand(int id, String output) {
        exec("UPDATE COMMANDS SET OUTPUT=?, COMPLETED=CURRENT_TIMESTAMP WHERE ID=?", output, id);
    }

    public Long find(String owner, String name) {
        TObject t = row("SELECT ID FROM HISTORY WHERE OWNER=? AND NAME=?", owner, name);
        return t.isEmpty() ? null : t.getLong("ID");
    }

    public Long findId(String owner, String name) {
        return find(owner, name);
    }

    public Long put(String server, String owner, String category, String name, int kind) {
        return insert("INSERT INTO HISTORY (SERVER, OWNER, CATEGORY, NAME, KIND) VALUES (?,?,?,?,?)",
                server, owner, category, name, kind);
    }

    public Long createEntry(String server, String owner, String category, String name, int kind) {
        return put(server, owner, category, name, kind);
    }

    public void put(Long history, String server, String name, String value1, String value2, int amount) {
        insert("INSERT INTO HISTORY_ITEMS (HISTORY_ID, SERVER, NAME, VAL1, VAL2, AMOUNT) VALUES (?,?,?,?,?,?)",
                history, server, name, value1, value2, amount);
    }

    public void updateEntry(Long history, String server, String name, String value1, String value2, int amount) {
        put(history, server, name, value1, value2, amount);
    }

    public void reset(String server, String node) {
        exec("DELETE FROM TRACKING WHERE SERVER=? AND NODE=?", server, node);
    }

    public void track(String user, String server, String domain, String node, int amount) {
        insert("INSERT INTO TRACKING (USER_NAME, SERVER, DOMAIN, NODE, AMOUNT) VALUES (?,?,?,?,?)",
                user, server, domain, node, amount);
    }

    public TResult getServers() {
        return rows("SELECT * FROM SERVERS ORDER BY ID");
    }

    public TObject lookup(Integer id) {
        return row("SELECT * FROM SERVERS WHERE ID=?", id);
    }

    public TObject resolve(int id) {
        return lookup(id);
    }

    public TObject lookup(TObject server, String name) {
        return row("SELECT * FROM SCRIPTS WHERE SERVER_ID=? AND NAME=?", server.getInt("ID"), name);
    }

    private static String table(String name) {
        if (!TABLES.contains(name.toUpperCase())) {
            throw new IllegalArgumentException(name);
        }
        return name.toUpperCase();
    }

    private static Timestamp at(Long millis) {
        return millis == null ? null : new Timestamp(millis);
    }

    private static boolean holds(TObject t, String value) {
        for (var e : t) {
            if (!e.getKey().equals("ID") && !e.getKey().equals("SERVER_ID") && t.get(e.getKey()).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String json(TObject t) {
        Map<String, String> m = new LinkedHashMap<>();
        t.forEach(e -> m.put(e.getKey(), t.get(e.getKey())));
        return GSON.toJson(m);
    }

    private static String pack(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getMimeEncoder().encodeToString(out.toByteArray());
    }

    private static TObject toObject(ResultSet rs) throws SQLException {
        TObject t = new TObject();
        ResultSetMetaData md = rs.getMetaData();
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            names.add(md.getColumnLabel(i));
        }
        for (int i = 1; i <= md.getColumnCount(); i++) {
            String name = md.getColumnLabel(i);
            Object value = md.getColumnType(i) == Types.CLOB ? rs.getString(i) : rs.getObject(i);
            if (value instanceof Timestamp ts) {
                value = ts.toLocalDateTime().format(STAMP);
            }
            if (value instanceof Number n && !(value instanceof Integer || value instanceof Long || value instanceof Double)) {
                value = n.doubleValue();
            }
            if (name.equals("DATA")) {
                if (value != null) {
                    Map<String, String> data = GSON.fromJson((String) value, MAP);
                    data.keySet().removeIf(key -> names.contains(key.toUpperCase()));
                    data.forEach(t::put);
                }
            } else {
                t.put(name, value == null ? "" : value);
            }
        }
        return t;
    }

    private PreparedStatement prepare(String sql, int keys, Object... args) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql, keys);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    private synchronized TResult rows(String sql, Object... args) {
        TResult result = new TResult();
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                result.add(toObject(rs));
            }
        } catch (SQLException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, e.getMessage());
        }
        return result;
    }

    private TObject row(String sql, Object... args) {
        TResult result = rows(sql, args);
        return result.isEmpty() ? new TObject() : result.first();
    }

    private synchronized int exec(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, e.getMessage());
            return 0;
        }
    }

    private synchronized Long insert(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, args)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                return rs.next() ? rs.getLong(1) : null;
            }
        } catch (SQLException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, e.getMessage());
            return null;
        }
    }

    public TResult getStatusReports() {
        return rows("SELECT * FROM REPORTS WHERE ENABLED AND SERVER_ID IS NOT NULL ORDER BY ID");
    }

    // the daily jobs add their rows at every cycle: of each kind, the last of its period stays
    public void keepLastOfDay(Integer server) {
        String day = "CAST(CREATED AS DATE)";
        keepLast("LINES", "TYPE, NAME, " + day, server);
        exec("UPDATE ALERTS a SET EXCLUDED=TRUE WHERE SERVER_ID=? AND EXISTS (SELECT 1 FROM ALERTS b WHERE b.SERVER_ID=a.SERVER_ID"
                + " AND b.TYPE=a.TYPE AND CAST(b.CREATED AS DATE)=CAST(a.CREATED AS DATE) AND b.EXCLUDED)", server);
        keepLast("ALERTS", "TYPE, " + day, server);
        keepLast("COUNTS", "TYPE, NAME, " + day, server);
        keepLast("ITEM_COUNTS", "ITEM_ID, " + day, server);
        keepLast("NOTES", "TYPE, CREATED", server);
        keepLast("SUMMARIES", "TYPE, " + day, server);
    }

    private void keepLast(String table, String period, Integer server) {
        exec("DELETE FROM " + table + " WHERE SERVER_ID=? AND ID NOT IN (SELECT MAX(ID) FROM " + table
                + " WHERE SERVER_ID=? GROUP BY " + period + ")", server, server);
    }
}
