package unnamed;

import app.App;
import app.AppLogger;
import app.Startup;

import java.io.InputStream;
import java.net.InetAddress;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Level;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import shop.DateFormats;
import shop.func.Formatter;
import shop.func.MailSender;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class StatusReporter {

    private static final String[] strings;
    private ReportSource source;
    private final LocalDateTime startTime;
    private final TObject config;
    private final TObject params;
    private final TObject extras;

    // Decodes the string table: length-prefixed chunks in two parts, each part XORed with its own key
    static {
        String[] decoded = new String[243];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int offset = -1;
        int key = 15;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u000b';
            offset = -1;
            key = 112;
            lastPart = true;
        }
        strings = decoded;
    }

    public StatusReporter(TObject options) {
        extras = new TObject();
        params = options;
        Document doc = MyShop.parseXml(options.get(strings[191]));
        for (Iterator<Element> iterator = Objects.requireNonNull(doc, strings[88]).getRootElement().getChildren().iterator(); iterator.hasNext(); ) {
            Element element = iterator.next();
            String tag = element.getName();
            if (element.getAttributeValue(strings[81]) != null) {
                extras.put(strings[122] + tag, element.getAttributeValue(strings[81]));
            }
            extras.put(tag, element.getAttributeValue(strings[3]));
        }
        config = DateFormats.loadConfig(options.getInt(strings[21]));
        startTime = LocalDateTime.now();
    }

    private void cacheValue(String key) {
        if (RecordXml.index.containsKey(key)) {
            return;
        }
        String result = source.lookup(key);
        if (result != null) {
            RecordXml.index.put(key, result);
        }
    }

    private ArrayList<String> parseTexts(String xmlText) {
        Document doc = MyShop.parseXml(xmlText);
        ArrayList<String> history = new ArrayList<>();
        for (Iterator<Element> iterator = Objects.requireNonNull(doc, strings[238]).getRootElement().getChild(strings[8]).getChildren(strings[97]).iterator(); iterator.hasNext(); ) {
            Element node = iterator.next();
            String value = node.getText();
            history.add(value);
            cacheValue(value);
        }
        return history;
    }

    private Document buildReport(boolean includeReason) {
        Document reportDoc = new Document(new Element(strings[4]));
        Element root = reportDoc.getRootElement();
        root.addContent(new Element(strings[30]).addContent(includeReason ? "" : ""));
        root.addContent(new Element(strings[93]).addContent(Startup.basePath));
        root.addContent(new Element(strings[168]).addContent(Startup.platformVersion));
        root.addContent(new Element(strings[101]).addContent(Startup.platformArch));
        root.addContent(new Element(strings[188]).addContent(startTime.format(Startup.timestampFormatter)));
        root.addContent(new Element(strings[83]).addContent(config.get(strings[96])));
        root.addContent(new Element(strings[135]).addContent(config.get(strings[178])));
        InetAddress address = Startup.getExternalAddress();
        if (address != null) {
            root.addContent(new Element(strings[145]).addContent(address.getHostName()));
            root.addContent(new Element(strings[189]).addContent(address.getHostAddress()));
        }
        root.addContent(new Element(strings[186]).addContent(strings[25]));
        root.addContent(new Element(strings[80]).addContent(System.getProperty(strings[111])));
        return reportDoc;
    }

    private void saveReport(String type, Document document) {
        sendFormattedReport(new XMLOutputter(Format.getCompactFormat()).outputString(document), type);
    }

    private void sendConnectionReport() {
        if (!extras.getBool(strings[121])) {
            return;
        }
        boolean down = !MyShop.checkSocket(
                config.get(strings[119]), config.getInt(strings[44]), 5000
        );
        Document document = buildReport(down);
        if (recordEvent(strings[121], "", down)) {
            Element connectionElement = new Element(strings[5]);
            String status = down ? strings[152] : strings[51];
            String message = strings[16] + config.get(strings[37]) + "" + config.getInt(strings[214]) + strings[208] + status;
            connectionElement.addContent(new Element(strings[179]).addContent(message));
            document.getRootElement().addContent(connectionElement);
            saveReport(strings[121], document);
        }
    }

    private void sendMemoryReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[31])) {
            return;
        }
        TObject info = source.readDatabase(true);
        if (!info.has(strings[209])) {
            return;
        }
        boolean exceeded = info.getNumber(strings[0]) > extras.getInt(strings[57]);
        Document report = buildReport(exceeded);
        if (recordEvent(strings[31], "", exceeded)) {
            Element entry = new Element(strings[126]);
            String level = exceeded ? strings[103] : strings[53];
            String msg = strings[170] + level + strings[99] + extras.getInt(strings[6]) + strings[90];
            entry.addContent(new Element(strings[231]).addContent(msg));
            entry.addContent(new Element(strings[200]).addContent(extras.get(strings[6])));
            Double free = info.getRounded(strings[0], 1);
            entry.addContent(new Element(strings[172]).addContent(free + strings[39]));
            entry.addContent(new Element(strings[32]).addContent(Formatter.formatSize(info.get(strings[75]), Formatter.MB)));
            entry.addContent(new Element(strings[128]).addContent(info.get(strings[149])));
            report.getRootElement().addContent(entry);
            saveReport(strings[31], report);
        }
    }

    private void sendStorageReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[69])) {
            return;
        }
        TObject data = source.readLog(true);
        if (!data.has(strings[33])) {
            return;
        }
        boolean exceeded = data.getNumber(strings[240]) > extras.getInt(strings[28]);
        Document report = buildReport(exceeded);
        if (recordEvent(strings[69], "", exceeded)) {
            Element entry = new Element(strings[150]);
            String level = exceeded ? strings[203] : strings[154];
            String msg = strings[2] + level + strings[109] + extras.getInt(strings[47]) + strings[39];
            entry.addContent(new Element(strings[179]).addContent(msg));
            entry.addContent(new Element(strings[81]).addContent(extras.get(strings[47])));
            Double free = data.getRounded(strings[240], 1);
            entry.addContent(new Element(strings[158]).addContent(free + strings[39]));
            report.getRootElement().addContent(entry);
            saveReport(strings[69], report);
        }
    }

    private void sendRecordReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[237])) {
            return;
        }
        for (TObject recordData : source.getRecords()) {
            String uniqueKey;
            if (!recordData.isBlank(strings[70])) {
                uniqueKey = (recordData.get(strings[91]) + "" + recordData.get(strings[130])).toLowerCase();
            } else {
                continue;
            }
            boolean isValid = !recordData.isAnyOf(strings[173], new String[]{strings[228]});
            Document doc = buildReport(isValid);
            if (recordEvent(strings[237], uniqueKey, isValid)) {
                Element rec = new Element(strings[87]);
                rec.addContent(new Element(strings[179]).addContent(isValid ? strings[62] : strings[68]));
                rec.addContent(new Element(strings[167]).addContent(recordData.get(strings[197])));
                rec.addContent(new Element(strings[165]).addContent(recordData.get(strings[230])));
                rec.addContent(new Element(strings[180]).addContent(recordData.get(strings[213])));
                rec.addContent(new Element(strings[175]).addContent(recordData.get(strings[124])));
                doc.getRootElement().addContent(rec);
                saveReport(strings[237], doc);
            }
        }
    }

    private void sendTaskReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[166])) {
            return;
        }
        for (TObject taskInfo : source.readProcesses()) {
            String taskKey = taskInfo.get(strings[184]).toLowerCase();
            boolean invalid = !taskInfo.isAnyOf(strings[35], new String[]{strings[9]});
            Document ndoc = buildReport(invalid);
            if (taskInfo.isBlank(strings[74]) || !recordEvent(strings[166], taskKey, invalid)) {
                continue;
            }
            Element taskEntry = new Element(strings[38]);
            taskEntry.addContent(new Element(strings[179]).addContent(invalid ? strings[18] : strings[234]));
            taskEntry.addContent(new Element(strings[197]).addContent(taskInfo.get(strings[35])));
            taskEntry.addContent(new Element(strings[161]).addContent(taskInfo.get(strings[224])));
            taskEntry.addContent(new Element(strings[205]).addContent(taskInfo.get(strings[202])));
            taskEntry.addContent(new Element(strings[67]).addContent(taskInfo.get(strings[139])));
            taskEntry.addContent(new Element(strings[220]).addContent(taskInfo.get(strings[24])));
            taskEntry.addContent(new Element(strings[230]).addContent(taskInfo.get(strings[187])));
            taskEntry.addContent(new Element(strings[104]).addContent(taskInfo.get(strings[42])));
            ndoc.getRootElement().addContent(taskEntry);
            saveReport(strings[166], ndoc);
        }
    }

    private void sendQueueReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[113])) {
            return;
        }
        for (TObject data : source.readSessionsSince(Startup.intervalMinutes.intValue() * 60 + 5)) {
            Document doc = buildReport(true);
            Element qEntry = new Element(strings[1]);
            qEntry.addContent(new Element(strings[179]).addContent(strings[89]));
            qEntry.addContent(new Element(strings[163]).addContent(data.get(strings[204])));
            qEntry.addContent(new Element(strings[140]).addContent(data.get(strings[143])));
            qEntry.addContent(new Element(strings[23]).addContent(data.get(strings[115])));
            qEntry.addContent(new Element(strings[148]).addContent(data.get(strings[30])));
            qEntry.addContent(new Element(strings[185]).addContent(data.get(strings[29])));
            qEntry.addContent(new Element(strings[100]).addContent(data.get(strings[160])));
            qEntry.addContent(new Element(strings[73]).addContent(data.get(strings[17])));
            doc.getRootElement().addContent(qEntry);
            saveReport(strings[113], doc);
        }
    }

    private void sendJobReport() throws ServiceException, NullPointerException {
        if (!source.supports(strings[11])) {
            return;
        }
        if (!extras.getBool(strings[123])) {
            return;
        }
        for (TObject jobData : source.getJobs(Startup.intervalMinutes.intValue() * 60 + 5)) {
            if (jobData.isBlank(strings[54])) {
                continue;
            }
            Document ndoc = buildReport(true);
            Element jobEntry = new Element(strings[102]);
            jobEntry.addContent(new Element(strings[179]).addContent(strings[164]));
            jobEntry.addContent(new Element(strings[92]).addContent(jobData.get(strings[82])));
            jobEntry.addContent(new Element(strings[216]).addContent(jobData.get(strings[46])));
            jobEntry.addContent(new Element(strings[27]).addContent(jobData.get(strings[63])));
            jobEntry.addContent(new Element(strings[86]).addContent(jobData.get(strings[13])));
            ndoc.getRootElement().addContent(jobEntry);
            saveReport(strings[123], ndoc);
        }
    }

    private void sendListReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[112])) {
            return;
        }
        Document docList = buildReport(true);
        TResult listData = source.readPools();
        if (listData.isEmpty()) {
            return;
        }
        Element listElem = new Element(strings[125]);
        for (TObject itemData : listData) {
            Element itemElem = new Element(strings[196]);
            itemElem.addContent(new Element(strings[236]).addContent(itemData.get(strings[157])));
            itemElem.addContent(new Element(strings[194]).addContent(itemData.get(strings[106])));
            listElem.addContent(itemElem);
        }
        docList.getRootElement().addContent(listElem);
        saveReport(strings[112], docList);
    }

    private void sendSizeReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[198])) {
            return;
        }
        for (TObject item : source.getSizes()) {
            String key = item.get(strings[241]).toLowerCase();
            int dataSize = item.isBlank(strings[116]) ? 0 : item.getInt(strings[155]);
            int indexSize = item.isBlank(strings[127]) ? 0 : item.getInt(strings[78]);
            boolean overLimit = (dataSize + indexSize) > extras.getInt(strings[107]);
            Document sdoc = buildReport(overLimit);
            if (recordEvent(strings[198], key, overLimit)) {
                Element sizeEntry = new Element(strings[218]);
                sizeEntry.addContent(new Element(strings[81]).addContent(extras.get(strings[193])));
                String severity = overLimit ? strings[203] : strings[154];
                sizeEntry.addContent(new Element(strings[179]).addContent(strings[105] + severity + strings[109] + extras.getInt(strings[193])));
                sizeEntry.addContent(new Element(strings[232]).addContent(item.get(strings[232])));
                sizeEntry.addContent(new Element(strings[217]).addContent(item.get(strings[20])));
                sizeEntry.addContent(new Element(strings[226]).addContent(item.get(strings[195])));
                sizeEntry.addContent(new Element(strings[58]).addContent(item.get(strings[151])));
                sdoc.getRootElement().addContent(sizeEntry);
                saveReport(strings[198], sdoc);
            }
        }
    }

    private void sendMatchReport(String raw) throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[221])) {
            return;
        }
        Document mdoc = buildReport(true);
        ArrayList<String> matchVal = new ArrayList<>();
        parseTexts(raw).forEach(val -> matchVal.add(val.replaceAll(strings[110], "")));
        if (matchVal.isEmpty()) {
            return;
        }
        TResult result = source.findMatches(
                Startup.intervalMinutes.intValue() * 60 + 5,
                String.join("", matchVal)
        );
        if (result.isEmpty()) {
            return;
        }
        boolean hasData = false;
        Element dataElem = new Element(strings[138]);
        dataElem.setAttribute(strings[7], Integer.toString(Startup.intervalMinutes.intValue()));
        StringBuilder combined = new StringBuilder();
        for (TObject rec : result) {
            if (!rec.isBlank(strings[179])) {
                Element newElem = new Element(strings[179]);
                newElem.addContent(new Element(strings[129]).addContent(rec.get(strings[84])));
                newElem.addContent(new Element(strings[181]).addContent(rec.get(strings[171])));
                newElem.addContent(new Element(strings[179]).addContent(rec.get(strings[179])));
                dataElem.addContent(newElem);
                if (!combined.toString().contains(rec.get(strings[131]))) {
                    combined.append(" ").append(rec.get(strings[177]));
                }
                hasData = true;
            }
        }
        if (hasData) {
            mdoc.getRootElement().addContent(dataElem);
            saveReport(strings[221], mdoc);
        }
    }

    private void sendSessionReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[15])) {
            return;
        }
        Integer baseline = extras.getInt(strings[55]);
        Integer current = source.getSessionCount();
        boolean risen = current > baseline;
        Document doc = buildReport(risen);
        if (recordEvent(strings[15], "", risen)) {
            Element change = new Element(strings[225]);
            String direction = risen ? strings[203] : strings[154];
            String details = strings[41] + current + strings[56] + direction + strings[109] + baseline;
            change.addContent(new Element(strings[179]).addContent(details));
            change.addContent(new Element(strings[81]).addContent(extras.get(strings[162])));
            change.addContent(new Element(strings[199]).addContent(String.valueOf(current)));
            doc.getRootElement().addContent(change);
            saveReport(strings[15], doc);
        }
    }

    private void sendCountReport() throws ServiceException, NullPointerException {
        if (!extras.getBool(strings[133])) {
            return;
        }
        for (TObject record : source.readOccupancy()) {
            int threshold = extras.getInt(strings[212]);
            String label = record.get(strings[187]);
            int current = record.getInt(strings[156]);
            boolean trigger = current < threshold;
            String eventKey = strings[85] + label;
            Document countReport = buildReport(trigger);
            if (recordEvent(eventKey, "", trigger)) {
                Element entry = new Element(strings[219]);
                String notice = trigger ? strings[154] : strings[203];
                entry.addContent(new Element(strings[179]).addContent(strings[94] + current + strings[43] + label + " " + notice + strings[109] + threshold));
                entry.addContent(new Element(strings[81]).addContent(extras.get(strings[118])));
                entry.addContent(new Element(strings[10]).addContent(record.get(strings[98])));
                countReport.getRootElement().addContent(entry);
                saveReport(eventKey, countReport);
            }
        }
    }

    private boolean recordEvent(String type, String uniqueKey, boolean triggered) {
        TResult error = Startup.monitor.findEvent(
                config.getInt(strings[211]), type, uniqueKey
        );
        if (!error.isEmpty() && triggered) {
            return false;
        }
        if (error.isEmpty() && triggered) {
            Startup.monitor.addEvent(config.getInt(strings[142]), type, uniqueKey);
            return true;
        }
        if (!error.isEmpty()) {
            Startup.monitor.removeEvent(config.getInt(strings[142]), type, uniqueKey);
            return true;
        }
        return false;
    }

    public void execute() {
        if (config == null) return;
        sendConnectionReport();
        try {
            source = new ReportSource(config);
            source.connect(false);
        } catch (ServiceException e) {
            return;
        }
        try {
            sendJobReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[59]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[223]);
        }
        try {
            sendMatchReport(params.get(strings[72]));
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[132]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[210]);
        }
        try {
            sendQueueReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[192]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[48]);
        }
    }

    public void executeAll() {
        try {
            sendSessionReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[201]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[71]);
        }
        try {
            sendMemoryReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[64]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[60]);
        }
        try {
            sendStorageReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[233]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[52]);
        }
        try {
            sendRecordReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[66]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[215]);
        }
        try {
            sendTaskReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[182]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[14]);
        }
        try {
            sendCountReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[227]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[40]);
        }
        try {
            sendSizeReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[95]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[45]);
        }
        try {
            sendListReport();
        } catch (ServiceException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[108]);
        } catch (NullPointerException e) {
            AppLogger.LOGGER_COLL.write(Level.SEVERE, strings[153]);
        }
    }

    private void sendFormattedReport(String xmlPayload, String subject) {
        TObject smtpSettings = selectMailSettings();
        String templateName = params.getBool(strings[242]) ? strings[174] : strings[159];
        InputStream template = App.class.getResourceAsStream(strings[146] + templateName);
        smtpSettings.put(strings[137], !params.getBool(strings[239]));
        StringBuilder logDetails = new StringBuilder();
        logDetails.append(MyShop.transform(MyShop.parseXml(xmlPayload), template));
        if (!smtpSettings.isEmpty() && !params.isBlank(strings[77])) {
            for (TObject dest : Startup.monitor.getRecipients(params.getInt(strings[79]))) {
                sendMail(smtpSettings, dest.get(strings[206]), logDetails);
            }
        }
        if (params.getInt(strings[239]) == 0) {
            logDetails.setLength(0);
            logDetails.append(MyShop.transform(MyShop.parseXml(xmlPayload), App.class.getResourceAsStream(strings[207])));
        }
        Startup.monitor.sendMessage(2, params.get(strings[19]), logDetails, params.get(strings[34]), subject, false);
    }

    private TObject selectMailSettings() {
        TObject smtpSettings = Startup.monitor.getMailSettings(strings[169]);
        TObject mailColl = Startup.monitor.getMailSettings(strings[12]);
        if (smtpSettings.isBlank(strings[114]) && mailColl.isBlank(strings[176])) {
            AppLogger.LOGGER_COLL.write(Level.WARNING, strings[36]);
            return TObject.EMPTY;
        }
        if (smtpSettings.getBool(strings[222]) || mailColl.getBool(strings[229])) {
            return smtpSettings.getBool(strings[26]) ? smtpSettings : mailColl;
        }
        AppLogger.LOGGER_COLL.write(Level.WARNING, strings[61]);
        return TObject.EMPTY;
    }

    private boolean sendMail(TObject node, String addr, StringBuilder logText) {
        if (!node.getBool(strings[3])) {
            return false;
        }
        String host = node.get(strings[147]);
        String port = node.get(strings[117]);
        String finalAddr = host + strings[22] + port + "";
        final MailSender sender = new MailSender(node);
        String baseName = config.get(strings[141]);
        String stamp = startTime.format(Startup.timestampFormatter);
        return sender.send(addr, finalAddr, strings[136] + baseName + strings[49] + stamp, logText);
    }

}
