package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

import tobject.TObject;
import tobject.TResult;

class ReportSource extends AppContext2 {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String logPrefix;

    ReportSource(TObject server) throws ServiceException {
        super(server);
        logPrefix = getCode() + ": ";
    }

    private TResult rows(String table) throws ServiceException {
        return execute("select * from " + table);
    }

    private TResult rows(String table, Predicate<TObject> filter) throws ServiceException {
        TResult rows = rows(table);
        rows.filter(filter);
        return rows;
    }

    private TResult since(String table, String column, int seconds) throws ServiceException {
        String from = LocalDateTime.now().minusSeconds(seconds).format(TIME);
        return rows(table, row -> row.get(column).compareTo(from) >= 0);
    }

    boolean connect(boolean system) throws ServiceException {
        return connect(false, system);
    }

    boolean connect(int tries) {
        for (int i = 0; i < tries; i++) {
            try {
                if (connect(false, false)) {
                    return true;
                }
            } catch (ServiceException e) {
                // tried again
            }
        }
        return false;
    }

    LocalDateTime readDate(boolean cached) {
        try {
            return currentTime(cached);
        } catch (ServiceException | RuntimeException e) {
            return null;
        }
    }

    boolean supports(String feature) {
        return hasFeature(feature);
    }

    TResult readOccupancy() throws ServiceException {
        return rows("OCCUPANCY");
    }

    TObject readDatabase(boolean cached) throws ServiceException {
        return rows("DB").first();
    }

    TObject readLog(boolean cached) throws ServiceException {
        return rows("LOG").first();
    }

    TResult readRecords(LocalDateTime day) throws ServiceException {
        String date = day.toLocalDate().toString();
        return rows("SUMMARY", row -> row.get("START_TIME").startsWith(date));
    }

    TResult readHistory(int hours) throws ServiceException {
        return since("SUMMARY", "START_TIME", hours * 3600);
    }

    TResult readProcesses() throws ServiceException {
        return rows("PROCESSES");
    }

    TResult readSessions() throws ServiceException {
        return rows("SESSIONS");
    }

    TResult readVolumes() throws ServiceException {
        return rows("VOLUMES");
    }

    TResult readNodes() throws ServiceException {
        return rows("NODES");
    }

    TResult readLibVolumes() throws ServiceException {
        return rows("LIBVOLUMES");
    }

    TObject readLastError() throws ServiceException {
        TResult errors = rows("ACTLOG", row -> row.get("SEVERITY").equals("E"));
        return errors.isEmpty() ? new TObject() : errors.getRow(errors.size() - 1);
    }

    TObject readStorage(boolean cached) throws ServiceException {
        return rows("AUDITOCC").first();
    }

    boolean hasData(String table) {
        return !readRows(table).isEmpty();
    }

    TResult readRows(String table) {
        try {
            return rows(table);
        } catch (ServiceException e) {
            return new TResult();
        }
    }

    TResult readNodes(boolean cached) throws ServiceException {
        return readNodes();
    }

    TResult readSummaries() throws ServiceException {
        return rows("SUMMARY");
    }

    Number countNodes() throws ServiceException {
        return rows("NODES").size();
    }

    Number countFilespaces() throws ServiceException {
        return rows("FILESPACES").size();
    }

    Number countVolumes() throws ServiceException {
        return rows("VOLUMES").size();
    }

    Number countPools() throws ServiceException {
        return rows("STGPOOLS").size();
    }

    TResult readPools() throws ServiceException {
        return rows("STGPOOLS");
    }

    TObject firstSummary(TResult pools) {
        return new TObject().put("CAPACITY", pools.sum("EST_CAPACITY_MB")).put("UTILIZED", pools.sum("PCT_UTILIZED"))
                .put("COUNT", pools.size()).put("TIME", LocalDateTime.now().withNano(0).format(TIME));
    }

    TObject secondSummary(TResult pools) {
        pools.filter(pool -> !pool.isBlank("NEXTSTGPOOL"));
        return firstSummary(pools);
    }

    String lookup(String message) {
        TResult rows = readRows("ACTLOG");
        rows.filter(row -> row.get("MSGNO").equals(message));
        return rows.isEmpty() ? null : rows.first().get("MESSAGE");
    }

    TResult readSessionsSince(int seconds) throws ServiceException {
        return since("SESSIONS", "START_TIME", seconds);
    }

    TResult getJobs(int seconds) throws ServiceException {
        return since("SUMMARY", "START_TIME", seconds);
    }

    TResult getSizes() throws ServiceException {
        return rows("DBSPACE");
    }

    TResult findMatches(int seconds, String texts) throws ServiceException {
        TResult rows = since("ACTLOG", "DATE_TIME", seconds);
        rows.filter(row -> texts.lines().anyMatch(t -> !t.isBlank() && row.get("MESSAGE").contains(t)));
        return rows;
    }

    Integer getSessionCount() throws ServiceException {
        return rows("SESSIONS").size();
    }
}
