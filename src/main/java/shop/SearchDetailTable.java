/*
 * Binds a result page to a query panel. It shows 10 rows per page, reads the panel's search
 * result, and keeps only objects that matchesAny accepts for one column key. The key is built once
 * in the static initializer by XORing each char with 20 and a mask that cycles through seven
 * values; row filling and the event hooks stay empty.
 */
package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TObject;
import tobject.TResult;

class SearchDetailTable extends BasePage {

    final QueryPanel panel;
    /**
     * Built once at class load and shared by every instance; matches is its only reader.
     */
    private static final String columnKey;

    static {
        // XOR-decodes the obfuscated column key
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // Index 8 falls on case 1, since 8 % 7 = 1, so that char is XORed with 20 ^ 41 = 61.
            switch (index % 7) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 50;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (20 ^ mask));
            index++;
        } while (index < chars.length);
        // Interning makes equal keys share one String instance.
        columnKey = new String(chars).intern();
    }

    SearchDetailTable(QueryPanel queryPanel, Composite parent, String[] columns, EnumSet flags) {
        super(parent, columns, flags);
        this.panel = queryPanel;
    }

    @Override
    protected void configure() {
        setPageSize(10);
    }

    @Override
    protected TResult getResultType() {
        // Reads the same searchResult field as the panel's other search table.
        return panel.searchResult;
    }

    @Override
    protected boolean matches(TObject tobj) {
        // A one-element array, so each object is tested against this single key.
        return matchesAny(tobj, new String[] { columnKey });
    }

    @Override
    protected void fillRow(Composite cpst, TObject tobj) {
    }

    @Override
    protected void reset() {

    }

    @Override
    public void onActivate() {

    }

    @Override
    public void onAdd(TObject tobj) {

    }

    @Override
    public void onRemove(TObject o) {

    }
}
