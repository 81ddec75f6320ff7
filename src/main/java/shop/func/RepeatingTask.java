package shop.func;

import app.AppLogger;

import java.util.logging.Level;

/**
 * Base class for tasks that should run repeatedly in their own thread.
 * Provides initial delay and interval between runs.
 */
 public abstract class RepeatingTask extends Thread {

    private final int interval; // Interval in milliseconds between runs
    private final String name;  // Name of the task
    private final int initialDelay; // Delay before first execution
    private boolean stopRequested = false;

    /**
     * Constructs a RepeatingTask with name, interval, and initial delay.
     *
     * @param name         The task name.
     * @param millisecs    The interval in milliseconds between runs.
     * @param initialDelay The delay before the first execution.
     */
    public RepeatingTask(final String name, final int millisecs, int initialDelay) {
        super(name);
        this.initialDelay = initialDelay;
        interval = millisecs;
        this.name = name;
        setDaemon(true);
    }

    /**
     * Constructs a RepeatingTask with name and interval (no initial delay).
     *
     * @param name      The task name.
     * @param millisecs The interval in milliseconds between runs.
     */
    public RepeatingTask(final String name, final int millisecs) {
        this(name, millisecs, 0);
    }

    /**
     * Main work to be performed repeatedly.
     */
    protected abstract void doWork();

    /**
     * Checks if the task should run or continue running.
     *
     * @return true to continue running, false to stop.
     */
    protected abstract boolean shouldRun();

    /**
     * Main thread execution method.
     * Handles initial delay, repeated work, stop conditions, and error logging.
     */
    @Override
    public void run() {
        String flag = MyShop.getFlag();
        try {
            onStart();
            if (interval == 0) {
                try {
                    doWork();
                } catch (Exception e) {
                    // A single run ignores failures
                }
                return;
            }

            try {
                sleep(initialDelay);
            } catch (InterruptedException e) {
                // Sleep interrupted, continue
            }

            while (shouldRun() || flag != null) {
                if (stopRequested && flag == null) break;
                doWork();

                try {
                    sleep(interval);
                } catch (InterruptedException e) {
                    if (flag != null) break;
                }
            }

        } catch (Exception e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE,
                    strings[0] + name + strings[1] + e.getMessage());
        } finally {
            onStop();
            stopRequested = true;
        }
    }

    /**
     * Request to stop the running task.
     */
    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Hook method called before the task starts.
     * Can be overridden in subclasses for initialization.
     */
    protected void onStart() {
        // Default implementation does nothing
    }

    /**
     * Hook method called after the task stops.
     * Can be overridden in subclasses for cleanup.
     */
    protected void onStop() {
        // Default implementation does nothing
    }

    private static final String[] strings;
    static {
        // Decodes the string table
        final String[] stringsArray = new String[2];
        int decryptPos = 0;
        final String encodedString = "";
        final int l = encodedString.length();
        char partLength = '\b';
        int i = -1;
        while (true) {
            i++;
            final char[] chars = encodedString.substring(i, i + partLength).toCharArray();
            int charPos = 0;
            do {
                int bitFlip;
                switch (charPos % 7) {
                    case 0:
                        bitFlip = 99;
                        break;
                    case 1:
                        bitFlip = 58;
                        break;
                    case 2:
                        bitFlip = 64;
                        break;
                    case 3:
                        bitFlip = 79;
                        break;
                    case 4:
                        bitFlip = 45;
                        break;
                    case 5:
                        bitFlip = 103;
                        break;
                    default:
                        bitFlip = 103;
                        break;
                }
                chars[charPos] = (char) (chars[charPos] ^ (108 ^ bitFlip));
                charPos++;
            } while (charPos < chars.length);

            stringsArray[decryptPos++] = new String(chars).intern();
            if ((i += partLength) < l) {
                partLength = encodedString.charAt(i);
                continue;
            }
            break;
        }

        strings = stringsArray;
    }

}
