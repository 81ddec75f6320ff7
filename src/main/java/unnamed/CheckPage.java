package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class CheckPage extends BasePage {
    final ReportModel owner;
    private static final String[] strings;

    static {
        String[] decoded = new String[41];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0016';
        int position = -1;
        int key = 31;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            // each character is xor-ed with the part key and a 7-entry mask table
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 126;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0002';
            position = -1;
            key = 24;
            lastPart = true;
        }
        strings = decoded;
    }

    CheckPage(ReportModel model, Composite parent, String[] columns) {
        this.owner = model;
        super(parent, columns);
    }

    @Override
    protected void initWidgets() {
        addButton(strings[9]).addListener(SWT.Selection, (Listener & Serializable) event -> new DetailDialog3(this.owner.context).open());
        this.owner.summary = new LabelBuilder(statusArea, strings[28], "").build();
        this.owner.checkbox = new CheckboxField(filterArea, strings[30], true);
        this.owner.checkbox.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        addSeparator();
        this.owner.firstCombo = new ComboField2(filterArea, new ComboOptions(this.owner.firstItems).setLabel(strings[17]));
        this.owner.firstCombo.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        this.owner.secondCombo = new ComboField2(filterArea, new ComboOptions(this.owner.secondItems).setLabel(strings[15]));
        this.owner.secondCombo.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        finishFilters();
    }

    @Override
    protected void updateSummary() {
        TResult result = getResult();
        if (!result.isEmpty()) {
            long count = result.stream().filter(it -> {
                return it.getBool(strings[7]);
            }).count();
            this.owner.summary.setValue(count + strings[10] + MyShop.round(Double.valueOf(((double) (count * 100L)) / result.size()), 1) + "");
        }
        statusArea.layout();
    }

    @Override
    protected TResult loadResult() {
        try {
            TResult result = this.owner.context.fetchResult(false);
            this.owner.context.setResult(result);
            return result;
        } catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    @Override
    protected boolean acceptRow(TObject row) {
        int secondIndex = this.owner.secondCombo.getSelectionIndex();
        if (secondIndex != 0
                && !row.equalsAny(strings[38], new String[]{this.owner.secondCombo.getText()})) {
            return false;
        }
        int selectedFilterIndex = this.owner.firstCombo.getSelectionIndex();
        boolean matchesFirstFilter = row.getInt(strings[16]) == 2 && selectedFilterIndex == 1;
        boolean matchesSecondFilter = row.getInt(strings[40]) == 0 && selectedFilterIndex == 2;
        boolean matchesThirdFilter = row.getInt(strings[40]) == 1 && selectedFilterIndex == 3;
        if (selectedFilterIndex != 0 && !matchesFirstFilter && !matchesSecondFilter && !matchesThirdFilter) {
            return false;
        }
        if (this.owner.checkbox.isChecked() && !row.getBool(strings[22])) {
            return false;
        }
        return matchesSearchText(row, new String[]{strings[14], strings[38],
                strings[33], strings[25], strings[36]});
    }

    @Override
    public String formatValue(TObject row, String col) {
        if (col.equalsIgnoreCase(strings[8])) {
            return Formatter.formatSize(row.get(col), Formatter.MB);
        }
        if (col.matches(strings[13])) {
            return ValueFormatter.format(row.get(col));
        }
        if (col.equalsIgnoreCase(strings[11])) {
            return DateFormats.formatDate(row);
        }
        if (col.equalsIgnoreCase(strings[19])) {
            return !row.getBool(strings[5])
                    ? DateFormats.formatTimestamp(row, col, 96)
                    : strings[27];
        }
        if (col.equalsIgnoreCase(strings[35])) {
            return row.get(col).toLowerCase();
        }
        return row.get(col);
    }

    @Override
    protected Color colorFor(TObject row, String col) {
        if (col.equalsIgnoreCase(strings[12]) && row.getBool(strings[7])) {
            return ColorPalette.RED.getColor();
        }
        if (col.equalsIgnoreCase(strings[6])) {
            return !row.get(strings[40]).equals("")
                    ? null
                    : ColorPalette.YELLOW2.getColor();
        }
        return null;
    }

    @Override
    protected void startRefresh() {
        new RefreshTask(this, this.owner.context).start();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onRowSelected(TObject row) {
    }

    @Override
    public void onRowChanged(TObject row) {
    }

    @Override
    protected void buildRow(Composite group, TObject row) {
        Composite composite = createDetailComposite();
        DateFormats.addInfoRow(this.owner.context, composite, row.get(strings[34]));
        DateFormats.addDetailRow(this.owner.context, composite, row.get(strings[31]));
        new FieldEditor(composite, strings[2], row.get(strings[26]));
    }
}
