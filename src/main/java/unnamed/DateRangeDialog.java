/*
 * Shows records from the model's source that fall between a chosen start and end date, narrows
 * them by a combo selection and a text filter, and lays out a detail view for the selected record.
 * init puts a combo box, two date pickers and a confirm button into the filter area. The pickers
 * write the model's start and end dates, and the button calls reload(true); loadResults then
 * searches with those dates formatted by the startup timestamp formatter. Keys and labels
 * throughout come from the static strings table by fixed index.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateTimePicker;
import shop.FieldEditor;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DateRangeDialog extends BasePage {

    /**
     * Holds 49 entries filled by the static block, and every key and label below is read from it
     * by position.
     */
    private static final String[] strings;
    // Decodes the packed string table in two passes, each with its own key.
    static {
        String[] stringArray = new String[49];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Gives the length of the first chunk only; each later length is read from the packed
        // character that follows the previous chunk.
        int chunkLength = 20;
        // Starts at -1 because the loop increments before slicing, so the first chunk starts at 0
        // and each later start skips over its length character.
        int offset = -1;
        int key = 64;
        boolean secondPass = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                // Picks one of seven salts by position within the chunk, and each character is
                // XORed with key XOR salt; for example, index 8 gives 8 % 7 = 1, so salt 79 is
                // used.
                switch (index % 7) {
                    case 0:
                        salt = 102;
                        break;
                    case 1:
                        salt = 79;
                        break;
                    case 2:
                        salt = 103;
                        break;
                    case 3:
                        salt = 100;
                        break;
                    case 4:
                        salt = 73;
                        break;
                    case 5:
                        salt = 124;
                        break;
                    default:
                        salt = 69;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            // Interning lets equal entries share one String instance.
            stringArray[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // When the first table is used up, the state is reset once to a second table with key
            // 78 and a first chunk of 32; running out a second time ends the loop.
            if (secondPass) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 32;
            offset = -1;
            key = 78;
            secondPass = true;
        }
        strings = stringArray;
    }

    /**
     * Returns the same exception unchanged, so callers can write throw unwrap(e) and rethrow it as
     * it is.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }
    /**
     * Shared with the callbacks: init stores the combo field here, accept reads it, and the
     * pickers overwrite its dates.
     */
    final DateRangeModel model;

    DateRangeDialog(DateRangeModel model, Composite parent, String[] columns, EnumSet options) {
        super(parent, columns, options);
        this.model = model;
    }

    @Override
    protected void init() {
        this.createLayout();
        // Stored on the model rather than locally, because accept calls isNone and getValue on it
        // later; accept therefore depends on init having run.
        this.model.comboField = new ComboField2(filterArea, new ComboOptions(this.model.options).setFilter(strings[32]));
        this.model.comboField.addListener(SWT.Selection, (Listener & Serializable)this::onRefresh);
        // LocalDate.from throws a DateTimeException if the model date carries no calendar date.
        DateTimePicker startPicker = new DateTimePicker(filterArea, strings[37], LocalDate.from(this.model.startDate));
        startPicker.addListener(SWT.Selection, (Listener & Serializable)event -> this.onStartChanged(startPicker, event));
        DateTimePicker endPicker = new DateTimePicker(filterArea, strings[11], LocalDate.from(this.model.endDate));
        endPicker.addListener(SWT.Selection, (Listener & Serializable)event -> this.onEndChanged(endPicker, event));
        WidgetFactory.getButton(filterArea).addListener(SWT.Selection, (Listener & Serializable)this::onConfirm);
    }

    @Override
    protected TResult loadResults() {
        try {
            // Passes an empty first argument and the current range as timestamps; on a
            // ServiceException it shows the message and returns null instead of results.
            return this.model.source.search("", this.model.startDate.format(Startup.timestampFormatter), this.model.endDate.format(Startup.timestampFormatter));
        }
        catch (ServiceException serviceException) {
            WidgetFactory.showError(serviceException.getMessage());
            return null;
        }
    }

    @Override
    protected TObject getDefaultObject() {
        return this.model.source.getObject(strings[36]);
    }

    @Override
    protected void openFilterDialog() {
        new FilterDialog(this, this.model.source).open();
    }

    @Override
    public String getColumnText(TObject tObject, String string) {
        try {
            // Only the column matching strings[12], compared without regard to case, goes through
            // ValueFormatter; every other column returns the raw value.
            if (!string.equalsIgnoreCase(strings[12])) return tObject.get(string);
            return ValueFormatter.format(tObject.get(string));
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw DateRangeDialog.unwrap(illegalArgumentException);
        }
    }

    @Override
    public void addItem() {
    }

    @Override
    public void removeItem(TObject tObject) {
    }

    @Override
    public void editItem(TObject tObject) {
        // Editing rebuilds a result from the source and the chosen record and reloads with it,
        // while addItem and removeItem do nothing.
        this.reload(new ResultBuilder(this.model.source, tObject).build());
    }

    @Override
    protected boolean accept(TObject tObject) {
        try {
            // With a combo selection, a record must first match that value on field strings[46]
            // before the text filter is checked on three fields; with no selection, only the text
            // filter applies.
            if (!this.model.comboField.isNone()) {
                if (!tObject.equalsAny(strings[46], new String[]{this.model.comboField.getValue()})) return false;
                return this.matchesFilter(tObject, new String[]{strings[18], strings[26], strings[46]});
            }
            return this.matchesFilter(tObject, new String[]{strings[18], strings[26], strings[46]});
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw DateRangeDialog.unwrap(illegalArgumentException);
        }
    }

    @Override
    protected void createDetails(Composite composite, TObject tObject) {
        Composite composite2 = this.getDetailsArea();
        // Two two-column blocks share the details area: the first holds six fields and the second
        // holds the rest, including the optional ones.
        Composite composite3 = WidgetFactory.createColumns(composite2, 2);
        Composite composite4 = WidgetFactory.createColumns(composite2, 2);
        try {
            new FieldEditor(composite3, tObject.getQuoted(strings[4]), ValueFormatter.format(tObject.get(strings[4])));
            new FieldEditor(composite3, tObject.getQuoted(strings[24]), tObject.get(strings[46]));
            new FieldEditor(composite3, tObject.getQuoted(strings[14]), tObject.get(strings[26]));
            new FieldEditor(composite3, tObject.getQuoted(strings[25]), tObject.get(strings[8]));
            new FieldEditor(composite3, tObject.getQuoted(strings[30]), tObject.get(strings[7]));
            new FieldEditor(composite3, tObject.getQuoted(strings[15]), tObject.get(strings[13]));
            new FieldEditor(composite4, tObject.getQuoted(strings[35]), tObject.get(strings[5]));
            new FieldEditor(composite4, tObject.getQuoted(strings[43]), tObject.get(strings[27]));
            new FieldEditor(composite4, tObject.getQuoted(strings[6]), tObject.get(strings[38]));
            new FieldEditor(composite4, tObject.getQuoted(strings[33]), tObject.get(strings[45]));
            // The optional rows are added only when the record contains the key being tested.
            if (tObject.containsKey(strings[16])) {
                new FieldEditor(composite4, tObject.getQuoted(strings[34]), tObject.get(strings[34]));
            }
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw DateRangeDialog.unwrap(illegalArgumentException);
        }
        try {
            if (tObject.containsKey(strings[28])) {
                new FieldEditor(composite4, tObject.getQuoted(strings[2]), tObject.get(strings[2]));
            }
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw DateRangeDialog.unwrap(illegalArgumentException);
        }
        new FieldEditor(composite4, tObject.getQuoted(strings[48]), tObject.get(strings[20]));
        // A separate two-column section holds the last two fields below the column blocks.
        Composite composite5 = WidgetFactory.createSection(composite2, 2);
        WidgetFactory.setLayoutColumns(composite5, 2);
        new FieldEditor(composite5, tObject.getQuoted(strings[31]), tObject.get(strings[9]));
        new FieldEditor(composite5, tObject.getQuoted(strings[40]), tObject.get(strings[18]));
    }

    private void onConfirm(Event event) {
        this.reload(true);
    }

    /**
     * Stores the picker's end-of-day value; neither picker reloads, so a new range takes effect
     * only when the confirm button calls reload(true).
     */
    private void onEndChanged(DateTimePicker dateTimePicker, Event event) {
        this.model.endDate = dateTimePicker.getEndOfDay();
    }

    private void onStartChanged(DateTimePicker dateTimePicker, Event event) {
        this.model.startDate = dateTimePicker.getStartOfDay();
    }

    /**
     * A combo change calls refresh instead of reload(true), so it does not take the confirm path
     * that the button uses.
     */
    private void onRefresh(Event event) {
        this.refresh();
    }
}
