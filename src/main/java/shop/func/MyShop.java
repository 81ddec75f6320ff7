package shop.func;

import app.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.transform.JDOMSource;

public final class MyShop {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static String flag;
    private static int mode;

    public static String getFlag() {
        return flag;
    }

    public static String hello() {
        return flag;
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static void removeFiles(String dir, String pattern) {
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
        try (Stream<Path> files = Files.list(Paths.get(dir))) {
            files.filter(p -> matcher.matches(p.getFileName())).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, dir + ": " + e.getMessage());
        }
    }

    public static void checkDirectory(String dir) {
        File file = new File(dir);
        if (!file.isDirectory() || !file.canWrite()) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, dir + ": not a writable folder");
        }
    }

    public static void configure(String level) {
        try {
            Logger.getLogger(AppLogger.class.getName()).setLevel(Level.parse(level));
        } catch (IllegalArgumentException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, "log level " + level + ": " + e.getMessage());
        }
    }

    public static byte[] readAllBytes(InputStream stream) throws IOException {
        try (stream) {
            return stream.readAllBytes();
        }
    }

    public static void writeFile(String path, String content) {
        try {
            Files.writeString(Paths.get(path), content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, path + ": " + e.getMessage());
        }
    }

    public static byte[] unpack(byte[] packed) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            return in.readAllBytes();
        } catch (IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, "unpack: " + e.getMessage());
            return new byte[0];
        }
    }

    public static boolean checkSocket(String host, int port, int timeout) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeout);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void delay(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static Document parseXml(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (JDOMException | IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, "XML: " + e.getMessage());
            return null;
        }
    }

    public static String transform(Document doc, InputStream xsl) {
        StringWriter out = new StringWriter();
        try (xsl) {
            TransformerFactory.newInstance().newTransformer(new StreamSource(xsl))
                    .transform(new JDOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (TransformerException | IOException | NullPointerException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, "XSL: " + e.getMessage());
            return "";
        }
    }

    public static String chop(String text) {
        return text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    public static String subString(String text, int length) {
        return text.substring(0, Math.max(0, Math.min(length, text.length())));
    }

    public static boolean containsAny(String text, String[] words) {
        return Arrays.stream(words).anyMatch(text::contains);
    }

    public static ArrayList<String> split(String text, String separator) {
        ArrayList<String> items = new ArrayList<>();
        for (String item : text.split(Pattern.quote(separator))) {
            if (!item.isBlank()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    public static ArrayList<String> split(String text) {
        return split(text, ",");
    }

    public static ArrayList<String> splitValues(String text) {
        return split(text);
    }

    public static ArrayList<String> toList(String text) {
        return split(text);
    }

    public static ArrayList<String> parseList(String text) {
        return split(text);
    }

    public static ArrayList<String> parseList(String text, String separator) {
        return split(text, separator);
    }

    public static Double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double format(double value, int decimals) {
        return round(value, decimals);
    }

    public static String formatElapsed(long start, double threshold) {
        double seconds = (System.currentTimeMillis() - start) / 1000.0;
        return round(seconds, 1) + " s" + (seconds > threshold ? " (over " + threshold + " s)" : "");
    }

    public static String format(LocalDateTime time) {
        return time.format(DATE_TIME);
    }

    public static String formatDate(LocalDateTime time) {
        return format(time);
    }

    public static String formatDateTime(LocalDateTime time) {
        return format(time);
    }

    public static LocalDateTime parseDateTime(String text) {
        String t = text.trim().replace('T', ' ');
        return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t, DATE_TIME);
    }

    public static long parseTime(String text) {
        return toMillis(parseDateTime(text));
    }

    public static LocalDate parseDate(String text, String pattern) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, "date " + text + ": " + e.getMessage());
            return null;
        }
    }

    public static LocalDate toDate(String text) {
        return parseDate(text.length() > 10 ? text.substring(0, 10) : text, "yyyy-MM-dd");
    }

    public static Timestamp toDate(LocalDateTime time) {
        return Timestamp.valueOf(time);
    }

    public static long toMillis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static Long toEpochMillis(LocalDateTime time) {
        return toMillis(time);
    }

    public static Long toTimestamp(LocalDateTime time) {
        return toMillis(time);
    }

    public static LocalDateTime toDateTime(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    public static Long between(LocalDateTime from, LocalDateTime to, ChronoUnit unit) {
        return unit.between(from, to);
    }
}
