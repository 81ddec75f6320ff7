/*
 * Shows a two-column form for one object where the user enters a required amount and sets a
 * checkbox, then turns the entries into a result through the context. createControls must run
 * before saveTo or apply, because both read the amount and checkbox fields it creates. apply fills
 * defaultObject through saveTo, which combines the entered values with values copied from the
 * source object, and passes it to context.toFormResult. A ServiceException there is shown to the
 * user and makes apply return false.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.Choice;
import shop.BasePage2;
import shop.CheckboxField;
import shop.TextField;
import shop.WidgetFactory;
import tobject.TObject;

public class ConfigFormDialog extends BasePage2 {
    /**
     * Stays null until createControls runs; saveTo validates it and reads its value.
     */
    private TextField amountField;
    /**
     * The object the form was opened for; the first text field shows one of its values and saveTo
     * copies two of its values into the target.
     */
    private final TObject item;
    private CheckboxField checkBox;
    
    public ConfigFormDialog(AppContext2 context, TObject item) {
        super(context);

        this.item = item;
        setDialogWidth(800);
        setAutoSave(true);
        setSubtitle(strings[4]);
        setDetailsText(strings[10]);
    }
    
    @Override
    public void createControls(Composite parent) {
        Composite grid = WidgetFactory.createGridArea(parent, 2);
        // Kept in no member, so it only displays the source value and saveTo never reads it back.
        new TextField(grid, strings[5], item.get(strings[3]));

        amountField = new TextField(grid, strings[0], item.get(strings[1]), 250).markRequired();

        // Starts unchecked; saveTo stores its state formatted with Choice.YES_NO.
        checkBox = new CheckboxField(grid, strings[11], false);
    }
    
    @Override
    protected boolean saveTo(TObject item) {
        // A failed check returns before any put, so the target object is left unchanged.
        if (!isFormFieldValid(amountField))
            return false;
        
        item.put(strings[6], amountField.getValue());
        // The parameter shadows the field, so this.item is the source object and item is the
        // target being filled.
        item.put(strings[2], this.item.get(strings[2]));
        // Unlike the line above, this value is read under one key and stored under a different
        // key.
        item.put(strings[8], this.item.get(strings[9]));

        item.put(strings[7], checkBox.formatValue(Choice.YES_NO));
        return true;
    }
    
    @Override
    protected boolean apply() {
        // defaultObject is filled in place; failed validation stops before the context is asked
        // for a result.
        if (!saveTo(defaultObject))
            return false;
        
        try {
            setResult(context.toFormResult(defaultObject));
        } catch (ServiceException ex) {
            WidgetFactory.showError(ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Keys and labels looked up by index throughout the class, filled once by the static
     * initializer below.
     */
    private static final String[] strings;

    // Decodes the packed string table: each packed source holds length-prefixed chunks
    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0012';
        int position = -1;
        int key = 48;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 42;
                    break;
                default:
                    mask = 82;
                    break;
                }
                // Each char is XORed with the source key combined with a mask that cycles through
                // seven values by index modulo 7.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // The char after a chunk gives the next chunk's length; when the first source runs
            // out, the loop switches to the second source with its own key and starting length,
            // and running out again ends it.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0010';
            position = -1;
            key = 95;
        }
        strings = decoded;
    }
}
