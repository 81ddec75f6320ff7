package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;

import app.Startup;

import shop.func.ProcessRunner;
import tobject.TObject;
import tobject.TResult;

public class AppContext2 {

    public static final String CLIENT = "admin.client";
    private static final Pattern MESSAGE = Pattern.compile("[A-Z]{3}\\d{4}([IWES])\\s.*");
    private static final Pattern FIELD = Pattern.compile("\\s*([^:]+?)\\s*:\\s?(.*)");

    public final TObject context;
    public final String prefix;
    public final String serverName;
    public final String clientId;
    private final Map<String, TResult> cache;
    private final String command;
    private String separator = ", ";
    private String client = System.getProperty(CLIENT) != null ? System.getProperty(CLIENT) : Startup.config.values.get(CLIENT);
    private boolean connected;

    public AppContext2(TObject server) throws ServiceException {
        this(server, server.get("COMMAND"), new ConcurrentHashMap<>());
        if (server.isBlank("NAME")) {
            throw new ServiceException("No backup server", server.get("CUSTOMER"), "");
        }
    }

    private AppContext2(TObject server, String command, Map<String, TResult> cache) {
        this.context = server;
        this.cache = cache;
        this.prefix = server.get("NAME") + ".";
        this.serverName = server.get("NAME");
        this.clientId = server.get("ADMIN");
        this.command = command;
    }

    public TResult execute(String command) throws ServiceException {
        ArrayList<String> line = new ArrayList<>(List.of(client, "-id=" + context.get("ADMIN"),
                "-tcpserveraddress=" + context.get("HOST"),
                "-tcpport=" + context.get("PORT"), "-dataonly=yes", "-displaymode=list", command));
        ProcessRunner runner = new ProcessRunner("UTF-8");
        runner.prepare(line);
        runner.setInput(context.get("PASSWORD") + "\n");
        if (!runner.run()) {
            throw new ServiceException(getCode() + ": the admin client did not run (" + CLIENT + "=" + line.get(0) + ")", getCustomer(), "");
        }
        TResult result = new TResult();
        TObject row = new TObject();
        StringBuilder messages = new StringBuilder();
        StringBuilder errors = new StringBuilder();
        String severity = "";
        for (String text : runner.getOutput()) {
            Matcher message = MESSAGE.matcher(text);
            Matcher field = FIELD.matcher(text);
            if (message.matches()) {
                boolean error = "ES".contains(message.group(1));
                (error ? errors : messages).append(text).append('\n');
                severity = error && !severity.equals("S") ? message.group(1) : severity;
            } else if (text.isBlank()) {
                row = add(result, row);
            } else if (field.matches()) {
                row.put(field.group(1).replace(' ', '_'), field.group(2).trim());
            }
        }
        add(result, row);
        if (errors.length() > 0) {
            throw new ServiceException(getCode() + ": " + errors.toString().trim(), getCustomer(), severity);
        }
        result.setMessage(messages.toString());
        return result;
    }

    private static TObject add(TResult result, TObject row) {
        if (row.isEmpty()) {
            return row;
        }
        result.add(row);
        return new TObject();
    }

    public TResult execute() throws ServiceException {
        if (command.isBlank()) {
            throw new ServiceException(getCode() + ": no command", getCustomer(), "");
        }
        cache.clear();
        return execute(command);
    }

    private TResult query(String select, boolean cached) throws ServiceException {
        TResult result = cached ? cache.get(select) : null;
        if (result == null) {
            result = execute(select);
            cache.put(select, result);
        }
        return result.clone();
    }

    private TResult query(NodeKind kind, boolean cached) throws ServiceException {
        return query(kind.command, cached);
    }

    private TObject first(String select, boolean cached) throws ServiceException {
        return query(select, cached).first();
    }

    private TObject pivot(String select, boolean cached) throws ServiceException {
        TObject values = new TObject();
        for (TObject row : query(select, cached)) {
            String name = row.get("NAME");
            values.put(name, values.containsKey(name) ? values.get(name) + separator + row.get("VALUE") : row.get("VALUE"));
        }
        return values;
    }

    private ArrayList<String> names(String select, boolean cached) throws ServiceException {
        ArrayList<String> names = new ArrayList<>();
        query(select, cached).forEach(row -> names.add(row.get("NAME")));
        return names;
    }

    private static String where(String table, String... columnsAndValues) {
        StringBuilder select = new StringBuilder("select * from " + table);
        for (int i = 0; i + 1 < columnsAndValues.length; i += 2) {
            select.append(i == 0 ? " where " : " and ").append(columnsAndValues[i]).append("='")
                    .append(columnsAndValues[i + 1].replace("'", "''")).append('\'');
        }
        return select.toString();
    }

    private TResult change(String command) throws ServiceException {
        cache.clear();
        return execute(command);
    }

    public String getCode() {
        return context.get("NAME");
    }

    public String getTitle() {
        return getCode();
    }

    public String getName() {
        return getCode();
    }

    public String getDisplayName() {
        return getSettings().getOrDefault("SERVER_NAME", getCode());
    }

    public int getId() {
        return context.getInt("ID");
    }

    public Integer getSessionId() {
        return getId();
    }

    public Integer getPageId() {
        return getId();
    }

    public String getCustomer() {
        return context.get("CUSTOMER");
    }

    public String getSource() {
        return getCode() + " (" + context.get("HOST") + ":" + context.get("PORT") + ")";
    }

    public String getActions() {
        return getSource();
    }

    public String getDescription() {
        return getSource();
    }

    public String getOptions() {
        return getSource();
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void applySettings(TObject settings) {
        separator = settings.getOrDefault("SEPARATOR", separator);
    }

    public void initialize() {
        try {
            connected = connect(false, false);
        } catch (ServiceException e) {
            connected = false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void connectConsole() throws ServiceException {
        connect(false, false);
    }

    public boolean checkAccess() {
        try {
            return !authority().isEmpty();
        } catch (ServiceException e) {
            return false;
        }
    }

    public TObject loadConfig() throws ServiceException {
        return first(NodeKind.STATUS.command, true);
    }

    public void release() {
        cache.clear();
    }

    public void close() {
        release();
    }

    public void invalidate(NodeKind kind) {
        cache.keySet().removeIf(select -> select.startsWith(kind.command));
    }

    public void show(Section section) {
        invalidate(section.kind);
    }

    public void refresh(NodeKind kind) {
        invalidate(kind);
    }

    public void reset(NodeKind kind) {
        invalidate(kind);
    }

    public void open(NodeKind kind) {
        invalidate(kind);
    }

    public void navigate(NodeKind kind) {
        invalidate(kind);
    }

    public void load(NodeKind kind) {
        invalidate(kind);
    }

    public void request(NodeKind kind) {
        invalidate(kind);
    }

    public void reload(NodeKind kind) {
        invalidate(kind);
    }

    public void select(NodeKind kind) {
        invalidate(kind);
    }

    public boolean connect(boolean cached, boolean system) throws ServiceException {
        if (system && !authority().contains("SYSTEM")) {
            throw new ServiceException(getCode() + ": " + context.get("ADMIN") + " has no system authority", getCustomer(), "");
        }
        return !query(NodeKind.STATUS, cached).isEmpty();
    }

    public TResult getUsers() throws ServiceException {
        return query(NodeKind.ADMINS, true);
    }

    public TResult getNodes() throws ServiceException {
        return getUsers();
    }

    public TResult fetchUsers() throws ServiceException {
        return query(NodeKind.ADMINS, false);
    }

    private String authority() throws ServiceException {
        return first(where("ADMINS", "NAME", context.get("ADMIN").toUpperCase()), true).get("AUTHORITY").toUpperCase();
    }

    public boolean isAuthorized(String profile) throws ServiceException {
        String authority = authority();
        return !authority.isEmpty() && authority.contains(profile.toUpperCase());
    }

    public boolean isAllowed(String privilege) {
        try {
            return authority().contains(privilege.toUpperCase());
        } catch (ServiceException e) {
            return false;
        }
    }

    public boolean hasPermission(String privilege) {
        return isAllowed(privilege);
    }

    public boolean isRestricted() {
        return !isAllowed("SYSTEM");
    }

    public boolean hasFeature(String name) {
        try {
            return !query(where("LICENSES", "NAME", name), true).isEmpty();
        } catch (ServiceException e) {
            return false;
        }
    }

    public boolean hasOption(String name) {
        try {
            return !query(where("OPTIONS", "NAME", name), true).isEmpty();
        } catch (ServiceException e) {
            return false;
        }
    }

    public boolean isEnabled(String name) {
        try {
            return first(where("OPTIONS", "NAME", name), true).get("VALUE").toUpperCase().matches("YES|ON|TRUE|1");
        } catch (ServiceException e) {
            return false;
        }
    }

    public TObject getPreferences() {
        try {
            return pivot("select * from OPTIONS", true);
        } catch (ServiceException e) {
            return new TObject();
        }
    }

    public TObject getGlobalSettings() {
        return getPreferences();
    }

    public TObject getAdvancedSettings(boolean cached) throws ServiceException {
        return pivot("select * from OPTIONS", cached);
    }

    public TObject getTertiarySettings() throws ServiceException {
        return pivot("select * from OPTIONS", true);
    }

    public void load() throws ServiceException {
        query(NodeKind.STATUS, false);
    }

    public TObject getSettings() {
        try {
            return first(NodeKind.STATUS.command, true);
        } catch (ServiceException e) {
            return new TObject();
        }
    }

    public TObject getSettings(boolean cached) throws ServiceException {
        return first(NodeKind.STATUS.command, cached);
    }

    public TObject getInfo() throws ServiceException {
        return first(NodeKind.STATUS.command, true);
    }

    public TObject getRecord(boolean cached) throws ServiceException {
        return first(NodeKind.STATUS.command, cached);
    }

    public TObject getAccountRecord() throws ServiceException {
        return first(where("ADMINS", "NAME", clientId.toUpperCase()), true);
    }

    public TObject getDevice() throws ServiceException {
        return first(NodeKind.STATUS.command, true);
    }

    public boolean isReady() {
        return !getSettings().isEmpty();
    }

    public String loadInfo(boolean cached) throws ServiceException {
        return first(NodeKind.STATUS.command, cached).get("VERSION");
    }

    public LocalDateTime currentTime(boolean cached) throws ServiceException {
        String now = first("select CURRENT_TIMESTAMP from STATUS", cached).get("CURRENT_TIMESTAMP");
        return LocalDateTime.parse(now.substring(0, Math.min(19, now.length())), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public LocalDateTime getTimestamp() throws ServiceException {
        return currentTime(true);
    }

    public Integer getStartNumber() throws ServiceException {
        return getInfo().getInt("START_NUMBER");
    }

    public Integer getEndNumber() throws ServiceException {
        return getInfo().getInt("END_NUMBER");
    }

    public TObject getSystemInfo() throws ServiceException {
        return first("select * from SYSTEM", true);
    }

    public Double getBalanceA() throws ServiceException {
        return first("select * from DB", true).getDouble("PCT_UTILIZED");
    }

    public Double getBalanceB() throws ServiceException {
        return first("select * from LOG", true).getDouble("PCT_UTILIZED");
    }

    public Double getBalanceC() throws ServiceException {
        return first("select * from ARCHLOG", true).getDouble("PCT_UTILIZED");
    }

    public TObject loadUsage(boolean cached) throws ServiceException {
        return first("select * from LICENSE_USAGE", cached);
    }

    public TObject loadStorage(boolean cached) throws ServiceException {
        return first("select * from STGPOOLS", cached);
    }

    public TObject loadCounter(boolean cached) throws ServiceException {
        return first("select * from COUNTERS", cached);
    }

    public TObject loadTransfer(boolean cached) throws ServiceException {
        return first("select * from TRANSFER", cached);
    }

    public TResult loadOccupancy(boolean cached) throws ServiceException {
        return query(NodeKind.OCCSUMVM, cached);
    }

    public long loadCount(boolean cached, boolean locked) throws ServiceException {
        TResult nodes = query(NodeKind.NODESSHORT, cached);
        nodes.filter(node -> locked || !node.get("LOCKED").equalsIgnoreCase("YES"));
        return nodes.size();
    }

    public TResult listTables() throws ServiceException {
        return query("select * from TABLES", true);
    }

    public TResult queryTable(String table) throws ServiceException {
        return query("select * from " + table, false);
    }

    public TResult getConfig(boolean cached) throws ServiceException {
        return query("select * from OPTIONS", cached);
    }

    public TObject getConfig(String name) throws ServiceException {
        return first(where("OPTIONS", "NAME", name), true);
    }

    public TObject getObject(String name) {
        try {
            return first(where("OBJECTS", "NAME", name), true);
        } catch (ServiceException e) {
            return new TObject();
        }
    }

    public TObject create(String table) {
        return createObject(table);
    }

    public TObject createObject(String table) {
        TObject row = new TObject();
        try {
            first("select * from " + table, true).forEach(cell -> row.put(cell.getKey(), ""));
        } catch (ServiceException e) {
            row.put("NAME", "");
        }
        return row;
    }

    public TResult find(TObject key, IProgressMonitor monitor) throws ServiceException {
        ArrayList<String> conditions = new ArrayList<>();
        key.forEach(cell -> conditions.addAll(List.of(cell.getKey(), key.get(cell.getKey()))));
        return query(where("ACTLOG", conditions.toArray(new String[0])), false);
    }

    public TResult call(TObject key, int timeout, IProgressMonitor monitor) throws ServiceException {
        FutureTask<TResult> task = new FutureTask<>(() -> find(key, monitor));
        new Thread(task).start();
        try {
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            task.cancel(true);
            throw new ServiceException(getCode() + ": no answer in " + timeout + " ms", getCustomer(), "");
        } catch (ExecutionException e) {
            throw e.getCause() instanceof ServiceException s ? s : new ServiceException(String.valueOf(e.getCause()), getCustomer(), "");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException(getCode() + ": interrupted", getCustomer(), "");
        }
    }

    public TResult loadResult() throws ServiceException {
        return query(NodeKind.SERVERS, true);
    }

    public TObject getServerSettings() throws ServiceException {
        return first(where("SERVERS", "NAME", getCode()), true);
    }

    public TResult getEnabledServers() throws ServiceException {
        return query(where("SERVERS", "STATUS", "ENABLED"), true);
    }

    public TResult getWarningServers() throws ServiceException {
        return query(where("SERVERS", "STATUS", "WARNING"), true);
    }

    public TResult getErrorServers() throws ServiceException {
        return query(where("SERVERS", "STATUS", "ERROR"), true);
    }

    public TResult getExtraServers() throws ServiceException {
        return query(where("SERVERS", "STATUS", "EXTRA"), true);
    }

    public TResult deleteServer(String name) throws ServiceException {
        return change("delete server " + name);
    }

    public TResult getScripts() throws ServiceException {
        return query(NodeKind.SCRIPTS, true);
    }

    public TResult getScriptLines(String name) throws ServiceException {
        return query(where("SCRIPT_LINES", "NAME", name), true);
    }

    public AppContext2 deleteScript(String name) {
        AppContext2 command = new AppContext2(context, "delete script " + name, cache);
        command.client = client;
        return command;
    }

    public TResult getResults() throws ServiceException {
        return query("select * from DOMAINS", true);
    }

    public TResult getResultsFor(boolean cached) throws ServiceException {
        return query(NodeKind.NODESSHORT, cached);
    }

    public TResult getQueryResults() throws ServiceException {
        return query("select * from SCHEDULES", true);
    }

    public TResult getPrimaryResults() throws ServiceException {
        return query(where("STGPOOLS", "POOLTYPE", "PRIMARY"), true);
    }

    public TResult getSecondaryResults() throws ServiceException {
        return query(where("STGPOOLS", "POOLTYPE", "COPY"), true);
    }

    public TResult getOptionalResults() throws ServiceException {
        return query(where("STGPOOLS", "POOLTYPE", "ACTIVEDATA"), true);
    }

    public TObject getExtraRecord(boolean cached) throws ServiceException {
        return first("select * from REPLSERVERS", cached);
    }

    public TResult getLocalResults() throws ServiceException {
        return query("select * from STGPOOLS", true);
    }

    public TResult getBackupResults() throws ServiceException {
        return query("select * from COPYGROUPS", true);
    }

    public TResult getSyncResults() throws ServiceException {
        return query(NodeKind.SERVERS, true);
    }

    public ArrayList<String> getItems() throws ServiceException {
        return names("select NAME from DOMAINS", true);
    }

    public ArrayList<String> listNames() throws ServiceException {
        return names("select NAME from NODES", true);
    }

    public ArrayList<String> getTags() throws ServiceException {
        return names("select NAME from NODEGROUPS", true);
    }

    public ArrayList<String> getItemNames() throws ServiceException {
        return names("select NAME from SCHEDULES", true);
    }

    public ArrayList<String> getAllDetails() throws ServiceException {
        return names("select NAME from NODES", true);
    }

    public TResult getGroups() throws ServiceException {
        return query("select * from DOMAINS", true);
    }

    public TResult getItem(String schedule) throws ServiceException {
        return query(where("EVENTS", "SCHEDULE_NAME", schedule), false);
    }

    public ArrayList<String> getLogLines() throws ServiceException {
        ArrayList<String> lines = new ArrayList<>();
        query("select MESSAGE from ACTLOG", false).forEach(row -> lines.add(row.get("MESSAGE")));
        return lines;
    }

    public TResult getExtraResult() throws ServiceException {
        return query(where("COLUMNS", "STATE", "EXTRA"), true);
    }

    public TResult getIgnoredResult() throws ServiceException {
        return query(where("COLUMNS", "STATE", "IGNORED"), true);
    }

    public ArrayList<String> getKeys() throws ServiceException {
        return names("select NAME from DOMAINS", true);
    }

    public TResult loadResult(boolean cached) throws ServiceException {
        return query("select * from DOMAINS", cached);
    }

    public TResult getRootResult(boolean cached) throws ServiceException {
        return query("select * from DOMAINS", cached);
    }

    public TResult getRecords(boolean cached) throws ServiceException {
        return query(NodeKind.NODESSHORT, cached);
    }

    public TResult fetchResult() throws ServiceException {
        return query(NodeKind.NODESSHORT, true);
    }

    public TResult fetchResult(boolean cached) throws ServiceException {
        return query(NodeKind.NODESSHORT, cached);
    }

    public void setResult(TResult nodes) {
        cache.put(NodeKind.NODESSHORT.command, nodes.clone());
    }

    public TResult queryItems(String domain) throws ServiceException {
        return query(where("NODES", "DOMAIN_NAME", domain), false);
    }

    public TResult buildResults() throws ServiceException {
        return query(NodeKind.NODESSHORT, true);
    }

    public TResult loadNames() throws ServiceException {
        return query(NodeKind.NODESSHORT, true);
    }

    public TResult loadNamesForTag(String group) throws ServiceException {
        return query(where("NODES", "NODEGROUP", group), true);
    }

    public TResult loadRecords(boolean cached) throws ServiceException {
        return query(NodeKind.NODESSHORT, cached);
    }

    public TObject fetchLeftRecord(String domain, String schedule, String node) throws ServiceException {
        return first(where("SCHEDULES", "DOMAIN_NAME", domain, "NAME", schedule, "OBJECTS", node), false);
    }

    public TObject fetchRightRecord(String domain, String schedule, String node) throws ServiceException {
        return first(where("ASSOCIATIONS", "DOMAIN_NAME", domain, "SCHEDULE_NAME", schedule, "NODE_NAME", node), false);
    }

    public TResult runAction(String command) throws ServiceException {
        return change(command);
    }

    public TResult runAction(String domain, String schedule, String node, String verb) throws ServiceException {
        return change(verb + " " + domain + " " + schedule + " " + node);
    }

    public TResult runCommand(String command) throws ServiceException {
        return change(command);
    }

    public TObject loadSettings(boolean cached) throws ServiceException {
        return first(NodeKind.STATUS.command, cached);
    }

    public TObject loadSettings(String node) throws ServiceException {
        return first(where("NODES", "NAME", node), true);
    }

    public TResult loadColumns(String node) throws ServiceException {
        return query(where("FILESPACES", "NODE_NAME", node), true);
    }

    public TObject loadHistory(boolean cached) throws ServiceException {
        return first("select * from SUMMARY", cached);
    }

    public TObject loadPrefs(boolean cached) throws ServiceException {
        return pivot("select * from OPTIONS", cached);
    }

    public TResult getCountSource() {
        return queryResult(true);
    }

    public TResult fetchResults(boolean cached) throws ServiceException {
        return query("select * from SESSIONS", cached);
    }

    public TResult fetchPreviousResults(boolean cached) throws ServiceException {
        return query("select * from SUMMARY", cached);
    }

    public TResult fetchStats(boolean cached) throws ServiceException {
        return query(NodeKind.DEDUPSTATS, cached);
    }

    public TResult loadStats(boolean cached) throws ServiceException {
        return query(NodeKind.DEDUPSTATSPOOL, cached);
    }

    public TResult loadPool(String pool) throws ServiceException {
        return query(where("VOLUMES", "STGPOOL_NAME", pool), false);
    }

    public TResult loadDamageContainers() throws ServiceException {
        return query(NodeKind.DAMAGECONT, true);
    }

    public TResult loadAllContainers() throws ServiceException {
        return query(NodeKind.ALLCONT, true);
    }

    public TResult getFilespaces() throws ServiceException {
        return query(NodeKind.ALLFILESPACES, true);
    }

    public TResult query(String node, String filespace) throws ServiceException {
        return query(filespace.isBlank() ? where("FILESPACES", "NODE_NAME", node)
                : where("FILESPACES", "NODE_NAME", node, "FILESPACE_NAME", filespace), false);
    }

    public TResult queryResult(boolean cached) {
        try {
            return query(NodeKind.OCCSUMVM, cached);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    public TResult loadEvents(boolean cached) throws ServiceException {
        return query("select * from EVENTS", cached);
    }

    public TResult loadRecent(boolean cached) throws ServiceException {
        return query("select * from EVENTS", cached);
    }

    public TResult loadRecent(int days) throws ServiceException {
        String since = LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        TResult rows = query("select * from SUMMARY", true);
        rows.filter(row -> row.get("START_TIME").compareTo(since) >= 0);
        return rows;
    }

    public TResult loadRestored(boolean cached) throws ServiceException {
        return query(where("SUMMARY", "ACTIVITY", "RESTORE"), cached);
    }

    public TResult loadEntries(String type) {
        try {
            return query(where("ACTLOG", "MSGNO", type), true);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    public TResult listObjects(boolean cached) throws ServiceException {
        return query("select * from OBJECTS", cached);
    }

    public TResult findObjects(String id, String target) throws ServiceException {
        return query(where("RELATIONS", "SOURCE", id, "TARGET", target), false);
    }

    public TResult listObjects(String number) {
        try {
            return query(where("ACTLOG", "PROCESS", number), true);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    public TObject fetchObject(String number) throws ServiceException {
        return first(where("SUMMARY", "NUMBER", number), false);
    }

    public TResult findBetween(String from, String to) throws ServiceException {
        TResult rows = query("select * from ACTLOG", false);
        rows.filter(row -> row.get("DATE_TIME").compareTo(from) >= 0 && row.get("DATE_TIME").compareTo(to) <= 0);
        return rows;
    }

    public TObject findNode(String node) throws ServiceException {
        return first(where("NODES", "NAME", node), true);
    }

    public TResult loadResult(int days) throws ServiceException {
        return loadRecent(days);
    }

    public TObject load(String node) throws ServiceException {
        return first(where("NODES", "NAME", node), false);
    }

    public TObject load(String node, String filespace) throws ServiceException {
        return query(node, filespace).first();
    }

    private TResult store(String object, TObject record) throws ServiceException {
        String name = record.get("NAME");
        boolean update = !first(where(object.toUpperCase() + "S", "NAME", name), false).isEmpty();
        StringBuilder values = new StringBuilder();
        record.forEach(cell -> {
            String value = record.get(cell.getKey());
            if (!cell.getKey().equals("NAME") && value != null && (update || !value.isBlank())) {
                values.append(' ').append(cell.getKey()).append("=\"").append(value.replace("\"", "")).append('"');
            }
        });
        return change((update ? "update" : "define") + " " + object + " " + name + values);
    }

    public TResult resolve(String node) throws ServiceException {
        return change("remove node " + node);
    }

    public TResult save(TObject record) throws ServiceException {
        return store("node", record);
    }

    public TResult defineScript(TObject record) throws ServiceException {
        return store("script", record);
    }

    public TResult toResult(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TResult at(TObject record) throws ServiceException {
        return toResult(record);
    }

    public TResult toFormResult(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TResult register(String node, String password, int sessions) throws ServiceException {
        return change("update node " + node + " PASSWORD=" + password + " MAXNUMMP=" + sessions);
    }

    public TResult setDefault(String name) throws ServiceException {
        return setOption("DEFAULT", name);
    }

    public TResult save(String name, boolean cached) throws ServiceException {
        return setDefault(name);
    }

    public TResult linkGroup(String group, String node) throws ServiceException {
        return change("update node " + node + " NODEGROUP=" + group);
    }

    public TResult linkMember(String target, String node, String agent) throws ServiceException {
        return change("define proxynode " + agent + " TARGET_NODE=" + target + " AGENT_NODE=" + agent + " NODE_NAME=" + node);
    }

    public TObject findItem(String name) throws ServiceException {
        return first(where("OBJECTS", "NAME", name), false);
    }

    public TObject findMark(String name) throws ServiceException {
        return findItem(name);
    }

    public TResult deleteItem(String name) throws ServiceException {
        return change("delete object " + name);
    }

    public void readValues(TObject stored, TObject edited) {
        stored.forEach(cell -> {
            if (!edited.containsKey(cell.getKey())) {
                edited.put(cell.getKey(), stored.get(cell.getKey()));
            }
        });
    }

    public TResult clearDefault(String name) throws ServiceException {
        if (!first(where("OPTIONS", "NAME", "DEFAULT"), false).get("VALUE").equalsIgnoreCase(name)) {
            return new TResult();
        }
        return setOption("DEFAULT", "");
    }

    public TResult addReport(String report, String object) throws ServiceException {
        return change("update object " + object + " REPORT=" + report);
    }

    public TResult removeReport(String report, String object) throws ServiceException {
        if (!findItem(object).get("REPORT").equalsIgnoreCase(report)) {
            return new TResult();
        }
        return change("update object " + object + " REPORT=\"\"");
    }

    public TResult addColumn(String group, String object, String column) throws ServiceException {
        return change("define column " + column + " GROUP=" + group + " OBJECT=" + object);
    }

    public TResult removeColumn(String group, String object, String column) throws ServiceException {
        return change("delete column " + column + " GROUP=" + group + " OBJECT=" + object);
    }

    public String parseEntry(String node) throws ServiceException {
        return change("update node " + node + " SSLREQUIRED=YES").getMessage();
    }

    public String parseAltEntry(String node) throws ServiceException {
        return change("update node " + node + " SSLREQUIRED=NO").getMessage();
    }

    public void linkKeys(String port, String node) throws ServiceException {
        if (load(node).get("LLADDRESS").equals(port)) {
            change("update node " + node + " LLADDRESS=\"\"");
        }
    }

    public String buildEntry(String port, String node) throws ServiceException {
        return change("update node " + node + " LLADDRESS=" + port).getMessage();
    }

    public void updateCount(String node, String authentication, int timeout) throws ServiceException {
        change("update node " + node + " AUTHENTICATION=" + authentication + " SESSIONTIMEOUT=" + timeout);
    }

    public TResult updateRank(String object, String rank, int duration) throws ServiceException {
        return change("update object " + object + " RANK=" + rank + " DURATION=" + duration);
    }

    public TResult fetchAll() throws ServiceException {
        return query(NodeKind.LIBRARIES, true);
    }

    public TResult remove(String library) throws ServiceException {
        return change("delete library " + library);
    }

    public TResult query(String command) throws ServiceException {
        return query(command, false);
    }

    public TResult getEntries(String name, String from, String until) throws ServiceException {
        TResult rows = query("select * from SUMMARY", false);
        rows.filter(row -> row.get("START_TIME").compareTo(from) >= 0 && row.get("START_TIME").compareTo(until) <= 0
                && names(row, name));
        return rows;
    }

    private static boolean names(TObject row, String name) {
        for (Map.Entry<String, tobject.Cell> cell : row) {
            if (name.equalsIgnoreCase(cell.getValue().value)) {
                return true;
            }
        }
        return false;
    }

    public TResult parseEntries(String name) throws ServiceException {
        TObject item = findItem(name);
        TResult entries = new TResult();
        item.forEach(cell -> entries.add(new TObject().put("NAME", cell.getKey()).put("VALUE", item.get(cell.getKey()))));
        return entries;
    }

    private TResult select(String table, TObject criteria) throws ServiceException {
        ArrayList<String> conditions = new ArrayList<>();
        criteria.forEach(cell -> {
            if (!criteria.isBlank(cell.getKey())) {
                conditions.addAll(List.of(cell.getKey(), criteria.get(cell.getKey())));
            }
        });
        return query(where(table, conditions.toArray(new String[0])), false);
    }

    public TResult getItems(String domain) throws ServiceException {
        return query(where("NODES", "DOMAIN_NAME", domain), true);
    }

    public TResult listEntries() throws ServiceException {
        return query("select * from NODEGROUPS", true);
    }

    public TResult listValues(String group) throws ServiceException {
        return query(where("NODES", "NODEGROUP", group), true);
    }

    public TResult searchPrimary(TObject criteria) throws ServiceException {
        return select("BACKUPS", criteria);
    }

    public TResult searchAlternate(TObject criteria) throws ServiceException {
        return select("ARCHIVES", criteria);
    }

    public TResult getFilterTypes() throws ServiceException {
        return query("select * from FILTERS", true);
    }

    public TResult getFilterValues(String filter) throws ServiceException {
        return query(where("FILTER_VALUES", "FILTER_ID", filter), true);
    }

    public TResult submit(TObject filter) throws ServiceException {
        return store("filter", filter);
    }

    public TResult process(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TResult store(TObject edited, TObject stored) throws ServiceException {
        return process(edited);
    }

    public TResult convert(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TResult convert(TObject record, AppContext2 target) throws ServiceException {
        return target.store("object", record);
    }

    public TResult create(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TResult toSummary(TObject record) throws ServiceException {
        return store("object", record);
    }

    public TObject prepare(TObject schedule) throws ServiceException {
        store("schedule", schedule);
        return first(where("SCHEDULES", "NAME", schedule.get("NAME")), false);
    }

    public TResult getServerGroups() throws ServiceException {
        return query(NodeKind.SERVERGROUP, true);
    }

    public TResult getServerGroupMembers(String group) throws ServiceException {
        return query(where("GRPMEMBERS", "GROUP_NAME", group), true);
    }

    public AppContext2 deleteServerGroup(String group) {
        AppContext2 command = new AppContext2(context, "delete servergroup " + group, cache);
        command.client = client;
        return command;
    }

    public TResult defineServerGroup(String group, String description) throws ServiceException {
        return change("define servergroup " + group + " DESCRIPTION=\"" + description.replace("\"", "") + "\"");
    }

    public TResult defineServerGroupMember(String group, String server) throws ServiceException {
        return change("define grpmember " + group + " " + server);
    }

    public TResult list(String pool, String script) throws ServiceException {
        return query(script.isBlank() ? where("PROCESSES", "POOL", pool) : where("PROCESSES", "POOL", pool, "SCRIPT_NAME", script), false);
    }

    public TResult listAll(String pool, String script) throws ServiceException {
        return query(script.isBlank() ? "select * from PROCESSES" : where("PROCESSES", "SCRIPT_NAME", script), false);
    }

    public TResult saveServer(TObject server) throws ServiceException {
        return store("server", server);
    }

    public TResult querySummary(String name) throws ServiceException {
        return query(name.isBlank() ? "select * from SUMMARY" : where("SUMMARY", "ENTITY", name), false);
    }

    public TResult getTagsAll() {
        try {
            return query("select * from NODEGROUPS", true);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    public TResult getAssocTagObjects(List<String> groups) {
        TResult nodes = new TResult();
        for (String group : groups) {
            try {
                loadNamesForTag(group).forEach(nodes::add);
            } catch (ServiceException e) {
                // a group the server can't answer has no members to show
            }
        }
        return nodes;
    }

    public static String[] keys(TObject row) {
        ArrayList<String> keys = new ArrayList<>();
        row.forEach(cell -> keys.add(cell.getKey()));
        return keys.toArray(new String[0]);
    }

    public String[] columns(String table) {
        return keys(createObject(table));
    }

    public TResult search(String text, String from, String to) throws ServiceException {
        TResult rows = findBetween(from, to);
        if (!text.isBlank()) {
            String lower = text.toLowerCase();
            rows.filter(row -> {
                for (Map.Entry<String, tobject.Cell> cell : row) {
                    if (row.get(cell.getKey()).toLowerCase().contains(lower)) {
                        return true;
                    }
                }
                return false;
            });
        }
        return rows;
    }

    public TResult query(String from, String to, String text) throws ServiceException {
        return search(text, from, to);
    }

    public TResult queryDetails() throws ServiceException {
        return query("select * from PROCESSES", false);
    }

    public TResult loadAll() throws ServiceException {
        return query("select * from SCHEDULES", false);
    }

    public TResult getRuleMembers() throws ServiceException {
        return query(NodeKind.RULEMEMBERS, true);
    }

    public TResult deleteRuleMember(String name) throws ServiceException {
        return change("delete rulemember " + name);
    }

    public TResult getRetentionSets() throws ServiceException {
        return query(NodeKind.RETENTIONSET, true);
    }

    public TResult fetchEntries(String library) throws ServiceException {
        return query(where("DRIVES", "LIBRARY_NAME", library), true);
    }

    public TResult findLinked(String library, String drive) throws ServiceException {
        return query(where("PATHS", "LIBRARY_NAME", library, "DESTINATION_NAME", drive), false);
    }

    public TResult release(TObject path) throws ServiceException {
        return change("delete path " + path.get("SOURCE_NAME") + " " + path.get("DESTINATION_NAME"));
    }

    public TResult remove(String library, String drive) throws ServiceException {
        return change("delete drive " + library + " " + drive);
    }

    public TResult deleteSchedule(String domain, String schedule) throws ServiceException {
        return change("delete schedule " + domain + " " + schedule);
    }

    public TResult getDomains() throws ServiceException {
        return query("select * from DOMAINS", true);
    }

    public TResult findItems(String domain) throws ServiceException {
        return query(where("NODES", "DOMAIN_NAME", domain), true);
    }

    public TResult store(TObject association) throws ServiceException {
        return store("association", association);
    }

    public TResult listLinked(String name) throws ServiceException {
        return query(where("RELATIONS", "SOURCE", name), true);
    }

    public static String nameKey(String object, TObject record) {
        return record.containsKey("NAME") ? "NAME" : object.toUpperCase() + "_NAME";
    }

    public TResult define(String object, TObject record) throws ServiceException {
        String kind = object.toUpperCase();
        String table = kind.endsWith("Y") ? kind.substring(0, kind.length() - 1) + "IES" : kind + "S";
        String key = nameKey(object, record);
        boolean update = !first(where(table, key, record.get(key)), false).isEmpty();
        StringBuilder values = new StringBuilder();
        record.forEach(cell -> {
            String value = record.get(cell.getKey());
            if (!cell.getKey().equals(key) && value != null && (update || !value.isEmpty())) {
                values.append(' ').append(cell.getKey()).append("=\"").append(value.replace("\"", "")).append('"');
            }
        });
        return change((update ? "update" : "define") + " " + object + " " + record.get(key) + values);
    }

    public TObject runReport(String code, String send, TObject range) throws ServiceException {
        store("report", range.clone().put("NAME", code).put("SEND", send));
        return first(where("REPORTS", "NAME", code), false);
    }

    public String getDefault() {
        try {
            return getConfig("DEFAULT").get("VALUE");
        } catch (ServiceException e) {
            return "";
        }
    }

    public TResult setDateRange(String date, String time, String option) throws ServiceException {
        return setOption(option, date + " " + time);
    }

    public TResult queryAll() throws ServiceException {
        return query("select * from RETRULES", false);
    }

    public TResult delete(String rule, String version) throws ServiceException {
        return change("delete retrule " + rule + " VERSION=" + version);
    }

    public TResult saveRule(TObject rule) throws ServiceException {
        return store("retrule", rule);
    }

    public TResult loadVolumes(boolean cached) throws ServiceException {
        return query("select * from VOLUMES", cached);
    }

    public TResult loadSummary(String entity) throws ServiceException {
        return query(where("SUMMARY", "ENTITY", entity), false);
    }

    public TResult getRecords() throws ServiceException {
        return query(NodeKind.NODESSHORT, true);
    }

    public TResult getRecordsFor(String group) throws ServiceException {
        return query(where("NODES", "NODEGROUP", group), true);
    }

    public TObject getCurrent() throws ServiceException {
        return getInfo();
    }

    public TObject copyOf(TObject filter) throws ServiceException {
        store("filter", filter);
        return first(where("FILTERS", "NAME", filter.get("NAME")), false);
    }

    public TResult getDomains(boolean cached) throws ServiceException {
        return query("select * from DOMAINS", cached);
    }

    public TResult query(boolean cached) throws ServiceException {
        return query("select * from COLUMNS", cached);
    }

    public TResult queryCursorResult() throws ServiceException {
        return getConfig(false);
    }

    public TResult loadRestores() throws ServiceException {
        return query("select * from RESTORES", false);
    }

    public TResult query(int hours) throws ServiceException {
        String since = LocalDateTime.now().minusHours(hours).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        TResult rows = query("select * from ACTLOG", false);
        rows.filter(row -> row.get("DATE_TIME").compareTo(since) >= 0);
        return rows;
    }

    public TResult queryPoolEntries(String pool) throws ServiceException {
        return query(where("STGPOOLDIRS", "STGPOOL_NAME", pool), true);
    }

    public TResult deleteEntry(String pool, String directory) throws ServiceException {
        return change("delete stgpooldirectory " + pool + " " + directory);
    }

    public TResult snapshot() {
        try {
            return query(NodeKind.PROXYNODE, true);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    public TResult getServers(boolean cached) throws ServiceException {
        return query(NodeKind.SERVERS, cached);
    }

    public TResult getConditions() throws ServiceException {
        return query("select * from CONDITIONS", true);
    }

    private TResult setOption(String name, String value) throws ServiceException {
        return change("setopt " + name + " \"" + value.replace("\"", "") + "\"");
    }

    public void saveSettings(TObject stored, TObject edited) throws ServiceException {
        for (Map.Entry<String, tobject.Cell> cell : edited) {
            if (!edited.get(cell.getKey()).equals(stored.get(cell.getKey()))) {
                setOption(cell.getKey(), edited.get(cell.getKey()));
            }
        }
    }

    public void saveServerSettings(TObject stored, TObject edited) throws ServiceException {
        saveSettings(stored, edited);
    }

    public void applySettings(TObject stored, TObject edited) {
        edited.forEach(cell -> stored.put(cell.getKey(), edited.get(cell.getKey())));
    }

    public TResult setIntOption(String name, int value) throws ServiceException {
        return setOption(name, String.valueOf(value));
    }

    public TResult setTls(boolean on) throws ServiceException {
        return setOption("TLS", on ? "YES" : "NO");
    }

    public TResult setProxyAuth(String value) throws ServiceException {
        return setOption("PROXYAUTH", value);
    }

    public TResult setProxyHost(String value) throws ServiceException {
        return setOption("PROXYHOST", value);
    }

    public TResult setProxyPort(String value) throws ServiceException {
        return setOption("PROXYPORT", value);
    }

    public TResult updateProfile(String name, boolean active) throws ServiceException {
        return change("update profile " + name + " ACTIVE=" + (active ? "YES" : "NO"));
    }
}
