package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.ColorPalette;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class UsagePanel extends BasePage {
    
    final FormContext state;
    private static final String[] strings;
    
    // Decodes the string table: length-prefixed chunks, each char XORed with a key and a rotating mask
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '"';
        int offset = -1;
        int key = 45;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 111;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            data = "";
            dataLength = "".length();
            chunkLength = '\u0002';
            offset = -1;
            key = 49;
        }
        strings = decoded;
    }
    
    UsagePanel(final FormContext state, final Composite parent, String[] colNames, final EnumSet type) {
        // assigned before super() because the base constructor may already call init()
        this.state = state;
        super(parent, colNames, type);
    }
    
    @Override
    protected void init() {
        createHeader();
        createToolbar();
        addButton(strings[14]).addListener(SWT.Selection, (Listener & Serializable)event -> {
            loadAndConfirm();
            setModified(true);
        });
        
        state.combo = new ComboField(filterArea, strings[32], DateFormats.PERIODS, strings[9]);
        state.combo.addListener(SWT.Selection, (Listener & Serializable)event -> {
            loadAndConfirm();
            setModified(true);
        });
        
        createSeparator();
        
        ComboOptions comboOptions = new ComboOptions(state.controller.options).setLabel(strings[18]);
        state.secondCombo = new ComboField2(filterArea, comboOptions);
        state.secondCombo.addListener(SWT.Selection, (Listener & Serializable)event -> refresh());
        
        state.valueLabel = new LabelBuilder(statusArea, strings[17], "").build();
        state.totalLabel = new LabelBuilder(statusArea, strings[28], "").build();
        if (Session.getInstance().getMainSize().x < 1300) {
            state.combo.setWidth(100);
            state.secondCombo.setWidth(100);
        }
    }
    
    @Override
    protected TResult getResult() {
        return state.result;
    }
    
    @Override
    protected void refreshLabels() {
        TResult result = currentResult();
        state.valueLabel.setValue(Formatter.formatNumber(result.getValue(strings[27])) + " ");
        state.totalLabel.setValue(Formatter.formatAmount(result.sum(strings[24]), Formatter.MB));
        statusArea.layout(true);
    }
    
    @Override
    protected boolean accepts(TObject item) {
        if (!DateFormats.matches(state.secondCombo, item)) return false;
        if (!matchesSearch(item,
                strings[6],
                strings[29],
                strings[1],
                strings[13])) return false;
        return true;
    }
    
    @Override
    protected void openDetails() {
        new TitledActionGroup(this, strings[25]).show();
    }
    
    @Override
    protected Color colorFor(TObject item, String fieldName) {
        if (fieldName.equalsIgnoreCase(strings[8]) && !item.isBlank(fieldName)){
            if (Math.abs(item.getDouble(fieldName)) < 30)
                return ColorPalette.DARKGREEN.toColor();
            if (item.getDouble(fieldName) > 0)
                return ColorPalette.RED.toColor();
            return ColorPalette.BLUE.toColor();
        }
        if (fieldName.equalsIgnoreCase(strings[30])) return Colors.HIGHLIGHT;
        return null;
    }
    
    @Override
    public String formatValue(TObject item, String fieldName) {
        if (fieldName.equalsIgnoreCase(strings[16]))
            return DateFormats.format(item.getInt(fieldName));
        if (fieldName.equalsIgnoreCase(strings[2]))
            return Formatter.formatSize(item.get(fieldName), Formatter.MB);
        if (fieldName.equalsIgnoreCase(strings[11]) && !item.isBlank(fieldName)) {
            if (Math.abs(item.getDouble(fieldName)) < 30) return strings[19];
            if (item.getDouble(fieldName) > 0) return "" + Formatter.formatSize(item.get(fieldName), Formatter.MB);
            return "" + Formatter.formatSize(Math.abs(item.getDouble(fieldName)), Formatter.MB);
        }
        if (fieldName.equalsIgnoreCase(strings[21])) return item.getFormatted(fieldName);
        return item.get(fieldName);
    }
    
    @Override
    protected void decorateRow(Composite parent, TObject item) {
        state.controller.addButtons(createCell(1), item);
    }
    
    private void loadAndConfirm() {
        ItemLoader loader = new ItemLoader(state.controller.source);
        if (!loader.load()) return;
        int days = state.combo.getIntValue();
        state.result.clear();
        new ConfirmDialog(this, strings[10], "", loader, days).open();
    }
    
    @Override public void dispose() {}
    @Override public void onSelectionChanged(TObject value) {}
    @Override public void onItemChanged(TObject item) {}
}
