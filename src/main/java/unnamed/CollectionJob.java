package unnamed;

import app.AppLogger;
import app.Startup;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import shop.AbstractResultDialog;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class CollectionJob {
    private final Integer serverId;
    private final ReportSource source;
    private LocalDateTime queryDate;
    private final LinkedHashMap<String, Integer> codeMap = new LinkedHashMap<>();
    private String statusMessage = tx(99);

    public CollectionJob(TObject settings) throws ServiceException {
        this.serverId = settings.getInt(tx(81));
        this.source = new ReportSource(settings);


        int i = getStartFlag();
        statusMessage += this.source.getName();
        codeMap.put(tx(16), 1);
        codeMap.put(tx(116), 2);
        codeMap.put(tx(106), 3);
        codeMap.put(tx(102), 4);
        codeMap.put(tx(94), 6);
        codeMap.put(tx(41), 7);
        codeMap.put(tx(87), 7);
        codeMap.put(tx(91), 8);
        codeMap.put(tx(103), 9);
        codeMap.put(tx(100), 10);
        if (i == 0) {
            AbstractResultDialog.setMode(AbstractResultDialog.getMode() + 1);
        }
    }

    private boolean loadDate() {
        queryDate = source.readDate(false);
        return queryDate != null;
    }

    private void sendItems() throws ServiceException, NullPointerException {
        TResult result = source.readOccupancy();
        Long date = MyShop.toTimestamp(LocalDateTime.now().withNano(0).withSecond(0).withMinute(59).withHour(23));
        result.forEach(object ->
                Startup.monitor.addItemCount(serverId, object.getInt(tx(4)), object.getInt(tx(7)), date));
    }

    private boolean isBelowThreshold(Double val) {
        return val < 100.1;
    }

    private void sendAlerts() throws ServiceException, NullPointerException {
        TObject alert = source.readDatabase(true);
        if (!alert.has(tx(25))) {
            return;
        }
        if (isBelowThreshold(alert.getDecimal(tx(96)))) {
            Startup.monitor.addAlert(
                    serverId,
                    1,
                    alert.getDecimal(tx(111)),
                    alert.getDecimal(tx(79)),
                    alert.getDecimal(tx(32)),
                    alert.getDecimal(tx(96)),
                    MyShop.toTimestamp(queryDate));

        }
    }

    private void sendWarnings() throws ServiceException {
        TObject item = source.readLog(true);
        if (!item.has(tx(64))) {
            item = source.readLog(true);
        }
        if (item.has(tx(52)) && isBelowThreshold(item.getDecimal(tx(11)))) {
            Startup.monitor.addAlert(
                    serverId,
                    2,
                    item.getDecimal(tx(45)),
                    item.getDecimal(tx(98)),
                    item.getDecimal(tx(31)),
                    item.getDecimal(tx(11)), MyShop.toTimestamp(queryDate));
        }
        if (!item.has(tx(44))) {
            return;
        }
        if (isBelowThreshold(item.getDecimal(tx(44)))) {
            Startup.monitor.addAlert(
                    serverId,
                    3,
                    item.getDecimal(tx(67)),
                    item.getDecimal(tx(33)),
                    item.getDecimal(tx(107)),
                    item.getDecimal(tx(44)), MyShop.toTimestamp(queryDate));
        }
    }

    private void sendRecords() throws ServiceException, NullPointerException {
        Startup.monitor.clearRecords(serverId, queryDate);
        source.readRecords(queryDate).forEach(object -> {
            Startup.monitor.addRecord(serverId,
                    codeMap.get(object.get(tx(65))),
                    "",
                    object.getDecimal(tx(34)),
                    object.getLong(tx(77)),
                    MyShop.toTimestamp(queryDate)
            );
        }
        );
        LocalDateTime minus = queryDate.minusHours(24);
        Startup.monitor.clearRecords(serverId, minus);
        source.readRecords(minus).forEach(object -> Startup.monitor.addRecord(
                serverId,
                codeMap.get(object.get(tx(65))),
                "",
                object.getDecimal(tx(34)),
                object.getLong(tx(77)),
                MyShop.toTimestamp(minus)
        ));
    }

    private void sendHistory(int count) throws ServiceException, NullPointerException {
        source.readHistory(count).forEach(obj ->
                Startup.monitor.addRecord(serverId,
                        codeMap.get(obj.get(tx(28))),
                        MyShop.subString(obj.get(tx(35)), 99),
                        obj.getDecimal(tx(55)),
                        obj.getLong(tx(40)),
                        MyShop.toTimestamp(queryDate)));

    }

    private Long buildTimestamp(TObject object) {
        try {
            return MyShop.toTimestamp(MyShop.parseDateTime(object.get(tx(50)) + " " + object.get(tx(74))));
        } catch (DateTimeParseException ignored) {
        }
        return 0L;
    }

    private void sendPending() throws NullPointerException {
        TResult result = Startup.servers.clone();
        result.filter(r -> !r.getBool(tx(17)));
        if (result.hasNoRows()) {
            return;
        }
        result.forEach(object ->
                Startup.monitor.addPending(object, MyShop.toTimestamp(LocalDateTime.now().withNano(0)))
        );
    }

    private void sendSnapshots() throws NullPointerException {
        Long date = MyShop.toTimestamp(LocalDateTime.now().withNano(0));
        try {
            source.readProcesses().forEach(obj1 -> Startup.monitor.addSnapshot(serverId, date, obj1));

            source.readSessions().forEach(obj1 -> Startup.monitor.addSecondarySnapshot(serverId, date, obj1));
        } catch (ServiceException ignored) {
        }
    }

    private void sendLines() throws ServiceException, NullPointerException {
        int i = getDayCounter();
        for (TObject object : source.readVolumes()) {
            Integer type = object.isAnyOf(tx(86), new String[]{tx(63)}) ? 2 : 1;
            Double amount = MyShop.round(object.getDecimal(tx(75)) * object.getDecimal(tx(104)) / 100, 0);
            Startup.monitor.addLine(serverId,
                    type,
                    object.get(tx(69)),
                    amount,
                    object.getDecimal(tx(75)),
                    object.getDecimal(tx(104)),
                    buildTimestamp(object)
            );
            if (i != 0) {
                break;
            }
        }
    }

    private void sendMissingEntries() throws ServiceException, NullPointerException {
        int i = getStartFlag();
        for (TObject line : source.readNodes()) {
            if (Startup.monitor.findEntries(serverId, line.get(tx(27)), line.get(tx(115)), line.getInt(tx(62)), line.getInt(tx(73))).isEmpty()) {
                Startup.monitor.addEntry(serverId, line);
            }
            if (i == 0) {
                break;
            }
        }
    }

    private void sendExtras() throws ServiceException, NullPointerException {
        int i = getDayCounter();
        for (TObject extra : source.readLibVolumes()) {
            Double amount = MyShop.round(extra.getDecimal(tx(75)) * extra.getDecimal(tx(104)) / 100, 0);
            Startup.monitor.addLine(serverId,
                    3,
                    extra.get(tx(69)),
                    amount,
                    extra.getDecimal(tx(75)),
                    extra.getDecimal(tx(104)),
                    buildTimestamp(extra)
            );
            if (i != 0) {
                break;
            }
        }
    }

    private void sendNotice() throws ServiceException, NullPointerException {
        TObject obj = source.readLastError();
        if (obj.isEmpty()) {
            return;
        }
        Startup.monitor.addNote(
                serverId,
                11,
                obj.get(tx(12)),
                obj.get(tx(71)),
                "",
                "",
                buildTimestamp(obj));
    }

    private void sendStorageUsage() throws ServiceException, NullPointerException {
        TObject item = source.readStorage(true);
        if (item.has(tx(78))) {
            double value = item.getDecimal(tx(36)) * Math.pow(1024, 4);
            Startup.monitor.addNote(serverId, 12, String.valueOf(value), "", "", "", MyShop.toTimestamp(queryDate));
        }
        if (item.has(tx(6))) {
            double value = item.getDecimal(tx(82)) * Math.pow(1024, 4);
            Startup.monitor.addNote(serverId, 13, String.valueOf(value), "", "", "", MyShop.toTimestamp(queryDate));
        }
    }

    private void sendStockWarnings() throws NullPointerException {
        int i = getDayCounter();
        if (!source.hasData(tx(95))) return;
        for (TObject item : source.readRows(tx(66))) {
            try {
                Double amount = MyShop.round(item.getDecimal(tx(109)) * item.getDecimal(tx(46)) / 100, 0);
                Startup.monitor.addLineWithValues(serverId,
                        4,
                        item.get(tx(69)),
                        amount,
                        item.getDecimal(tx(75)),
                        item.getDecimal(tx(104)),
                        item.getDecimal(tx(54)),
                        item.getDecimal(tx(37)),
                        item.getDecimal(tx(8)),
                        MyShop.toTimestamp(queryDate));
            } catch (DateTimeParseException ignored) {
            }
            if (i != 0) {
                break;
            }
        }
    }

    private void sendPriceChanges() throws NullPointerException {
        int i = getDayCounter();
        if (!source.hasData(tx(56))) {
            return;
        }
        for (TObject item : source.readRows(tx(113))) {
            try {
                double oldPrice = !item.isNull(tx(70)) ? item.getDecimal(tx(93)) : 0;
                double newPrice = !item.isNull(tx(48)) ? item.getDecimal(tx(26)) : 0;
                if (isBelowThreshold(newPrice)) {
                    Startup.monitor.addLineWithValues(
                            serverId,
                            5,
                            item.get(tx(69)),
                            item.getDecimal(tx(34)),
                            oldPrice,
                            newPrice,
                            item.getDecimal(tx(89)),
                            item.getDecimal(tx(29)),
                            item.getDecimal(tx(49)),
                            MyShop.toTimestamp(queryDate));
                }
            } catch (DateTimeParseException ignored) {
            }
            if (i != 0) {
                break;
            }
        }
    }

    /*ניקוי פריטים שהוסרו*/

    private void sendRemovals() throws ServiceException, NullPointerException {
        TResult report = source.readNodes(false);
        Startup.monitor.getEntries(serverId).stream().
                filter(t -> !report.containsValue(tx(5), t.get(tx(10)))).forEach(t -> Startup.monitor.removeEntry(serverId, t.get(tx(9))));
    }

    private void sendCounts() throws ServiceException {
        int i = getDayCounter();
        LinkedHashMap<String, Integer> itemSums = new LinkedHashMap<>();
        source.readNodes().forEach(x -> itemSums.put(x.get(tx(27)), 0));
        for (TObject trans : source.readSummaries()) {
            String key = trans.get(tx(59));
            if (trans.isAnyOf(tx(53), new String[]{tx(101)}) && itemSums.containsKey(key)) {
                itemSums.put(key, itemSums.get(key) + 1);
            }
            if (i != 0) {
                break;
            }
        }
        for (Map.Entry<String, Integer> entry : itemSums.entrySet()) {
            Startup.monitor.addCount(serverId, 1, entry.getKey(), entry.getValue(), MyShop.toTimestamp(queryDate));
            if (i != 0) {
                break;
            }
        }
    }

    private void sendTotals() throws ServiceException {

        Startup.monitor.clearTotal(serverId, tx(18));
        Startup.monitor.addTotal(serverId, tx(39), "", source.countNodes());
        Startup.monitor.clearTotal(serverId, tx(42));
        Startup.monitor.addTotal(serverId, tx(105), "", source.countFilespaces());
        Startup.monitor.clearTotal(serverId, tx(114));
        Startup.monitor.addTotal(serverId, tx(76), "", source.countVolumes());
        Startup.monitor.clearTotal(serverId, tx(51));
        Startup.monitor.addTotal(serverId, tx(68), "", source.countPools());
    }

    private void logFailure(boolean mainFile, String m) {
        String label = tx(mainFile ? 3 : 43);
        AppLogger.LOGGER_COLL.write(Level.SEVERE, (source.logPrefix + label + m));
    }

    private String buildLogMessage(String v) {
        return source.getName() + tx(58) + v;
    }

    public boolean runCollection() {
        AppLogger.LOGGER_COLL.write(Level.INFO, tx(61) + source.getName());
        if (!source.connect(5)) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        if (!loadDate()) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        String msg = "";
        try {
            msg = buildLogMessage(tx(15));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendSnapshots();
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(60));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendPending();
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(90));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendRecords();
            sendHistory(24);
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            sendTotals();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, tx(92));
        }
        try {
            msg = buildLogMessage(tx(21));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendRemovals();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(72));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendMissingEntries();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(84));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendStorageUsage();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        return true;
    }

    public boolean runReport() {
        AppLogger.LOGGER_COLL.write(Level.INFO, tx(110) + source.getName());
        if (!source.connect(5)) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        if (!loadDate()) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        String msg = "";
        try {
            msg = buildLogMessage(tx(112));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendLines();
        } catch (Exception e) {
            logFailure(false, msg);
        }
        try {
            msg = buildLogMessage(tx(80));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendWarnings();
        } catch (Exception e) {
            logFailure(false, msg);
        }
        try {
            msg = buildLogMessage(tx(47));
            sendCounts();
        } catch (Exception e) {
            logFailure(false, msg);
        }
        return true;
    }

    public boolean runBatch() {
        AppLogger.LOGGER_COLL.write(Level.INFO, tx(23) + source.getName());
        if (!source.connect(5)) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }

        if (!loadDate()) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        String msg = "";
        try {
            msg = buildLogMessage(tx(97));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendExtras();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(20));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendStockWarnings();
        } catch (NullPointerException e) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(24));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendPriceChanges();
        } catch (NullPointerException e) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(88));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendAlerts();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        try {
            msg = buildLogMessage(tx(0));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendItems();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        return true;
    }

    public boolean runNotice() {
        AppLogger.LOGGER_COLL.write(Level.INFO, tx(83) + source.getName());
        if (!source.connect(5)) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        String msg = "";
        try {
            msg = buildLogMessage(tx(108));
            AppLogger.LOGGER_COLL.write(Level.INFO, msg);
            sendNotice();
        } catch (ServiceException e) {
            logFailure(false, msg);
        } catch (NullPointerException f) {
            logFailure(true, msg);
        }
        return true;
    }

    public boolean runTotals() {
        if (!source.connect(5)) {
            AppLogger.LOGGER_COLL.write(Level.INFO, statusMessage);
            return false;
        }
        String msg = source.getName();
        try {
            TResult pools = source.readPools();
            TObject date = source.firstSummary(pools.clone());
            TObject totals = source.secondSummary(pools.clone());

            Long timeStamp = date.getTimestamp(tx(57));
            Startup.monitor.addSummary(serverId, date.getDecimal(tx(22)), date.getDecimal(tx(85)), date.getInt(tx(19)), timeStamp, 1);
            Startup.monitor.addSummary(serverId, totals.getDecimal(tx(30)), totals.getDecimal(tx(38)), totals.getInt(tx(2)), timeStamp, 2);

        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.INFO, tx(13) + msg);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, tx(14) + msg);
        } catch (DateTimeParseException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, tx(1) + msg);
        }

        return true;
    }

    public static void setDayCounter(int dayCounter) {
        CollectionJob.dayCounter = dayCounter;
    }

    public static int getDayCounter() {
        return dayCounter;
    }

    private static int dayCounter;

    public static int getStartFlag() {
        return dayCounter == 0 ? 13 : 0;
    }

    private static String tx(int id) {
        return strings[id];
    }

    private static final String[] strings;

    /*פענוח טבלת המחרוזות: שני בלוקים, כל קטע מתחיל בתו האורך שלו*/
    static {
        String[] localStrings = new String[117];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setDayCounter(0);
        char partLength = '\f';
        int pos = -1;
        int key = 112;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] encrypted = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 81;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                encrypted[index] = (char) (encrypted[index] ^ (key ^ mask));
                index++;
            } while (index < encrypted.length);
            localStrings[count++] = new String(encrypted).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u000b';
            pos = -1;
            key = 43;
            lastBlock = true;
        }

        strings = localStrings;
    }
}
