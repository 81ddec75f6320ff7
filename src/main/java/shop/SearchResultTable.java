/*
 * Binds a result page to a query panel. It shows 10 rows per page, reads the panel's search
 * result, and keeps only objects that matchesAny accepts for a single column key. That key is
 * built once in the static initializer by XORing each char with 110 and a mask that repeats every
 * seven positions; row filling and the event hooks are left empty.
 */
package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TObject;
import tobject.TResult;

class SearchResultTable extends BasePage {

    final QueryPanel panel;
    /**
     * Built once at class load and read only by matches, for every instance alike.
     */
    private static final String columnKey;

    static {
        // XOR-decodes the obfuscated column key
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // Index 8 maps to case 1, since 8 % 7 = 1, so that char is XORed with 110 ^ 50 = 92.
            switch (index % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 116;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (110 ^ mask));
            index++;
        } while (index < chars.length);
        // Interning makes equal keys share one String instance.
        columnKey = new String(chars).intern();
    }

    SearchResultTable(QueryPanel queryPanel, Composite parent, String[] columns, EnumSet flags) {
        super(parent, columns, flags);
        this.panel = queryPanel;
    }

    @Override
    protected void configure() {
        setPageSize(10);
    }

    @Override
    protected TResult getResultType() {
        // Reads the same searchResult field as the panel's detail table.
        return panel.searchResult;
    }

    @Override
    protected boolean matches(TObject tobj) {
        // A one-element array, so matching checks just this key.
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
