package unnamed;

import java.time.LocalDateTime;
import java.util.EnumSet;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.ColorPalette;
import shop.DateFormats;
import shop.FieldEditor;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class HistoryQueryPage extends BasePage {

    final DetailsDialog2 context;
    private static final String[] STRINGS;

    HistoryQueryPage(DetailsDialog2 context, Composite parent, String[] labels, EnumSet options) {
       super(parent, labels, options);
       this.context = context;
    }

    @Override
    protected void init() {
       new FieldEditor(filterArea, STRINGS[15]);

       setColumns(14);
       createTable();
    }

    @Override
    protected TObject createObject() {
       return db.create(STRINGS[0]);
    }

    @Override
    protected TResult load() {
       try {
           LocalDateTime base = LocalDateTime.now().withSecond(0).minusDays(7);
           LocalDateTime top = LocalDateTime.now().withSecond(0).plusHours(1);

           TObject key = new TObject();

           key.put(STRINGS[9], base.format(DateFormats.DATE_FORMAT));
           key.put(STRINGS[3], base.format(DateFormats.TIME_FORMAT));
           key.put(STRINGS[14], top.format(DateFormats.DATE_FORMAT));
           key.put(STRINGS[8], top.format(DateFormats.TIME_FORMAT));
           key.put(STRINGS[2], context.props.get(STRINGS[5]));

           return context.store.find(key, null);
       } catch (ServiceException e) {
           WidgetFactory.showError(e.getMessage());
       }

       return null;
    }

    @Override
    protected void createActions() {
       new TitledActionGroup(this, STRINGS[6], context.store.getSource()).create();
    }

    @Override
    protected boolean isValid(TObject obj) {
       return matchesAny(obj, new String[] { STRINGS[10] });
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onSelect(TObject obj) {

    }

    @Override
    public void onChange(TObject obj) {

    }

    @Override
    protected void fillRow(Composite row, TObject obj) {

    }

    @Override
    protected Font getFont(TObject obj, String column) {
        if (column.equalsIgnoreCase(STRINGS[11])) {
            return font;
        }
        return null;
    }

    @Override
    protected Color getForeground(TObject obj, String column) {
        if (column.equalsIgnoreCase(STRINGS[12]))
            return DateFormats.toColor(obj.get(column));

        return null;
    }

    @Override
    protected Color getBackground(TObject obj, String column) {
        if (column.equalsIgnoreCase(STRINGS[12]))
            return ColorPalette.WHITE.toColor();

        return null;
    }

    @Override
    public String getText(TObject obj, String column) {
        if (column.equalsIgnoreCase(STRINGS[12]))
            return obj.get(column) + STRINGS[7];

        if (column.equalsIgnoreCase(STRINGS[4]))
            return ValueFormatter.formatText(obj.get(column));

        if (column.matches(STRINGS[1]))
            return ValueFormatter.formatValue(obj.get(column));

        if (column.equalsIgnoreCase(STRINGS[13])) {
            String value = obj.get(column);
            return context.labels.getOrDefault(value, value);
        }

        return obj.get(column);
    }

    static {
        // Decodes the string table used by this class.
        String[] decoded = new String[16];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\u0006';
        int position = -1;
        decode:
        while (true) {
            int key = 48;
            position++;
            String segment = data.substring(position, position + segmentLength);
            int mode = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 70;
                            break;
                        case 1:
                            mask = 93;
                            break;
                        case 2:
                            mask = 46;
                            break;
                        case 3:
                            mask = 112;
                            break;
                        case 4:
                            mask = 47;
                            break;
                        case 5:
                            mask = 106;
                            break;
                        default:
                            mask = 88;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            continue decode;
                        }
                        data = "";
                        dataLength = "".length();
                        segmentLength = '\u0007';
                        position = -1;
                        break;
                }
                key = 79;
                position++;
                segment = data.substring(position, position + segmentLength);
                mode = 0;
            }
        }
    }
}
