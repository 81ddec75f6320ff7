package unnamed;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import shop.DateFormats;
import shop.FlowState;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class RecordXml {

    public static final LinkedHashMap<String, String> index;

    private static String[] marker;

    private static final String[] strings;

    static {
        // Decodes the string table used by this class
        String[] decoded = new String[59];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\r';
        setMarker(new String[4]);
        int pos = -1;
        outer:
        while (true) {
            int key = 122;
            pos++;
            String part = data.substring(pos, pos + partLength);
            int mode = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 19;
                            break;
                        case 1:
                            mask = 6;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 122;
                            break;
                        case 4:
                            mask = 95;
                            break;
                        case 5:
                            mask = 16;
                            break;
                        default:
                            mask = 101;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (key ^ mask));
                    j++;
                } while (j < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        partLength = '\u0006';
                        pos = -1;
                        break;
                }
                key = 20;
                pos++;
                part = data.substring(pos, pos + partLength);
                mode = 0;
            }
        }
        strings = decoded;
        index = new LinkedHashMap<>();
    }

    public static TObject newDefaults() {
        TObject object = new TObject();
        object.define(strings[0], strings[4], strings[39]);
        object.define(strings[9], strings[16], strings[26]);
        object.define(strings[40], "", strings[1]);
        object.define(strings[44], "", strings[55]);
        object.define(strings[27], strings[20], strings[34]);
        object.define(strings[57], "", strings[50]);
        object.define(strings[36], "", strings[13]);
        object.define(strings[6], "", strings[37]);
        object.define(strings[7], "", strings[2]);
        object.define(strings[12], strings[41], strings[38]);
        object.define(strings[51], "", strings[28]);
        object.define(strings[24], "", strings[18]);
        object.define(strings[42], "", strings[45]);
        if (TObject.getFlag() == 0) {
            setMarker(new String[3]);
        }
        return object;
    }

    public static TResult parseItems(int defaultTimeBound, String schedule) {
        String[] currentMarker = getMarker();
        Document schedDoc = MyShop.parseXml(schedule);
        TResult results = new TResult();
        Element root = Objects.requireNonNull(schedDoc).getRootElement();
        for (Element time : root.getChild(strings[31]).getChildren(strings[56])) {
            TObject item = new TObject();
            String timeStr = time.getValue();
            item.define(strings[3], timeStr, strings[30]);
            item.define(strings[54], DateFormats.format(defaultTimeBound, timeStr), strings[32]);
            results.add(item);
            if (currentMarker == null) {
                break;
            }
        }
        return results;
    }

    public static TObject parseRecord(String record) {
        Document recordDoc = MyShop.parseXml(record);
        String[] currentMarker = getMarker();
        TObject result = newDefaults();

        for (Element field : Objects.requireNonNull(recordDoc, strings[25]).getRootElement().getChildren()) {
            String name = field.getName();
            result.put(strings[46] + name, field.getAttributeValue(strings[5]));
            if (field.getAttributeValue(strings[22]) != null) {
                result.put(strings[15] + name, field.getAttributeValue(strings[22]));
            }
            if (currentMarker == null) {
                break;
            }
        }
        return result;
    }

    private static Element buildElement(String tag, TObject data) {
        Element element = new Element(tag.toLowerCase());
        element.setAttribute(new Attribute(strings[10], data.get(strings[35] + tag).toLowerCase()));

        if (data.has(strings[11] + tag)) {
            element.setAttribute(new Attribute(strings[14], data.get(strings[15] + tag)));
        }
        return element;
    }

    static String toXml(TObject doc) {

        Document document = new Document();
        document.setRootElement(new Element(strings[29]));

        Element root = document.getRootElement();
        root.addContent(buildElement(strings[58], doc));
        root.addContent(buildElement(strings[48], doc));

        root.addContent(buildElement(strings[33], doc));
        root.addContent(buildElement(strings[19], doc));
        String[] currentMarker = getMarker();
        root.addContent(buildElement(strings[17], doc));
        root.addContent(buildElement(strings[21], doc));
        root.addContent(buildElement(strings[8], doc));
        root.addContent(buildElement(strings[49], doc));
        root.addContent(buildElement(strings[52], doc));
        root.addContent(buildElement(strings[47], doc));
        root.addContent(buildElement(strings[53], doc));

        Element timebounds = buildElement(strings[31], doc);
        MyShop.splitValues(doc.get(strings[43])).forEach(time -> timebounds.addContent(new Element(strings[23]).setText(time)));
        root.addContent(timebounds);

        String xml = new XMLOutputter(Format.getCompactFormat()).outputString(document);
        if (currentMarker == null) {
            int counter = FlowState.getCounter();
            counter++;
            FlowState.setCounter(counter);
        }
        return xml;
    }

    public static void setMarker(String[] value) {
        RecordXml.marker = value;
    }

    public static String[] getMarker() {
        return marker;
    }
}
