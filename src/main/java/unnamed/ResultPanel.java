package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ColorPalette;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class ResultPanel extends BasePage {
    
    private static final String[] strings;
    final TabbedSettingsPage state;
    
    // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked with its own key.
    static {
        final String[] decoded = new String[40];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0003';
        int key = 32;
        boolean secondBlock = false;
        int position = -1;
        while (true) {
            position++;
            decoded[count++] = ResultPanel.decode(data.substring(position, position + chunkLength), key);
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '"';
            position = -1;
            key = 15;
            secondBlock = true;
        }
        strings = decoded;
    }
    
    ResultPanel(final TabbedSettingsPage state, final Composite parent, final String[] parts) {
        this.state = state;
        super(parent, parts);
    }
    
    private void onPrimaryAction(final Event event) {
        this.reload(true);
    }
    
    private void onSecondaryAction(final Event event) {
        this.refresh();
    }
    
    private void onThirdAction(final Event event) {
        this.refresh();
    }
    
    @Override
    protected void buildUi() {
        this.createControls();
        this.state.daysCombo = new ComboField(filterArea, ResultPanel.strings[24], DateFormats.DEFAULT_FORMAT, ResultPanel.strings[37]).withWidth(120);
        this.state.daysCombo.addListener(SWT.Selection, (Listener & Serializable)this::onPrimaryAction);
        this.addSeparator();
        this.state.detailFilter = new ComboField2(filterArea, new ComboOptions(this.state.detailEntries).setFilter(ResultPanel.strings[11]));
        this.state.detailFilter.addListener(SWT.Selection, (Listener & Serializable)this::onSecondaryAction);
        this.addSeparator();
        this.state.configFilter = new ComboField2(filterArea, new ComboOptions(this.state.configEntries).setFilter(ResultPanel.strings[5]));
        this.state.configFilter.addListener(SWT.Selection, (Listener & Serializable)this::onThirdAction);
        this.state.countLabel = new LabelBuilder(statusArea, ResultPanel.strings[16], "").build();
        this.state.sizeLabel = new LabelBuilder(statusArea, ResultPanel.strings[23], "").build();
    }
    
    @Override
    protected TResult computeResult() {
        try {
            this.state.remoteResult = this.state.context.loadResult((this.state.daysCombo == null) ? 14 : this.state.daysCombo.getIntValue());
            return this.state.remoteResult;
        }
        catch (DataException ex) {
            WidgetFactory.showError(ex.getMessage());
            return null;
        }
    }
    
    @Override
    protected void showNodesShort() {
        this.state.context.open(NodeKind.NODESSHORT);
    }
    
    @Override
    protected void updateLabels() {
        final TResult result = this.getResult();
        this.state.countLabel.setValue(Formatter.formatNumber(result.getDisplayValue(ResultPanel.strings[39])) + ResultPanel.strings[0]);
        this.state.sizeLabel.setValue(Formatter.formatAmount(result.getRawValue(ResultPanel.strings[26]), Formatter.MB));
        statusArea.layout(true);
    }
    
    @Override
    protected boolean isValid(final TObject tObject) {
        if (!(this.state.configFilter.isEmpty() || tObject.equalsAny(ResultPanel.strings[29], new String[] { this.state.configFilter.getText() }))) {
            return false;
        }
        return (this.state.detailFilter == null || this.state.detailFilter.isEmpty() || !this.state.rootResult.find(ResultPanel.strings[18], tObject.get(ResultPanel.strings[32]), ResultPanel.strings[27], this.state.detailFilter.getText()).isEmpty()) && this.matchesAny(tObject, new String[] { ResultPanel.strings[32], ResultPanel.strings[2], ResultPanel.strings[13] });
    }
    
    @Override
    protected void runDialog() {
        new TitledActionGroup(this, ResultPanel.strings[6], this.state.context.getActions()).open();
    }
    
    @Override
    public void onDispose() {
    }
    
    @Override
    public void onLoad(final TObject tObject) {
    }
    
    @Override
    public void onSave(final TObject tObject) {
    }
    
    @Override
    protected Color colorFor(final TObject tObject, final String s) {
        return s.equalsIgnoreCase(ResultPanel.strings[19]) ? (tObject.isEmpty(s) ? null : ((Math.abs(tObject.getDouble(s)) < 30.0) ? ColorPalette.DARKGREEN.getColor() : ((tObject.getDouble(s) > 0.0) ? ColorPalette.RED.getColor() : ColorPalette.BLUE.getColor()))) : null;
    }
    
    @Override
    public String formatValue(final TObject tObject, final String s) {
        return s.equalsIgnoreCase(ResultPanel.strings[8]) ? Formatter.formatSize(tObject.get(s), Formatter.MB) : ((s.equalsIgnoreCase(ResultPanel.strings[4]) && !tObject.isEmpty(s)) ? ((Math.abs(tObject.getDouble(s)) < 30.0) ? ResultPanel.strings[25] : ((tObject.getDouble(s) > 0.0) ? ("" + Formatter.formatSize(tObject.get(s), Formatter.MB)) : ("" + Formatter.formatSize(Double.valueOf(Math.abs(tObject.getDouble(s))), Formatter.MB)))) : (s.equalsIgnoreCase(ResultPanel.strings[15]) ? tObject.getDisplayValue(s) : tObject.get(s)));
    }
    
    @Override
    protected void fillPanel(final Composite composite, final TObject tObject) {
        final Composite tab = this.createTab();
        DateFormats.addHeaderRow(this.state.context, tab, tObject.get(ResultPanel.strings[30]));
        DateFormats.addReferenceRow(this.state.context, tab, tObject.get(ResultPanel.strings[32]));
        new FieldEditor(tab, ResultPanel.strings[21], tObject.get(ResultPanel.strings[12]));
        new FieldEditor(tab, ResultPanel.strings[22], tObject.get(ResultPanel.strings[31]));
        new FieldEditor(tab, ResultPanel.strings[33], tObject.getDisplayValue(ResultPanel.strings[39]));
        new FieldEditor(tab, ResultPanel.strings[34], Formatter.formatAmount(tObject.get(ResultPanel.strings[26]), Formatter.MB));
    }
    
    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 112;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
