package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.Startup;

import app.report.Session;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.EventType;
import shop.FieldEditor;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class RecordListPage extends BasePage {
    final LinkedHashMap resultCounts;

    final PageContext2 context;

    private static final String[] strings;

    static {
        // Decodes the string table used by this page.
        String[] decoded = new String[60];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int offset = -1;
        outer: while (true) {
            int key = 1;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int mode = stage;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int end = length;
                char[] buffer = chars;
                int currentKey = key;
                int decoding;
                if (length <= 1) {
                    decoding = 0;
                }
                else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        if (end <= index) {
                            String value = new String(buffer).intern();
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0004';
                                    offset = -1;
                                    break;
                            }
                            key = 42;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int xorKey = currentKey;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char original = target[position];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 25;
                                break;
                            case 1:
                                mask = 55;
                                break;
                            case 2:
                                mask = 42;
                                break;
                            case 3:
                                mask = 17;
                                break;
                            case 4:
                                mask = 56;
                                break;
                            case 5:
                                mask = 14;
                                break;
                            default:
                                mask = 42;
                                break;
                        }
                        target[position] = (char) (original ^ (xorKey ^ mask));
                        index++;
                        if (currentKey != 0) {
                            decoding = 1;
                            break;
                        }
                        xorKey = currentKey;
                        target = buffer;
                        position = currentKey;
                    }
                }
            }
        }
    }

    RecordListPage(final PageContext2 context, final Composite composite, final PageContext pageContext, final LinkedHashMap resultCounts) {
        super(composite, pageContext);
        this.context = context;
        this.resultCounts = resultCounts;
    }

    @Override
    protected void init() {
        try {
            this.createToolbar();
            if (this.context.owner.permissions.canClear()) {
                this.addToolbarButton(RecordListPage.strings[57]).addListener(SWT.Selection, (Listener & Serializable) event -> {
                    final boolean alternate = RuntimeFlags.isAlternate();
                    final String selection;
                    if (this.context.filterCombo.isNone()) {
                        selection = RecordListPage.strings[59];
                    }
                    else {
                        selection = RecordListPage.strings[28] + this.context.filterCombo.getText();
                    }
                    if (!WidgetFactory.confirm(RecordListPage.strings[16] + selection)) {
                        return;
                    }
                    if (this.context.filterCombo.getSelectionIndex() == 0) {
                        Startup.monitor.acknowledgeAll();
                        if (alternate) {
                            Startup.monitor.acknowledgeAllOf(this.context.filterCombo.getSelectedValue());
                        }
                    }
                    else {
                        Startup.monitor.acknowledgeAllOf(this.context.filterCombo.getSelectedValue());
                    }
                    this.reload(true);
                });
            }
        }
        catch (IllegalArgumentException cause) {
            throw wrap(cause);
        }
        final Composite filterArea = this.filterArea;
        final String[] strings = RecordListPage.strings;
        this.context.firstStatusCheck = new CheckboxField(filterArea, strings[50], true);
        this.context.firstStatusCheck.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        this.context.secondStatusCheck = new CheckboxField(filterArea, strings[54], true);
        this.context.secondStatusCheck.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        this.addSeparator();
        (this.context.filterCombo = new ComboField2(filterArea, new ComboOptions(this.context.owner.source).setFilter(strings[44]))).addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
        this.createTable();
        this.scheduleRefresh(strings[12], 240000);
    }

    private void countByStatus(final TResult tResult) {
        final boolean countAll = RuntimeFlags.isDefault();
        this.resultCounts.clear();
        for (final TObject tObject : tResult) {
            final String status = tObject.get(RecordListPage.strings[22]).toUpperCase();
            int count;
            try {
                count = this.resultCounts.containsKey(status) ? ((Integer) this.resultCounts.get(status)).intValue() + 1 : 1;
            }
            catch (IllegalArgumentException ex) {
                throw wrap(ex);
            }
            this.resultCounts.put(status, count);
            if (!countAll) {
                break;
            }
        }
    }
    
    @Override
    protected TResult loadRecords() {
        final TResult result = Startup.monitor.getEvents();
        result.filter(tObject -> {
            try {
                return tObject.getInt(RecordListPage.strings[30]) == 0;
            }
            catch (IllegalArgumentException thrown) {
                throw wrap(thrown);
            }
        });
        result.addColumn(RecordListPage.strings[32], "");
        return result.sortBy(RecordListPage.strings[20]).sortBy(RecordListPage.strings[45]);
    }

    @Override
    protected void updateSummary() {
        String failed;
        this.countByStatus(this.loadRecords());
        WidgetFactory.clear(statusArea);
        try {
            WidgetFactory.addSummaryItem(statusArea, RecordListPage.strings[53], EventType.EVENT_MISSED.getColor(), this.resultCounts.containsKey(RecordListPage.strings[39]) ? String.valueOf(this.resultCounts.get(RecordListPage.strings[39])) : "");
            failed = this.resultCounts.containsKey(RecordListPage.strings[47]) ? String.valueOf(this.resultCounts.get(RecordListPage.strings[47])) : "";
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
        final String[] strings = RecordListPage.strings;
        WidgetFactory.addSummaryItem(statusArea, strings[49], EventType.EVENT_FAILED.getColor(), failed);
        statusArea.layout();
        this.context.owner.setStatus(strings[34], this.context.owner.formatCount(this.getTable().getItemCount()));
    }

    @Override
    protected boolean isVisible(final TObject tObject) {
        final String upperCase = tObject.get(RecordListPage.strings[22]).toUpperCase();
        try {
            if (!this.context.firstStatusCheck.isChecked() && upperCase.equals(RecordListPage.strings[35])) {
                return false;
            }
        }
        catch (IllegalArgumentException ex2) {
            try {
                throw wrap(ex2);
            }
            catch (IllegalArgumentException ex3) {
                throw wrap(ex3);
            }
        }
        Label_0100: {
            try {
                if (this.context.secondStatusCheck.isChecked()) {
                    break Label_0100;
                }
                if (upperCase.equals(RecordListPage.strings[24])) {
                    return false;
                }
            }
            catch (IllegalArgumentException ex4) {
                try {
                    throw wrap(ex4);
                }
                catch (IllegalArgumentException ex5) {
                    throw wrap(ex5);
                }
            }
        }
        try {
            if (!DateFormats.matchesFilter(this.context.filterCombo, tObject)) {
                return false;
            }
        }
        catch (IllegalArgumentException ex6) {
            throw wrap(ex6);
        }
        try {
            if (!this.matchesSearch(tObject, RecordListPage.strings[7], RecordListPage.strings[19], RecordListPage.strings[3], RecordListPage.strings[38])) {
                return false;
            }
        }
        catch (IllegalArgumentException ex7) {
            throw wrap(ex7);
        }
        return true;
    }

    @Override
    protected void runAction() {
        try {
            if (this.context.owner.permissions.canRun()) {
                new RefreshAction(this.context, this).open();
            }
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
    }
    
    @Override
    protected Color getBackground(final TObject tObject, final String column) {
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[23])) {
                return DateFormats.statusColor(tObject.get(RecordListPage.strings[22]));
            }
            return null;
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
    }

    @Override
    protected Color getForeground(final TObject tObject, final String column) {
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[23])) {
                return ColorPalette.WHITE.getColor();
            }
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[26])) {
                return Colors.accent;
            }
            return null;
        }
        catch (IllegalArgumentException ex2) {
            throw wrap(ex2);
        }
    }

    @Override
    protected Font getFont(final TObject tObject, final String column) {
        try {
            if (column.matches(RecordListPage.strings[23])) {
                return BasePage.boldFont;
            }
            return null;
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
    }

    @Override
    public String getText(final TObject tObject, final String column) {
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[5])) {
                return DateFormats.formatInteger(tObject.getInt(column));
            }
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[41])) {
                return ValueFormatter.format(tObject.get(column));
            }
        }
        catch (IllegalArgumentException ex2) {
            throw wrap(ex2);
        }
        Label_0144: {
            try {
                if (!column.equalsIgnoreCase(RecordListPage.strings[8])) {
                    break Label_0144;
                }
                if (tObject.isBlank(RecordListPage.strings[45])) {
                    return "";
                }
            }
            catch (IllegalArgumentException ex3) {
                try {
                    throw wrap(ex3);
                }
                catch (IllegalArgumentException ex4) {
                    throw wrap(ex4);
                }
            }
            try {
                return ValueFormatter.format(tObject.get(column));
            }
            catch (IllegalArgumentException ex5) {
                throw wrap(ex5);
            }
        }
        try {
            if (column.matches(RecordListPage.strings[25])) {
                return ValueFormatter.format(tObject.get(column));
            }
        }
        catch (IllegalArgumentException ex6) {
            throw wrap(ex6);
        }
        try {
            if (column.equalsIgnoreCase(RecordListPage.strings[37])) {
                return tObject.get(column) + RecordListPage.strings[13];
            }
        }
        catch (IllegalArgumentException ex7) {
            throw wrap(ex7);
        }
        return tObject.get(column);
    }
    
    @Override
    protected void viewDetail(final Composite composite, final TObject tObject) {
        final Composite detailArea = this.createDetailArea(1);
        final Composite headerArea = WidgetFactory.createGrid(detailArea, 3);
        final Composite fieldArea = WidgetFactory.createGrid(detailArea, 2);
        this.context.owner.addDetailHeader(headerArea, tObject);
        WidgetFactory.setMinHeight(headerArea, 20);
        final Button button = WidgetFactory.createButton(headerArea, RecordListPage.strings[11]);
        WidgetFactory.setSizeHint(button, 160);
        button.addListener(SWT.Selection, (Listener & Serializable) event -> {
            Startup.monitor.acknowledge(tObject.getInt(RecordListPage.strings[40]));
            this.reload(true);
        });
        try {
            DateFormats.renderForm(new AppContext2(DateFormats.resolve(tObject.getInt(RecordListPage.strings[26]))), fieldArea, tObject.get(RecordListPage.strings[58]));
        }
        catch (ServiceException ex) {
            WidgetFactory.showError(ex.getMessage());
        }
        new FieldEditor(fieldArea, RecordListPage.strings[55], tObject.get(RecordListPage.strings[17]));
        new FieldEditor(fieldArea, RecordListPage.strings[6], tObject.get(RecordListPage.strings[48]));
        new FieldEditor(fieldArea, RecordListPage.strings[33], tObject.get(RecordListPage.strings[31]));
        WidgetFactory.createLabel(fieldArea, RecordListPage.strings[0]);
        final Text text = new Text(fieldArea, 2114);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.setText(DateFormats.toText(tObject.get(RecordListPage.strings[1])));
        WidgetFactory.setSizeHint(text, 45);
    }
    
    @Override
    public void onAdd() {
    }
    
    @Override
    public void onEdit(final TObject tObject) {
    }
    
    @Override
    public void onDelete(final TObject tObject) {
        try {
            if (Session.getInstance().isStaff()) {
                return;
            }
        }
        catch (IllegalArgumentException ex) {
            throw wrap(ex);
        }
        try {
            if (WidgetFactory.confirm(RecordListPage.strings[56])) {
                this.getSelection().getInts(RecordListPage.strings[46]).forEach(id -> Startup.monitor.acknowledge(id));
                this.reload(true);
            }
        }
        catch (IllegalArgumentException ex2) {
            throw wrap(ex2);
        }
    }

    private static IllegalArgumentException wrap(final IllegalArgumentException cause) {
        return cause;
    }

}
