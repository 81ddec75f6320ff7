package app;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.jetty.server.Server;

import shop.AbstractResultDialog;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class Startup {
    private static final String[] strings;

    static {
        // The string table is stored XOR-encoded in two blobs of length-prefixed segments
        String[] decoded = new String[143];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char segmentLength = '\u0006';
        int offset = -1;
        int key = 45;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 100;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += segmentLength) < blobLength) {
                segmentLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "";
            blobLength = "".length();
            segmentLength = '\u0007';
            offset = -1;
            key = 100;
        }
        strings = decoded;
    }

    public static boolean configured = false;
    public static HostInfo hostInfo;
    public static Server server;
    public static ItemRemover monitor;

    public static final Integer intervalMinutes = 10;
    public static final Integer timeoutMillis = 5000;
    public static final Integer poolSize = 20;
    public static final Integer maxConnections = 20;
    public static final Integer sessionTimeout = 120;

    public static final DateTimeFormatter timestampFormatter;
    public static final DateTimeFormatter dateFormatter;
    public static final DateTimeFormatter logFormatter;
    public static final DateTimeFormatter timeFormatter;
    public static String basePath;
    public static String platformName;
    public static String platformVersion;
    public static String platformArch;
    public static String platformId;

    public static Config config;
    public static final String dataDir;
    public static final String tempDir;

    private static final ArrayList<InetAddress> localAddresses = new ArrayList<>();
    public static final DecimalFormat numberFormat = new DecimalFormat(strings[100]);
    public static String separator = strings[51];
    public static final ArrayList<String> whitelist;

    public static final TResult summaryItems = new TResult();
    public static final TResult rows = new TResult();
    public static final TResult headerItems = new TResult();
    public static final TResult notes = new TResult();

    public static final String userDir = System.getProperty(strings[24]);
    public static final String systemTemp = System.getProperty(strings[49]);

    public static final String workDir;
    public static final String cacheDir;
    public static final String logsDir;

    public static final String reportsDir;
    public static final String exportsDir;
    public static final String backupDir;
    public static final String archiveDir;
    public static TResult servers = new TResult();
    public static TResult secondaryResult = new TResult();
    public static String hostName = strings[43];
    public static String canonicalHostName = "";

    public static final String stateFile;
    public static boolean ready = false;
    public static boolean hasPrimaryConfig = false;
    public static boolean hasSecondaryConfig = false;
    public static String mode = strings[131];

    static {
        timestampFormatter = DateTimeFormatter.ofPattern(strings[121], Locale.US);
        dateFormatter = DateTimeFormatter.ofPattern(strings[17], Locale.US);
        logFormatter = DateTimeFormatter.ofPattern(strings[99], Locale.US);
        timeFormatter = DateTimeFormatter.ofPattern(strings[95], Locale.US);
        basePath = strings[124];
        platformName = strings[9];
        platformVersion = strings[62];
        platformArch = strings[96];
        platformId = strings[109];

        dataDir = basePath + strings[59];
        tempDir = basePath + strings[14];

        whitelist = new ArrayList<>(Arrays.asList(
                strings[47], strings[87], strings[112],
                strings[110], strings[48], strings[10],
                strings[46], strings[80], strings[11],
                strings[116], strings[21], strings[93],
                strings[139], strings[4], strings[18],
                strings[104], strings[7], strings[63],
                strings[1], strings[64], strings[118],
                strings[36], strings[142], strings[33],
                strings[91]
        ));

        workDir = System.getProperty(strings[27]) + userDir;
        cacheDir = workDir + strings[52] + userDir;
        logsDir = workDir + strings[69];

        reportsDir = strings[28] + userDir + strings[127] + userDir;
        exportsDir = cacheDir + strings[86] + userDir;
        backupDir = cacheDir + strings[106] + userDir;
        archiveDir = cacheDir + strings[16] + userDir;

        stateFile = workDir + strings[76];
    }

    public static void initialize() {
        DecimalFormatSymbols symbols = numberFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');

        AbstractResultDialog[] dialogs = AppLogger.getDialogs();
        numberFormat.setDecimalFormatSymbols(symbols);
        hostInfo = new HostInfo();
        try {
            hostName = InetAddress.getLocalHost().getHostName();
            canonicalHostName = InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            // Ignore
        }
        Properties props = System.getProperties();
        props.setProperty(strings[37],
                Boolean.TRUE.toString());
        System.setProperty(strings[122], strings[78]);
        System.setProperty(strings[66], strings[135]);
        Locale.setDefault(Locale.US);

        hasPrimaryConfig = new File(strings[130]).exists();
        hasSecondaryConfig = new File(strings[68]).exists();
        String host = hostInfo.getHostName();
        if (host.equalsIgnoreCase(strings[19]) || host.equalsIgnoreCase(strings[2]) || configured) {
            configured = true;
            mode = strings[74];
            platformName = strings[32];
            basePath = strings[29];
            platformVersion = strings[34];
            platformArch = strings[57];
            platformId = strings[125];
        }

        if (host.equalsIgnoreCase(strings[71])) {
            platformName = strings[114];
            basePath = strings[101];
            platformVersion = strings[12];
            platformArch = strings[44];
            platformId = strings[111];
        }

        setupLogging();
        config = new Config();
        extractResource();
        collectLocalAddresses();
        monitor = new ItemRemover(dataDir);
        servers = monitor.getServers();

        summaryItems.add((new TObject()).putString("", strings[120]));
        summaryItems.add((new TObject()).putString("", strings[20]));
        summaryItems.add((new TObject()).putString("", strings[3]));
        summaryItems.add((new TObject()).putString("", strings[22]));
        summaryItems.add((new TObject()).putString("", strings[65]));
        summaryItems.add((new TObject()).putString("", strings[50]));
        summaryItems.add((new TObject()).putString("", strings[77]));
        summaryItems.add((new TObject()).putString("", strings[30]));
        summaryItems.add((new TObject()).putString("", strings[35]));
        summaryItems.add((new TObject()).putString(strings[108], strings[85]));

        rows.add((new TObject()).put(strings[5], 1)
                .put(strings[40], strings[103])
                .put(strings[129], strings[132])
                .put(strings[137], strings[81]));
        rows.add((new TObject()).put(strings[94], 2)
                .put(strings[107], strings[105])
                .put(strings[82], strings[15])
                .put(strings[0], strings[58]));
        rows.add((new TObject()).put(strings[94], 3)
                .put(strings[107], strings[72])
                .put(strings[82], strings[41])
                .put(strings[0], strings[55]));
        rows.add((new TObject()).put(strings[94], 4)
                .put(strings[107], strings[141])
                .put(strings[82], strings[26])
                .put(strings[0], strings[73]));
        rows.add((new TObject()).put(strings[94], 5)
                .put(strings[107], strings[42])
                .put(strings[82], strings[61])
                .put(strings[0], strings[117]));
        rows.add((new TObject()).put(strings[94], 6)
                .put(strings[107], strings[97])
                .put(strings[82], strings[126])
                .put(strings[0], strings[89]));
        rows.add((new TObject()).put(strings[94], 7)
                .put(strings[107], strings[54])
                .put(strings[82], strings[79])
                .put(strings[0], strings[13]));

        headerItems.add((new TObject()).putString("", strings[102]));
        headerItems.add((new TObject()).putString("", strings[8]));
        headerItems.add((new TObject()).putString("", strings[136]));
        headerItems.add((new TObject()).putString("", strings[123]));

        notes.add((new TObject()).putString("", strings[56])
                .put(strings[90], strings[6]));
        notes.add((new TObject()).putString("", strings[60])
                .put(strings[45], strings[23]));

        System.out.println(strings[75]);

        if (dialogs == null) {
            int current = AbstractResultDialog.getMode();
            AbstractResultDialog.setMode(current + 1);
        }
    }

    private static void setupLogging() {
        AbstractResultDialog[] dialogs = AppLogger.getDialogs();
        if (acquireInstanceLock()) {
            File dir = new File(logsDir);
            boolean exists = dir.exists();
            if (!exists) {
                dir.mkdir();
            }
            if (exists || dialogs == null) {
                MyShop.removeFiles(logsDir, strings[67]);
                MyShop.removeFiles(logsDir, strings[113]);
                new File(logsDir + userDir + strings[140]).delete();
            }
            AppLogger.PATHLOG = logsDir;
            AppLogger.enableConsole = true;
            AppLogger.LOGGER_MAIN.open();
            AppLogger.LOGGER_COLL.open();
            AppLogger.LOGGER_ERROR.open();
            AppLogger.LOGGER_REST.open();
            AppLogger.LOGGER_ACCESS.open();
        }
        MyShop.configure(strings[133]);
    }

    private static void prepareDirectory(String dir) {
        AbstractResultDialog[] dialogs = AppLogger.getDialogs();
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
            if (dialogs != null) {
                return;
            }
        }

        MyShop.checkDirectory(dir);
    }

    private static void createDirectory(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    private static void extractResource() {
        System.out.println(strings[39]);
        prepareDirectory(cacheDir);
        prepareDirectory(reportsDir);
        prepareDirectory(exportsDir);
        prepareDirectory(backupDir);
        prepareDirectory(archiveDir);
        createDirectory(workDir + strings[70]);
        createDirectory(workDir + strings[83]);
        createDirectory(workDir + strings[119]);

        try {
            InputStream stream = Objects.requireNonNull(App.class.getResourceAsStream(strings[25]), strings[38]);
            byte[] array = MyShop.readAllBytes(stream);
            Files.write(Paths.get(strings[134] + userDir + strings[128]), array);
        } catch (Exception e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, e.getMessage());
        }
    }

    private static void collectLocalAddresses() {
        AbstractResultDialog[] dialogs = AppLogger.getDialogs();
        Pattern pattern = Pattern.compile(strings[98]);

        try {
            InetAddress localHost = SystemUtils.IS_OS_AIX
                    ? InetAddress.getByName(strings[138])
                    : InetAddress.getLocalHost();
            InetAddress[] allAddresses = InetAddress.getAllByName(localHost.getHostName());

            for(InetAddress address : allAddresses) {
                Matcher matcher = pattern.matcher(address.getHostAddress());
                if (matcher.find()) {
                    localAddresses.add(address);
                }

                if (dialogs == null) {
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(strings[31] + e.getMessage());
        }
    }

    public static InetAddress getExternalAddress() {
        Pattern pattern = Pattern.compile(strings[92]);
        AbstractResultDialog[] dialogs = AppLogger.getDialogs();
        Iterator iterator = localAddresses.iterator();

        while(iterator.hasNext()) {
            InetAddress address = (InetAddress)iterator.next();
            Matcher matcher = pattern.matcher(address.getHostAddress());
            if (!matcher.find()) {
                return address;
            }

            if (dialogs == null) {
                break;
            }
        }

        return null;
    }

    public static String getLocalHostName() {
        String result;
        try {
            InetAddress localhost;
            if (SystemUtils.IS_OS_AIX) {
                localhost = InetAddress.getByName(strings[43]);
                return localhost.getHostName();
            }

            localhost = InetAddress.getLocalHost();
            result = localhost.getHostName();
        } catch (UnknownHostException e) {
            result = "";
        }

        return result;
    }

    private static boolean acquireInstanceLock() {
        try {
            System.out.println(strings[84]);
            File lockFile = new File(workDir + strings[88]);
            RandomAccessFile raf = new RandomAccessFile(lockFile, strings[53]);
            FileLock fl = raf.getChannel().tryLock();
            if (fl == null) {
                return false;
            } else {
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    try {
                        fl.release();
                        raf.close();
                        lockFile.delete();
                    } catch (Exception ex) {
                        System.out.println(strings[115]);
                    }

                }));
                return true;
            }
        } catch (Exception e) {
            System.out.println(dataDir);
            System.exit(0);
            return false;
        }
    }
}
