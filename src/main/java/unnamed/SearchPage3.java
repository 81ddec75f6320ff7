/*
 * A searchable table page whose filter bar holds a type combo, start and end date-time pickers, a
 * search button and a hide checkbox, with each widget and the result stored on the shared
 * ProfilePanel model. Pressing search turns the pickers into timestamps, runs a SearchTask with
 * the chosen type, then reloads the table, while the checkbox only re-filters what is already
 * loaded. The BasePage overrides for filtering, formatting, colour and font decide per record or
 * column and read the same model widgets, so build must assign them first. fillDetails lays one
 * record's fields into three two-column grids plus a spanning extra grid.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import shop.BasePage;
import shop.CheckboxField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.FieldEditor;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class SearchPage3 extends BasePage {
    /**
     * Shared state holder: build stores its widgets here, the other methods read them back, and
     * ResultDialog and SearchTask are given the same model or page.
     */
    final ProfilePanel model;
    /**
     * Filled once by the static block; the labels, column keys, type names and messages in this
     * class are read from it by index.
     */
    private static final String[] strings;

    static {
        // Decodes the string table from two encoded blocks, each part prefixed by its length.
        String[] decoded = new String[86];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part's length is fixed here; position starts at -1 so the increment at the
        // loop top lands on 0, and later increments step past each length char.
        char partLength = 11;
        int position = -1;
        int key = 27;
        boolean secondBlock = false;
        while (true) {
            position++;
            String part = encoded.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            int index = 0;
            // A part of one char or fewer still makes one pass, because checkEnd starts false;
            // after that pass the normal index bound applies.
            boolean checkEnd = chars.length > 1;
            while (!checkEnd || index < chars.length) {
                int mask;
                // The mask repeats with period 7 over a part's characters and is combined with the
                // current block key before the XOR.
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 45;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
                checkEnd = true;
            }
            // Interning makes equal decoded entries share one instance.
            decoded[count++] = new String(chars).intern();
            position += partLength;
            // A length char follows the part just read, so read it and decode the next part of the
            // same block.
            if (position < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            // At the end of the first block the state resets to the second block's own length, key
            // and start; after the second block ends the loop exits.
            if (secondBlock) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            partLength = 6;
            position = -1;
            key = 77;
            secondBlock = true;
        }
        strings = decoded;
    }

    SearchPage3(ProfilePanel profilePanel, Composite composite, String[] columns, EnumSet enumSet) {
        this.model = profilePanel;
        super(composite, columns, enumSet);
    }

    @Override // shop.BasePage
    protected void build() {
        // The extra button opens a ResultDialog on the shared model, independent of the search.
        extra(strings[53]).addListener(SWT.Selection, (Listener & Serializable) event -> {
            new ResultDialog(this.model).open();
        });
        createToolbar();
        this.model.typeCombo = new ComboField2(filterArea, new ComboOptions(this.model.typeItems).setFilter(strings[14]).setVisibleItems(30).setWidth(170));
        this.model.typeCombo.getCombo().setVisibleItemCount(30);
        Composite composite = WidgetFactory.createGrid(filterArea, 4);
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        // The window defaults to 12 hours back and 2 hours ahead with minutes zeroed but seconds
        // kept; at 09:10:20 it gives the previous day 21:00:20 to 11:00:20.
        LocalDateTime start = LocalDateTime.now().minusHours(12L).withMinute(0);
        this.model.startDate = new DateTimePicker(composite, strings[15], LocalDate.from(start));
        this.model.startTime = new DateTimePicker(composite, "", LocalTime.from(start));
        LocalDateTime end = LocalDateTime.now().plusHours(2L).withMinute(0);
        this.model.endDate = new DateTimePicker(composite, strings[2], LocalDate.from(end));
        this.model.endTime = new DateTimePicker(composite, "", LocalTime.from(end));
        Button searchButton = WidgetFactory.createSearchButton(filterArea);
        searchButton.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        // A new query runs first, then reload(true) redraws the table from the result it left on
        // the model.
        searchButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
            submitSearch();
            reload(true);
        });
        this.model.hideCheckbox = new CheckboxField(filterArea, strings[9], false);
        // Toggling the checkbox only re-filters loaded rows through matchesFilter; no query is
        // sent.
        this.model.hideCheckbox.addListener(SWT.Selection, (Listener & Serializable) event -> {
            refresh();
        });
        // Runs after every widget that the filtering and formatting overrides read has been
        // assigned.
        createTable();
    }

    @Override // shop.BasePage
    protected TResult getResult() {
        return this.model.result;
    }

    private void submitSearch() {
        // Date and time pickers are merged into one value before formatting, so a start and end on
        // different days stay ordered.
        String start = DateTimePicker.combine(this.model.startDate, this.model.startTime).format(Startup.timestampFormatter);
        String end = DateTimePicker.combine(this.model.endDate, this.model.endTime).format(Startup.timestampFormatter);
        String type = "";
        // Cleared before the task so only messages from this search are shown below.
        this.model.message = "";
        // The type stays empty when nothing is selected or the text equals one fixed entry,
        // passing no type restriction to the task.
        if (!this.model.typeCombo.isNone()) {
            if (!this.model.typeCombo.getText().equalsIgnoreCase(strings[35])) {
                type = this.model.typeCombo.getText();
            }
        }
        new SearchTask(this, type, start, end).execute();
        // Reads the count after execute returns and warns once it reaches 20000, e.g. exactly
        // 20000 rows triggers the message.
        if (20000 <= this.model.result.getCount()) {
            WidgetFactory.showMessage(strings[37]);
        }
        if (!this.model.message.isEmpty()) {
            WidgetFactory.showMessage(this.model.message);
        }
    }

    @Override // shop.BasePage
    protected TObject getRecord() {
        // Each call makes a new object of one fixed type from the model context.
        return this.model.context.createObject(strings[81]);
    }

    @Override // shop.BasePage
    protected void showResults() {
        new TitledActionGroup(this, strings[80], this.model.context.getDescription()).open();
    }

    @Override // shop.BasePage
    public void onShow() {
    }

    @Override // shop.BasePage
    public void onRowSelected(TObject tObject) {
    }

    @Override // shop.BasePage
    public void onRowChanged(TObject tObject) {
    }

    @Override // shop.BasePage
    protected boolean matchesFilter(TObject tObject) {
        // With the checkbox ticked, records whose flag column is true are dropped; the same flag
        // makes unflagged rows bold in fontFor.
        if (this.model.hideCheckbox.isChecked() && tObject.getBool(strings[29])) {
            return false;
        }
        // A record must also pass the page's text search over these eight columns before the type
        // test.
        if (!containsText(tObject, strings[69], strings[30], strings[79], strings[70], strings[3], strings[59], strings[33], strings[17])) {
            return false;
        }
        String selected = this.model.typeCombo.getText();
        String type = tObject.get(strings[70]).trim();
        // No selection or an exact case-insensitive type match passes; the four group tests below
        // let one selection accept either of two type values.
        boolean matchesSelection = this.model.typeCombo.isNone() || selected.equalsIgnoreCase(type);
        boolean matchesFirstGroup = selected.equalsIgnoreCase(strings[82]) && (type.equalsIgnoreCase(strings[21]) || type.equalsIgnoreCase(strings[10]));
        boolean matchesSecondGroup = selected.equalsIgnoreCase(strings[56]) && (type.equalsIgnoreCase(strings[40]) || type.equalsIgnoreCase(strings[41]));
        boolean matchesThirdGroup = selected.equalsIgnoreCase(strings[36]) && (type.equalsIgnoreCase(strings[62]) || type.equalsIgnoreCase(strings[52]));
        boolean matchesFourthGroup = selected.equalsIgnoreCase(strings[8]) && (type.equalsIgnoreCase(strings[68]) || type.equalsIgnoreCase(strings[63]));
        // Upper-cased before contains, so this test ignores the description's case but compares
        // against the stored entry as written.
        String description = tObject.get(strings[69]).toUpperCase();
        boolean matchesDescription = selected.equalsIgnoreCase(strings[22]) && description.contains(strings[7]);
        // A record is kept if any one of the six tests holds.
        return matchesSelection || matchesFirstGroup || matchesSecondGroup || matchesThirdGroup || matchesFourthGroup || matchesDescription;
    }

    @Override // shop.BasePage
    public String formatValue(TObject tObject, String str) {
        // Each branch handles one column key case-insensitively; any other column falls through to
        // its raw value.
        if (str.equalsIgnoreCase(strings[29])) {
            return yesNo(tObject.getBool(str));
        }
        if (str.equalsIgnoreCase(strings[44])) {
            return formatWith(tObject.get(str), DateFormats.formatFor(tObject));
        }
        if (str.equalsIgnoreCase(strings[85])) {
            // Zero or negative amounts show as blank instead of a formatted zero.
            if (tObject.getLong(str) <= 0L) {
                return "";
            }
            return Formatter.format(tObject.get(str), Formatter.AMOUNT);
        }
        if (str.equalsIgnoreCase(strings[50])) {
            return tObject.getDisplay(str);
        }
        if (str.equalsIgnoreCase(strings[3])) {
            // Splitting on the empty pattern yields single characters, so only the first is shown;
            // an empty value gives an empty string.
            return tObject.get(str).split("")[0];
        }
        if (str.equalsIgnoreCase(strings[76])) {
            // A zero number shows blank; any other value is shown unformatted.
            return tObject.getNumber(str).doubleValue() != 0.0d ? tObject.get(str) : "";
        }
        return tObject.get(str);
    }

    @Override // shop.BasePage
    protected Color foregroundColor(TObject tObject, String str) {
        // Only this boolean column gets a colour from colorFor; null leaves other cells at the
        // default.
        return str.equalsIgnoreCase(strings[72]) ? colorFor(tObject.getBool(str)) : null;
    }

    @Override // shop.BasePage
    protected Font fontFor(TObject tObject, String str) {
        // Bold marks records whose flag column is false, the opposite of the rows the hide
        // checkbox removes.
        if (str.equalsIgnoreCase(strings[29]) && !tObject.getBool(strings[29])) {
            return boldFont;
        }
        return null;
    }

    @Override // shop.BasePage
    protected void fillDetails(Composite composite, TObject tObject) {
        // A three-column detail area, each column a two-column label and value grid.
        Composite detailArea = createDetailArea(3);
        Composite firstColumn = WidgetFactory.createGrid(detailArea, 2);
        Composite secondColumn = WidgetFactory.createGrid(detailArea, 2);
        Composite thirdColumn = WidgetFactory.createGrid(detailArea, 2);
        // Combines two record fields with a fixed separator into one value.
        new FieldEditor(firstColumn, tObject.getLabel(strings[77]), tObject.get(strings[70]) + strings[38] + tObject.get(strings[84]) + "");
        new FieldEditor(firstColumn, tObject.getLabel(strings[43]), ValueFormatter.format(tObject.get(strings[44])));
        new FieldEditor(firstColumn, tObject.getLabel(strings[73]), ValueFormatter.formatShort(tObject.get(strings[19])));
        new FieldEditor(firstColumn, tObject.getLabel(strings[47]), tObject.get(strings[3]));
        new FieldEditor(firstColumn, strings[60], tObject.get(strings[5]));
        // These two amount rows appear only when the record has the tested key set.
        if (tObject.isSet(strings[65])) {
            new FieldEditor(firstColumn, tObject.getLabel(strings[25]), Formatter.formatFull(tObject.get(strings[25]), Formatter.AMOUNT));
        }
        if (tObject.isSet(strings[20])) {
            new FieldEditor(firstColumn, tObject.getLabel(strings[58]), Formatter.formatFull(tObject.get(strings[58]), Formatter.AMOUNT));
        }
        new FieldEditor(secondColumn, tObject.getLabel(strings[31]), tObject.get(strings[50]));
        new FieldEditor(secondColumn, tObject.getLabel(strings[13]), tObject.get(strings[61]));
        new FieldEditor(secondColumn, tObject.getLabel(strings[45]), Formatter.formatFull(tObject.get(strings[85]), Formatter.AMOUNT));
        new FieldEditor(secondColumn, strings[23], tObject.get(strings[34]) + strings[66]);
        // The label here is read from a record value, not from getLabel.
        new FieldEditor(secondColumn, tObject.get(strings[46]), tObject.get(strings[67]) + strings[74]);
        new FieldEditor(secondColumn, strings[28], tObject.get(strings[55]));
        new FieldEditor(secondColumn, strings[18], tObject.get(strings[32]));
        new FieldEditor(thirdColumn, tObject.getLabel(strings[49]), tObject.getFormatted(strings[33]));
        new FieldEditor(thirdColumn, tObject.getLabel(strings[48]), tObject.getFormatted(strings[17]));
        new FieldEditor(thirdColumn, tObject.getLabel(strings[64]), tObject.getFormatted(strings[12]));
        new FieldEditor(thirdColumn, tObject.getLabel(strings[78]), tObject.get(strings[42]));
        new FieldEditor(thirdColumn, tObject.getLabel(strings[27]), tObject.get(strings[39]));
        // A fourth grid made to span four cells so it sits below the three columns.
        Composite extraColumn = WidgetFactory.createGrid(detailArea, 2);
        WidgetFactory.setSpan(extraColumn, 4);
        // Records whose type matches this pattern get their details from DateFormats.addDetails;
        // all others show just the description field.
        if (tObject.get(strings[70]).matches(strings[26])) {
            DateFormats.addDetails(this.model.context, extraColumn, tObject.get(strings[6]));
        } else {
            new FieldEditor(extraColumn, tObject.getLabel(strings[69]), tObject.get(strings[69]));
        }
    }
}
