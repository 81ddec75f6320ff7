package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.ColorPalette;
import shop.FieldEditor;
import shop.TitledActionGroup;
import shop.func.Formatter;
import tobject.TObject;
import tobject.TResult;

class SummaryPage extends BasePage {
    final ReportDialog2 source;
    private static final String[] STRINGS;

    // Decodes the string table from two blocks of length-prefixed entries
    static {
        String[] decoded = new String[19];
        int count = 0;
        String[] blocks = {"", ""};
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int blockKey = block == 0 ? 104 : 34;
            int pos = 0;
            int len = '\u0004';
            while (true) {
                char[] chars = data.substring(pos, pos + len).toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 32;
                            break;
                        case 1:
                            mask = 68;
                            break;
                        case 2:
                            mask = 91;
                            break;
                        case 3:
                            mask = 97;
                            break;
                        case 4:
                            mask = 72;
                            break;
                        case 5:
                            mask = 113;
                            break;
                        default:
                            mask = 14;
                            break;
                    }
                    chars[j] ^= blockKey ^ mask;
                    j++;
                } while (j < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += len;
                if (pos >= data.length()) {
                    break;
                }
                len = data.charAt(pos);
                pos++;
            }
        }
        STRINGS = decoded;
    }

    SummaryPage(ReportDialog2 s, Composite p, String[] cols) {
        super(p, cols);
        source = s;
    }

    @Override protected void buildUi() {
        initInfoArea();
        initTableArea();
    }

    @Override public void loadData(TObject i) {
        // No-op
    }

    @Override protected TResult loadResult() {
        source.open();
        return source.result;
    }

    @Override
    public String getValue(TObject row, String column) {
        if (column.equalsIgnoreCase(STRINGS[7])) {
            return row.equalsAny(column, new String[]{STRINGS[11]}) ? STRINGS[15] : STRINGS[13];
        }
        if (column.equalsIgnoreCase(STRINGS[10])) {
            return Formatter.formatSize(row.get(column), Formatter.B);
        }
        return row.get(column);
    }

    @Override
    protected Color getColor(TObject row, String column) {
        if (column.equalsIgnoreCase(STRINGS[3])) {
            return row.equalsAny(column, new String[]{STRINGS[4]}) ? ColorPalette.BLACK.toColor() : ColorPalette.GREEN.toColor();
        }
        return null;
    }

    @Override
    protected boolean checkRequired(TObject data) {
        return hasValues(data, new String[]{STRINGS[1], STRINGS[14], STRINGS[2]});
    }

    @Override
    protected void createContent(Composite p, TObject data) {
        Composite parent = getContentArea();
        new FieldEditor(parent, STRINGS[18], data.get(STRINGS[5]));
        new FieldEditor(parent, STRINGS[17], data.get(STRINGS[9]));
        new FieldEditor(parent, STRINGS[0], data.get(STRINGS[12]));
    }

    @Override public void reset() { }
    @Override public void applyData(TObject object) { }

    @Override
    protected void runAction() {
        String prefix = source.compact ? STRINGS[6] : STRINGS[16];
        new TitledActionGroup(this, prefix + STRINGS[8] + source.name, source.owner.context.getDescription()).show();
    }
}
