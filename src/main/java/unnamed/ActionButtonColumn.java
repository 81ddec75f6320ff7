/*
 * Lists the objects of a result fixed at construction in a table that works with the owning
 * UserGroupMappingPage. init creates a checkbox in the filter area and stores it on the holder as
 * holder.selector; toggling it refreshes the holder's groupTable, and accept reads it to choose
 * between acceptAll and matching two fields. decorateRows adds a button to each row, enabled only
 * when the holder's existingMappings hold an entry matching that row on two fields. Clicking the
 * button builds and runs an ActionRunner from the row's data. init must run before accept, because
 * accept reads holder.selector.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

import shop.BasePage;
import shop.CheckboxField;
import shop.DateFormats;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class ActionButtonColumn extends BasePage {
    final TResult result;
    final UserGroupMappingPage holder;
    private static final String[] keys;

    // decodes the string table, which is stored in two parts with different keys
    static {
        String[] strArr = new String[20];
        int i = 0;
        String str = "";
        int length2 = "".length();
        char c = ' ';
        int i2 = -1;
        int key = 52;
        boolean secondPart = false;
        while (true) {
            i2++;
            char[] charArray = str.substring(i2, i2 + c).toCharArray();
            int i3 = 0;
            do {
                int mask;
                switch (i3 % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 22;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 58;
                        break;
                }
                // Each character is XORed with the part's key combined with a mask picked by the
                // character's index modulo 7, so index 7 reuses the mask of index 0.
                charArray[i3] = (char) (charArray[i3] ^ (key ^ mask));
                i3++;
            } while (i3 < charArray.length);
            strArr[i++] = new String(charArray).intern();
            i2 += c;
            // Each chunk's length is the character just before it, so the offset steps past that
            // length character and then past the chunk.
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
            c = '\u001e';
            i2 = -1;
            key = 28;
            secondPart = true;
        }
    }

    /**
     * The result is kept as given; getResult returns this same object and never reloads it.
     */
    ActionButtonColumn(UserGroupMappingPage holder, Composite parent, String[] columns, EnumSet options, TResult result) {
        super(parent, columns, options);
        this.holder = holder;
        this.result = result;
    }

    @Override
    protected void init() {
        // The checkbox belongs to the holder, so the holder and accept share one instance.
        this.holder.selector = new CheckboxField(filterArea, keys[16], false);
        // The intersection cast makes the lambda serializable as well as a Listener.
        this.holder.selector.addListener(SWT.Selection, (Listener & Serializable) event -> {
            this.holder.groupTable.refresh();
        });
        applyStyle(15);
        buildColumns();
    }

    @Override
    protected TResult getResult() {
        return this.result;
    }

    @Override
    protected boolean accept(TObject tobject) {
        try {
            // Depends on init having set holder.selector; before that this field is not assigned
            // here.
            if (this.holder.selector.isChecked()) {
                return acceptAll(tobject);
            }
            return acceptFields(tobject, new String[]{keys[11], keys[8]});
        } catch (IllegalArgumentException e) {
            // wrapException returns its argument, so the same exception is rethrown unchanged.
            throw wrapException(e);
        }
    }

    @Override
    protected void decorateRows() {
        String stateKey = shop.func.MyShop.getFlag();
        for (TableItem tableItem : getTable().getItems()) {
            TObject data = (TObject) tableItem.getData();
            Button button = WidgetFactory.button(getTable(), keys[3]);
            button.addListener(SWT.Selection, (Listener & Serializable) event -> {
                try {
                    // The context is built from a date format picked by an integer field of the
                    // row, and the runner also gets a second field of the row. A DataException is
                    // shown as an error message instead of escaping the listener.
                    new ActionRunner(new AppContext2(DateFormats.of(Integer.valueOf(data.getInt(keys[14])))), data.get(keys[10])).run();
                } catch (DataException e) {
                    WidgetFactory.showError(e.getMessage());
                }
            });
            // The button is enabled only when at least one existing mapping matches this row on
            // both compared fields.
            button.setEnabled(!this.holder.existingMappings.filter(keys[1], data.get(keys[1]), keys[11], data.get(keys[11])).isEmpty());
            setCellControl(60, button, tableItem, keys[19]);
            if (stateKey != null) {
                return;
            }
        }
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
    protected void createEditor(Composite composite, TObject tobject) {
    }

    private static IllegalArgumentException wrapException(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }
}
