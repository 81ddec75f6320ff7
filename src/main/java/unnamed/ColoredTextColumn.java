package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class ColoredTextColumn extends BasePage {
    final Session2 model;
    private static final String[] keys;

    // decodes the string table, which is stored in two parts with different keys
    static {
        String[] strArr = new String[11];
        int i = 0;
        String str = "";
        int length2 = "".length();
        char c = '\u0005';
        int i2 = -1;
        int key = 106;
        boolean secondPart = false;
        while (true) {
            i2++;
            char[] charArray = str.substring(i2, i2 + c).toCharArray();
            int i3 = 0;
            do {
                int mask;
                switch (i3 % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 79;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 69;
                        break;
                }
                charArray[i3] = (char) (charArray[i3] ^ (key ^ mask));
                i3++;
            } while (i3 < charArray.length);
            strArr[i++] = new String(charArray).intern();
            i2 += c;
            if (i2 < length2) {
                c = str.charAt(i2);
                continue;
            }
            if (secondPart) {
                keys = strArr;
                break;
            }
            str = "";
            length2 = "".length();
            c = '\u0005';
            i2 = -1;
            key = 83;
            secondPart = true;
        }
    }

    ColoredTextColumn(Session2 model, Composite parent, String[] columns, EnumSet options) {
        super(parent, columns, options);
        this.model = model;
    }

    @Override
    protected void init() {
        buildColumns();
        applyStyle(15);
    }

    @Override
    protected TResult getResult() {
        this.model.loadResult();
        return this.model.result;
    }

    @Override
    public String getCellText(TObject tobject, String str) {
        if (str.matches(keys[8])) {
            return ValueFormatter.format(tobject.get(str));
        }
        if (str.equalsIgnoreCase(keys[7]) && !tobject.isNull(str)) {
            return tobject.isOneOf(str, new String[]{""}) ? keys[0] : tobject.get(str) + keys[9];
        } else if (str.equalsIgnoreCase(keys[6])) {
            return tobject.get(str).toUpperCase();
        } else {
            return super.getCellText(tobject, str);
        }
    }

    @Override
    protected Color getCellBackground(TObject tobject, String str) {
        if (str.equalsIgnoreCase(keys[10]) && tobject.getBool(str)) {
            return WidgetFactory.color(13);
        }
        return null;
    }

    @Override
    protected Color getCellForeground(TObject tobject, String str) {
        if (str.equalsIgnoreCase(keys[2]) && tobject.getBool(str)) {
            return WidgetFactory.color(3);
        }
        return null;
    }

    @Override
    protected void createActions() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void itemAdded(TObject tobject) {
    }

    @Override
    public void itemRemoved(TObject tobject) {
    }

    @Override
    protected boolean accept(TObject tobject) {
        return acceptFields(tobject, new String[]{keys[1], keys[3], keys[4], keys[5]});
    }

    @Override
    protected void createEditor(Composite composite, TObject tobject) {
    }
}
