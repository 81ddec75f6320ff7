/*
 * Builds a modal options form from a source object and the rows of a caller page, then turns the
 * entered values into a result object. `buildFields` creates the inputs and prefills them from the
 * source and the page rows. Listeners on two of the inputs switch the combos on and off as the
 * user edits. `writeValues` copies only the enabled, non-empty inputs into a `TObject` under fixed
 * keys. `apply` runs `writeValues` on `defaultObject` and passes that object to `context.convert`,
 * whose output becomes the page result.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import app.Choice;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

public class OptionsPage3 extends BasePage2 {

    private TextField nameField;
    private ComboField firstCombo;
    private ComboField secondCombo;
    private ComboField thirdCombo;
    private CheckboxField flagBox;
    private CheckedSpinner countSpinner;
    private final TObject source;
    private final BasePage page;
    private TextField valueField;
    private TextField sizeField;
    private TextField limitField;
    /**
     * The second and third lists start with "", so an empty selection is possible. `writeValues`
     * omits a field with that selection.
     */
    private final ArrayList<String> firstChoices;
    private final ArrayList<String> secondChoices;
    private final ArrayList<String> thirdChoices;

    public OptionsPage3(AppContext2 pageContext, TObject source, BasePage page) {
        super(pageContext);
        this.firstChoices = new ArrayList<>(Arrays.asList(
          strings[36],
          strings[41],
          strings[27]
        ));
        this.secondChoices = new ArrayList<>(Arrays.asList(
          "",
          strings[16],
          strings[32]
        ));
        this.thirdChoices = new ArrayList<>(Arrays.asList(
          "",
          strings[22],
          strings[4]
        ));
        this.source = source;
        this.page = page;
        setTitle(strings[17]);
        setDescription(strings[10]);
        setModal(true);
    }

    @Override
    public void createControls(Composite parent) {
        this.buildFields(parent);
    }

    private void buildFields(Composite parent) {
        Composite composite = WidgetFactory.createGrid(parent, 2);
        this.nameField = new TextField(composite, strings[5], this.source.get(strings[12]));
        // The row values decide the prefill. Exactly one value goes into `valueField`. Several
        // values go into `sizeField` instead, and none leaves both empty.
        ArrayList<String> col1List = this.page.getRows().getValues(strings[31]);
        String valueText = col1List.size() == 1 ? col1List.get(0) : "";
        this.valueField = new TextField(composite, strings[25], valueText, 32);
        // Each edit enables both the first and second combos only while `valueField` is empty. The
        // lambda reads those fields when an event fires, not when it is registered, so they are
        // created later in this method.
        this.valueField.addListener(SWT.Modify, (Listener & Serializable) (e) -> {
            this.secondCombo.setEnabled(this.valueField.isEmpty());
            this.firstCombo.setEnabled(this.valueField.isEmpty());
        });
        this.secondCombo = new ComboField(composite, strings[38], this.secondChoices, strings[1]);
        // The first combo stays enabled only when the second combo's value equals `strings[1]`
        // (its initial selection) or `strings[28]`, compared ignoring case.
        this.secondCombo.addListener(SWT.Selection, (Listener & Serializable) (e) -> {
            this.firstCombo.setEnabled(this.secondCombo.getValue().equalsIgnoreCase(strings[1])
              || this.secondCombo.getValue().equalsIgnoreCase(strings[28]));
        });
        // The values are joined with no separator, so the row values "a" and "b" produce "ab".
        String sizeText = col1List.size() > 1 ? String.join("", col1List) : "";
        this.sizeField = new TextField(composite, strings[15], sizeText, 1000);
        this.limitField = new TextField(composite, strings[11], "", 1000);
        this.firstCombo = new ComboField(composite, strings[34], this.firstChoices, strings[35]);
        this.thirdCombo = new ComboField(composite, strings[9], this.thirdChoices, "");
        this.flagBox = new CheckboxField(composite, strings[33], false);
        // The spinner accepts counts from 1 to 9999.
        this.countSpinner = new CheckedSpinner(composite, strings[23], strings[44], strings[0], "", 1, 9999);
    }

    @Override
    protected boolean writeValues(TObject target) {
        // The name, the flag and the count are always written. Every other field is written only
        // when `isEnabled` reports it enabled, and most of them also only when non-empty.
        target.put(strings[37], this.nameField.getValue());
        if (this.isEnabled(this.valueField) && !this.valueField.isEmpty()) {
            target.put(strings[6], this.valueField.getValue());
        }

        // Unlike the other combos, the first combo is written whenever it is enabled, even with an
        // empty value.
        if (this.isEnabled(this.firstCombo)) {
            target.put(strings[40], this.firstCombo.getValue());
        }

        if (this.isEnabled(this.secondCombo) && !this.secondCombo.isEmpty()) {
            target.put(strings[8], this.secondCombo.getValue());
        }

        if (this.isEnabled(this.thirdCombo) && !this.thirdCombo.isEmpty()) {
            target.put(strings[2], this.thirdCombo.getValue());
        }

        // The checkbox state is stored as text via `formatValue(Choice.YES_NO)`, not as a boolean.
        target.put(strings[26], this.flagBox.formatValue(Choice.YES_NO));
        target.put(strings[14], this.countSpinner.getValueText());
        if (this.isEnabled(this.sizeField) && !this.sizeField.isEmpty()) {
            target.put(strings[30], this.sizeField.getValue());
        }

        if (this.isEnabled(this.limitField) && !this.limitField.isEmpty()) {
            target.put(strings[7], this.limitField.getValue());
        }

        return true;
    }

    @Override
    protected boolean apply() {
        try {
            // `writeValues` here always returns true, so the `false` return below is reached only
            // through the `DataException` handler.
            if (this.writeValues(this.defaultObject)) {
                this.setResult(context.convert(this.defaultObject));
                return true;
            }
        } catch (DataException ex) {
            // A `DataException` from writing or converting shows its message in an error dialog.
            // `apply` then returns false and no result is set.
            WidgetFactory.showError(ex.getMessage());
        }

        return false;
    }

    private static final String[] strings;

    static {
        // decodes the obfuscated string table, stored in two parts with different keys
        String[] strs = new String[45];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 7;
        int position = -1;
        int key = 50;
        int[] mask = {105, 69, 90, 30, 14, 76, 102};
        boolean lastPart = false;
        // The same two-part loop as the other page, but with its own keys, mask and starting
        // lengths, and filling 45 entries.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
            }
            strs[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 11;
            position = -1;
            key = 54;
            lastPart = true;
        }
        strings = strs;
    }
}
