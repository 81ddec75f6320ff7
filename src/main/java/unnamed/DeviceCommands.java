/*
 * Wraps a command-line client that queries and drives one device, described by a record passed in
 * at construction. Query methods build an argument list with buildCommand, run it synchronously
 * through runCommand and execute, and turn the fixed-width text output into records with
 * parseTable; some also join in rows from a second lookup query or split a version field. The send
 * methods instead hand a command to dispatchAsync, which registers it with Startup.monitor, runs
 * it on a new thread with a longer timeout and reports its first output line back. All command
 * fragments and field names come from the strings table filled once by the static initializer.
 */
package unnamed;

import app.Startup;
import app.AppLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.logging.Level;

import org.apache.commons.lang3.SystemUtils;

import app.report.Session;

import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class DeviceCommands {
    private String sessionId = "";
    private final TObject record;
    /**
     * Time limit in milliseconds for the synchronous queries made through runCommand.
     */
    private final int processTimeout = 60000;// 60 sec
    /**
     * Time limit in milliseconds for commands run in the background by dispatchAsync.
     */
    private final int longTimeout = 600 * 1000;// 10 minute
    private final String targetInfo;
    private ProductType model;
    /**
     * Filled once by the static initializer; every command fragment, field name and pattern in
     * this class is read from it by index.
     */
    private static final String[] strings;

    // Decodes the packed string table
    static {
        // The table has 87 slots; each decoded chunk takes the next slot in order.
        String[] decoded = new String[87];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk of each packed string has a fixed length of 16; every later chunk's
        // length is read from the character just before it.
        char chunkLength = '\u0010';
        int position = -1;
        int key = 106;
        boolean lastPart = false;
        while (true) {
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                // Each character is XORed with the key combined with one of seven values picked by
                // the character's index modulo 7.
                chars[index] = (char) (chars[index] ^ (key ^ switch (index % 7) {
                    case 0 -> 35;
                    case 1 -> 108;
                    case 2 -> 39;
                    case 3 -> 123;
                    case 4 -> 114;
                    case 5 -> 48;
                    default -> 16;
                }));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // When the packed text still has characters, the one at the new position is the next
            // chunk's length, and the increment at the top of the loop steps past it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // A second packed string is decoded with a different key, and the loop stops after it
            // is used up.
            if (lastPart)
                break;
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0010';
            position = -1;
            key = 52;
            lastPart = true;
        }
        strings = decoded;
    }

    public DeviceCommands(TObject record) {
        // Without a session, sessionId stays empty and is still passed to the monitor by
        // dispatchAsync.
        Session session = Session.getInstance();
        if (session != null)
            sessionId = session.getUserData().get(strings[50]);
        this.record = record.clone();
        // targetInfo is reused as an argument of every command built by buildCommand.
        targetInfo = Startup.notes.findValue(strings[21], record.get(strings[80]), strings[36]);
        // Both checks run, so when targetInfo contains both markers the second one wins; when it
        // contains neither, model stays null.
        if (targetInfo.contains(strings[18]))
            model = ProductType.TS3500;
        if (targetInfo.contains(strings[56]))
            model = ProductType.TS4500;
    }

    public TObject getRecord() {
        return record;
    }

    /**
     * Matches by identity, so it is true when any argument equals model, including null when no
     * model was detected.
     */
    public boolean isModel(ProductType... models) {
        for (ProductType item : models)
            if (item == model)
                return true;
        return false;
    }

    public String getId() {
        return record.get(strings[43]);
    }

    public String getName() {
        return getId();
    }

    // The first line is the header; its column widths are used to cut the following lines
    private TResult parseTable(ArrayList<String> rawLines) {
        // Holds one width per header column; every data line is cut with these widths.
        ArrayList<Integer> lengths = new ArrayList<>();
        TResult result = new TResult();
        String[] columns = new String[0];
        int i = 0;
        for (String line : rawLines) {
            if (i == 0) {
                columns = line.split("");
                for (int j = 0; j < columns.length; j++) {
                    lengths.add(columns[j].length());
                    columns[j] = columns[j].trim().replaceAll(strings[27], "").toUpperCase();
                }
                // A header with fewer than two columns makes the whole output count as no table.
                if (columns.length < 2)
                    return TResult.EMPTY;
            } else {
                int offset = 0;
                int fieldIndex = 0;
                TObject record = new TObject();
                for (int length : lengths) {
                    // Clamping to the line length turns fields past the end of a short line into
                    // empty strings instead of throwing.
                    String value = line.substring(Math.min(offset, line.length()), Math.min(offset + length, line.length()));
                    // The extra 1 skips the separator between columns; with widths 5 and 3, the
                    // fields are characters 0 to 5 and 6 to 9.
                    offset += length + 1;
                    String columnName = columns[fieldIndex];
                    record.put(columnName, value.trim());
                    ++fieldIndex;
                }
                result.add(record);
            }
            ++i;
        }

        return result;
    }

    private void parseVersion(TResult result) {
        for (TObject record : result) {
            // Needs at least three numeric parts; a missing part or a non-numeric remainder throws
            // while parsing.
            String[] columns = record.get(strings[41]).split("");
            int major = Integer.parseInt(columns[0].replaceAll(strings[84], ""));
            int minor = Integer.parseInt(columns[1].replaceAll(strings[84], ""));
            int patch = Integer.parseInt(columns[2].replaceAll(strings[84], ""));
            record.put(strings[12], major);
            record.put(strings[2], minor);
            record.put(strings[68], patch);
        }
    }

    private TObject findRow(TResult extended, int frame, int column) {
        for (TObject record : extended) {
            // A linear scan that returns the first row whose parsed frame and column both match; a
            // non-numeric part throws NumberFormatException.
            String[] parts = record.get(strings[19]).split("");
            int currentFrame = Integer.parseInt(parts[0].replaceAll(strings[40], ""));
            int currentColumn = Integer.parseInt(parts[1].replaceAll(strings[84], ""));
            if (currentFrame == frame && currentColumn == column)
                return record;
        }
        // Callers test isEmpty on the result to tell a miss from a match.
        return TObject.EMPTY;
    }

    public TResult fetchItems() {
        if (model == ProductType.TS4500)
            return fetchLegacyItems();
        TResult result = parseTable(runCommand(strings[54]));
        TResult extended = fetchLookup();
        for (TObject record : result) {
            // The lookup table is fetched once per call and scanned once per item.
            TObject row = findRow(extended, record.getInt(strings[35]), record.getInt(strings[82]));
            // Four fields are set to empty first, so every record has them even when no lookup row
            // matches.
            record.put(strings[48], "");
            record.put(strings[70], "");
            record.put(strings[15], "");
            record.put(strings[62], "");
            // On a match, fields are copied from the lookup row, two of them under a different
            // name than in the row.
            if (!row.isEmpty()) {
                record.put(strings[29], row.get(strings[29]));
                record.put(strings[1], row.get(strings[85]));
                record.put(strings[59], row.get(strings[59]));
                record.put(strings[42], row.get(strings[52]));
            }
        }
        return result;
    }

    public TResult check() {
        return fetchItems();
    }

    private TResult fetchLegacyItems() {
        TResult result = parseTable(runCommand(strings[14]));
        TResult extended = fetchLookup();

        for (TObject record : result) {
            // The three joined fields are blanked first, then filled from the matching lookup row
            // if there is one.
            TObject row = findRow(extended, record.getInt(strings[12]), record.getInt(strings[2]));

            record.put(strings[29], "");
            record.put(strings[1], "");
            record.put(strings[59], "");
            if (!row.isEmpty()) {
                record.put(strings[29], row.get(strings[29]));
                record.put(strings[1], row.get(strings[83]));
                record.put(strings[59], row.get(strings[59]));
            }
        }
        // Runs after the join, adding the three numeric version parts to each record.
        parseVersion(result);
        return result;
    }

    public TResult fetchSummary() {
        return parseTable(runCommand(strings[63]));
    }

    public TResult fetchFiltered() {
        ArrayList<String> lines = runCommand(strings[11]);
        ArrayList<String> drives = new ArrayList<>();
        for (String line : lines) {
            // Lines whose first piece contains this marker are collected so they can be added
            // again at the end.
            if (line.split("")[0].contains(strings[55]))
                drives.add(line);
        }
        // Adding the collected lines after the removal puts them behind all others; parseTable
        // then uses whichever line comes first as the header.
        lines.removeIf(line -> line.split("")[0].contains(strings[74]));
        lines.addAll(drives);
        return parseTable(lines);
    }

    public TResult fetchAlerts() {
        return parseTable(runCommand(strings[9]));
    }

    public TResult fetchDetails() {
        return parseTable(runCommand(strings[33]));
    }

    public TResult loadDetails() {
        return fetchDetails();
    }

    public TResult fetchAll() {
        // The TS4500 model uses its own command and also gets its version parts split into
        // numbers.
        return (model == ProductType.TS4500) ? fetchTs4500Items() : parseTable(runCommand(strings[26]));
    }

    public TResult loadAddresses() {
        return fetchAll();
    }

    private TResult fetchTs4500Items() {
        TResult result = parseTable(runCommand(strings[53]));
        parseVersion(result);
        return result;
    }

    public TResult fetchRecent() {
        return parseTable(runCommand(strings[0]));
    }

    private TResult fetchLookup() {
        return parseTable(runCommand(strings[71]));
    }

    public TResult fetchOverview() {
        return parseTable(runCommand(strings[45]));
    }

    public TResult fetchResult() {
        return fetchOverview();
    }

    public void uploadRecords(ArrayList<String> records, String delimiter) {
        StringBuilder content = new StringBuilder();
        // Each item is followed by the delimiter and a line separator, so the last line also ends
        // with the delimiter.
        records.forEach(item -> content.append(item).append("").append(delimiter).append(System.lineSeparator()));
        // The random number from 0 to 99998 varies the file name between calls.
        String newFile = strings[78] + new Random().nextInt(99999) + strings[24];
        MyShop.writeFile(Startup.exportsDir + newFile, content.toString());
        // The command carries the full path of the file just written so the client can read it.
        dispatchAsync(strings[7] + Startup.exportsDir + newFile);
    }

    public void uploadLines(ArrayList<String> records) {
        StringBuilder content = new StringBuilder();
        records.forEach(item -> content.append(item).append(System.lineSeparator()));
        String newFile = strings[22] + new Random().nextInt(99999) + strings[77];
        MyShop.writeFile(Startup.exportsDir + newFile, content.toString());
        dispatchAsync(strings[57] + Startup.exportsDir + newFile);
    }

    public void sendMessage(String message) {
        dispatchAsync(strings[25] + message);
    }

    public void sendStatus(String state, int waitInSeconds, int lifeInSeconds) {
        // The three values are joined with fixed fragments in the order state, wait, life.
        dispatchAsync(strings[10] + state + strings[61] + waitInSeconds + strings[46] + lifeInSeconds);
    }

    public void sendRange(String state, int first, int last, int time) {
        // Note the output order: state, first, time, then last, which differs from the parameter
        // order.
        dispatchAsync(strings[17] + state + strings[47] + first + strings[81] + time + strings[3] + last);
    }

    public void sendSlot(int slot, int time) {
        dispatchAsync(strings[30] + slot + strings[46] + time);
    }

    public void sendTriple(int time, int center, int second) {
        // The second value is written before center, unlike the parameter order; sendTrace and
        // sendSchedule use the same layout.
        dispatchAsync(strings[16] + time + strings[23] + second + strings[13] + center);
    }

    public void sendReset() {
        dispatchAsync(strings[60]);
    }

    public void reset() {
        sendReset();
    }

    public void sendCount(int time, int delay) {
        dispatchAsync(strings[8] + time + strings[46] + delay);
    }

    public void sendTrace(int time, int center, int second) {
        dispatchAsync(strings[64] + time + strings[23] + second + strings[13] + center);
    }

    public void sendHeartbeat() {
        dispatchAsync(strings[6]);
    }

    public void sendLevel(int time, int delay) {
        dispatchAsync(strings[73] + time + strings[76] + delay);
    }

    public void sendSchedule(int seconds, int center, int second) {
        dispatchAsync(strings[86] + seconds + strings[23] + second + strings[13] + center);
    }

    private void setWorkingDir(ProcessBuilder pb) {
        pb.directory(new File(strings[65]));
    }

    private ArrayList<String> buildCommand(String command) {
        ArrayList<String> params = new ArrayList<>();
        // The command string is split into separate arguments so the process receives them one by
        // one rather than as a single string.
        String[] commandParts = command.split(strings[34]);
        // The executable path starts at a system property and gets a different file name on
        // Windows than on other systems.
        String cli = System.getProperty(strings[44]) + strings[66] + (SystemUtils.IS_OS_WINDOWS ? strings[67] : strings[20]);
        params.add(cli);
        params.add(strings[37]);
        params.add(targetInfo);
        params.add(strings[39]);
        params.add(record.get(strings[32]));
        params.add(strings[38]);
        params.add(record.get(strings[79]));
        params.add(strings[4]);
        params.add(record.get(strings[72]));
        // The fixed connection arguments always come first and the command's own parts last.
        params.addAll(new ArrayList<>(Arrays.asList(commandParts)));
        return params;
    }

    private ArrayList<String> runCommand(String command) {
        long start = System.currentTimeMillis();
        ArrayList<String> content = execute(buildCommand(command), processTimeout);
        // Logs the elapsed time and the command for every synchronous query, including failed
        // ones.
        AppLogger.LOGGER_MAIN.write(Level.INFO, record.get(strings[75]) + "" + MyShop.formatElapsed(start, 30.0) + strings[51] + command);
        return content;
    }

    private void dispatchAsync(String command) {
        new Thread(() -> {
            // The monitor returns null when it does not accept the command, and then nothing runs;
            // otherwise the returned value identifies the command when it completes.
            Long referenceTime = Startup.monitor.registerCommand(record.getInt(strings[31]), command, sessionId);
            if (referenceTime != null) {
                long start = System.currentTimeMillis();
                ArrayList<String> content = execute(buildCommand(command), longTimeout);
                // Only the first output line is reported; empty output is reported as an empty
                // string.
                Startup.monitor.completeCommand((int) referenceTime.longValue(), content.isEmpty() ? "" : content.get(0));
                AppLogger.LOGGER_MAIN.write(Level.INFO, record.get(strings[43]) + "" + MyShop.formatElapsed(start, 30.0) + strings[28] + command);
            }
        }).start();
    }

    private ArrayList<String> execute(ArrayList<String> command, int maxRunTime) {
        ArrayList<String> response = new ArrayList<>();
        // The timer thread is named after the device id so it can be told apart when several
        // commands run at once.
        Timer timer = new Timer(strings[58] + record.get(strings[43]));
        // The task is scheduled against the calling thread, which is the one blocked in waitFor
        // below.
        timer.schedule(new TimeoutTask(Thread.currentThread()), maxRunTime);
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        setWorkingDir(processBuilder);
        Process process = null;
        try {
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            OutputReader outputReader = new OutputReader(inputStream, response);
            outputReader.start();
            process.waitFor();
            // Joining the reader after the process ends makes sure all output lines are in
            // response before it is returned.
            outputReader.join();
        } catch (IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, strings[49] + e.getMessage());
        } catch (InterruptedException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, strings[69] + command);
            // Partial output is dropped and replaced by a single fixed line, so callers see one
            // line instead of a truncated table.
            response.clear();
            response.add(strings[5]);
            process.destroy();
            // Clears the interrupt flag so later blocking calls on this thread do not fail at
            // once.
            Thread.interrupted();
        } finally {
            // Cancelling in finally stops the timer thread on every path, so a finished command
            // cannot be hit by a late timeout.
            timer.cancel();
        }
        return response;
    }
}
