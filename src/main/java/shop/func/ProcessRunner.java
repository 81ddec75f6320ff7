package shop.func;

import app.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Timer;
import java.util.logging.Level;

/**
 * Runs the external process and collects the output.
 */
public class ProcessRunner {

    private boolean stopped = false;
    private final ArrayList<String> output = new ArrayList<>();
    private ArrayList<String> command;
    private LinkedHashMap<String, String> environment = new LinkedHashMap<>();
    private boolean collectOutput = true;
    private String workingDirectory = "";
    private String taskId = "";
    private int timeoutSeconds = 10;
    private boolean verbose = false;
    Process process;
    private String charset;
    private String input;
    private static final String[] TEXTS;

    // Decodes the class's string table from its two packed sources.
    static {
        String[] table = new String[10];
        int count = unpack("", 43, table, 0);
        unpack("", 66, table, count);
        TEXTS = table;
    }

    private static final int[] MASK = {71, 70, 56, 56, 38, 61, 100};

    /**
     * Splits a packed source into length-prefixed segments (the first one has length 7)
     * and stores each decoded segment into the table.
     * @return The next free table index
     */
    private static int unpack(String packed, int key, String[] table, int count) {
        int length = packed.length();
        int pos = 0;
        int segmentLength = 7;
        while (true) {
            table[count++] = decode(packed.substring(pos, pos + segmentLength), key);
            pos += segmentLength;
            if (pos >= length) {
                return count;
            }
            segmentLength = packed.charAt(pos);
            pos++;
        }
    }

    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] ^= key ^ MASK[index % 7];
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Sets the command line to run; the working directory becomes the folder of its first element.
     * @param command Command line strings to run
     */
    public void prepare(ArrayList<String> command) {
        this.command = command;
        File script = new File(command.get(0));
        if (script.exists()) {
            workingDirectory = script.getAbsoluteFile().getParent();
        }
        taskId = TEXTS[7] + new Random().nextInt(10000);
    }

    /**
     * Sets the character set used to decode process output.
     * @param charset Character set name
     */
    public ProcessRunner(String charset) {
        this.charset = TEXTS[3];
        this.charset = charset;
    }

    /**
     * Uses the default command output character set.
     */
    public ProcessRunner() {
        charset = TEXTS[6];
    }

    /**
     * @return The collected process output lines
     */
    public ArrayList<String> getOutput() {
        return output;
    }

    public void setInput(String input) {
        this.input = input;
    }

    /**
     * @param verbose true for verbose job start/end logging, false for quiet logging
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Executes the prepared command and collects its standard output.
     * @return true if the process completed, false on an I/O error or interruption
     */
    public boolean run() {
        if (verbose) {
            AppLogger.LOGGER_MAIN.write(Level.INFO,
                    TEXTS[5] + taskId + TEXTS[1] + String.join(" ", command));
        }
        stopped = false;
        output.clear();
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.directory(new File(workingDirectory).getAbsoluteFile());
        pb.environment().putAll(environment);
        Timer timer = new Timer(true);
        process = null;
        boolean completed = false;
        try {
            process = pb.start();
            if (input != null) {
                try (Writer writer = new OutputStreamWriter(process.getOutputStream(), charset)) {
                    writer.write(input);
                }
            }
            timer.schedule(new ProcessTimeoutTask(this), 1000L * timeoutSeconds);
            BufferedReader inputStream = new BufferedReader(new InputStreamReader(process.getInputStream(), charset));
            String inputStr;
            while ((inputStr = inputStream.readLine()) != null) {
                if (stopped) {
                    break;
                }
                if (collectOutput) {
                    output.add(inputStr);
                }
            }
            process.waitFor();
            completed = true;
        } catch (IOException ex) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, TEXTS[9] + ex.getMessage());
            return false;
        } catch (InterruptedException ex) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, TEXTS[4]);
            process.destroy();
            return false;
        } finally {
            timer.cancel();
            stopped = true;
            if (verbose) {
                // A completed run and an aborted one are logged with different prefixes
                AppLogger.LOGGER_MAIN.write(Level.INFO,
                        (completed ? TEXTS[0] : TEXTS[8]) + taskId + TEXTS[2] + String.join(" ", command));
            }
        }
        return true;
    }


}
