package app;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import shop.AbstractResultDialog;

public final class AppLogger {

    public static String PATHLOG = ".";
    public static boolean enableConsole = false;

    public static final AppLogger LOGGER_MAIN = new AppLogger("main");
    public static final AppLogger LOGGER_COLL = new AppLogger("collection");
    public static final AppLogger LOGGER_ERROR = new AppLogger("error");
    public static final AppLogger LOGGER_REST = new AppLogger("rest");
    public static final AppLogger LOGGER_ACCESS = new AppLogger("access");

    private static final AbstractResultDialog[] dialogs = new AbstractResultDialog[0];

    private final String name;
    private final Logger logger;

    private AppLogger(String name) {
        this.name = name;
        this.logger = Logger.getLogger(AppLogger.class.getName() + "." + name);
        logger.setUseParentHandlers(false);
    }

    public static AbstractResultDialog[] getDialogs() {
        return dialogs;
    }

    public synchronized void open() {
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
            handler.close();
        }
        try {
            FileHandler handler = new FileHandler(PATHLOG + File.separator + name + ".log", true);
            handler.setFormatter(new java.util.logging.Formatter() {
                @Override
                public String format(LogRecord record) {
                    return line(record.getLevel(), record.getMessage()) + System.lineSeparator();
                }
            });
            logger.addHandler(handler);
        } catch (IOException e) {
            System.err.println(line(Level.SEVERE, name + ": " + e.getMessage()));
        }
    }

    public void write(Level level, String text) {
        logger.log(level, text);
        if (enableConsole) {
            System.out.println(line(level, text));
        }
    }

    private static String line(Level level, String text) {
        return LocalDateTime.now().withNano(0) + " " + level.getName() + " " + text;
    }
}
