/*
 * Shows address rows. The rows come either from a result already held on the shared SettingsPage
 * or from a fresh load through its license object, and the page refreshes by handing itself to a
 * PageRefresher. One column, matched against a decoded key, is formatted through ValueFormatter,
 * while the base page renders all other columns.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class AddressPanel extends BasePage {
    final SettingsPage context;

    AddressPanel(final SettingsPage context, final Composite edit,
        final String[] asList) {
        // Set before the superclass constructor call, so context is already assigned while that
        // constructor runs.
        this.context = context;
        super(edit, asList);
    }

    @Override
    protected void init() {
    }

    @Override
    protected TResult fetchResult() {
        // While context.initial is set, the held pendingAddressResult is returned instead of
        // loading again.
        return (context.initial) ? context.pendingAddressResult :
            context.license.loadAddresses();
    }

    @Override
    protected void reload() {
        new PageRefresher(context, this).start();
    }

    private static final String key;
    static {
        // Decodes the column name
        char[] charArray = "".toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int mix;
            switch (i % 7) {
                case 0: mix = 48; break;
                case 1: mix = 5; break;
                case 2: mix = 127; break;
                case 3: mix = 72; break;
                case 4: mix = 74; break;
                case 5: mix = 47; break;
                default: mix = 96;
            }
            // Each char is XORed with 67 combined with a mask picked by its index modulo 7, so the
            // seven masks repeat along the string.
            charArray[i] = (char) (charArray[i] ^ (67 ^ mix));
        }
        key = new String(charArray).intern();
    }

    @Override
    public String getColumnText(final TObject tobject, final String column) {
        // The match ignores case, so any capitalisation of the column name gets the formatted
        // value.
        if (column.equalsIgnoreCase(key)) {
            return ValueFormatter.format(tobject.get(column));
        }
        return super.getColumnText(tobject, column);
    }

    @Override
    protected boolean isValid(final TObject tobject) {
        return true;
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onEdit(final TObject tobject) {
    }

    @Override
    public void onDelete(final TObject tobject) {
    }

    @Override
    protected void createDetail(final Composite c, final TObject tobject) {
    }
}
