/*
 * Shows the result of a query keyed by a value read from the source object given at construction,
 * through the holder's shared context. Its one tool item reads another key from that source,
 * fetches an object through ValueQuery and passes it to onSave. The table of strings, filled once
 * by the static block, supplies the lookup keys and the tool item's name. Validation accepts
 * everything, and the save, load, reset and fill hooks are empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolItem;

import shop.BasePage;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class ToolItemPage extends BasePage {
    final TObject source;
    final WishlistPanel holder;
    private static final String[] strings;

    ToolItemPage(WishlistPanel holder, Composite parent, String[] labels, EnumSet flags, TObject source) {
        // Both fields are set before the super call, so they already hold their values if the base
        // constructor calls back into overridden methods such as initControls or loadResult.
        this.holder = holder;
        this.source = source;
        super(parent, labels, flags);
    }

    @Override
    protected void initControls() {
        ToolItem item = this.findItem(strings[4]);
        item.addListener(SWT.Selection, (Listener & Serializable)event -> {
            try {
                // The fetched object goes to onSave, which does nothing here, so a click performs
                // the fetch but keeps no result.
                this.onSave(new ValueQuery(this.source.get(strings[7]), this.holder.context).fetch());
            }
            catch (DataException ex2) {
                // A failed fetch is shown to the user as an error dialog instead of escaping the
                // SWT listener.
                WidgetFactory.showError(ex2.getMessage());
            }
        });
        this.setTabIndex(10);
    }

    @Override
    public void onSave(TObject object) {
    }

    @Override
    protected TResult loadResult() {
        try {
            // Unlike the tool item handler, this path swallows a DataException and returns null
            // without showing any error.
            return this.holder.context.query(this.source.get(strings[3]));
        }
        catch (DataException ex2) {
            return null;
        }
    }

    @Override
    protected boolean isValid(TObject object) {
        // Every object passes, so no field checks block saving or loading.
        return true;
    }

    @Override
    protected void fillPanel(Composite composite, TObject object) {
    }

    @Override
    protected void runActions() {
        new TitledActionGroup(this, strings[10]).run();
    }

    @Override
    public void onLoad(TObject object) {
    }

    @Override
    public void onReset() {
    }

    @Override
    protected String readField(TObject object, String key) {
        // Reads the key straight from the object instead of using the base implementation.
        return object.get(key);
    }

    static {
        // Decodes the string table from two encoded blocks of length-prefixed segments
        String[] decoded = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u001e';
        int offset = -1;
        int key = 101;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] data = encoded.substring(offset, offset + segmentLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                data[position] = (char) (data[position] ^ (key ^ mask));
                position++;
            } while (position < data.length);
            // Segments are stored in decoding order, so the array length must equal the total
            // segment count across both blocks.
            decoded[count++] = new String(data).intern();
            if ((offset += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            encoded = "";
            encodedLength = "".length();
            segmentLength = ' ';
            offset = -1;
            key = 82;
        }
        strings = decoded;
    }
}
