package app.report;

import java.io.Serializable;
import java.lang.invoke.MethodHandleInfo;
import java.lang.invoke.SerializedLambda;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.DetailDialog;
import shop.DateFormats;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

import unnamed.AppContext2;
import unnamed.ServiceException;

class ResultPanel extends BasePage {

    final StatsPanel state;

    private static final String[] strings;

    // Decodes the encrypted string table.
    static {
        String[] decoded = new String[51];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\r';
        int position = -1;
        l1:
        while (true) {
            int key = 20;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyCopy = key;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int savedKey = keyCopy;
                        limit = limitCopy;
                        if (limitCopy <= charIndex) {
                            String text = new String(buffer).intern();
                            int savedLimit = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((position += chunkLength) < length) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break l1;
                                default:
                                    decoded[count++] = text;
                                    if ((position += chunkLength) < length) {
                                        chunkLength = data.charAt(position);
                                        continue l1;
                                    }
                                    data = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\t';
                                    position = -1;
                                    break;
                            }
                            key = 67;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int xorKey = keyCopy;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] out = target;
                        int slot = targetIndex;
                        int mask = xorKey;
                        char original = target[targetIndex];
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 99;
                                break;
                            case 1:
                                salt = 47;
                                break;
                            case 2:
                                salt = 6;
                                break;
                            case 3:
                                salt = 94;
                                break;
                            case 4:
                                salt = 112;
                                break;
                            case 5:
                                salt = 81;
                                break;
                            default:
                                salt = 52;
                                break;
                        }
                        out[slot] = (char) (original ^ (mask ^ salt));
                        charIndex++;
                        if (keyCopy != 0) {
                            pending = 1;
                            break;
                        }
                        xorKey = keyCopy;
                        target = buffer;
                        targetIndex = keyCopy;
                    }
                }
            }
        }
    }

    ResultPanel(StatsPanel statsPanel, Composite composite, String[] ss) {
        super(composite, ss);
        state = statsPanel;
    }

    @Override
    protected void buildControls() {
        createLayout();
        state.summaryCell = new LabelBuilder(
                statusArea,
                strings[36],
                ""
        ).build();

        state.eventCellLeft = new LabelBuilder(
                statusArea,
                strings[26],
                ""
        ).build();

        state.eventCellRight = new LabelBuilder(
                statusArea,
                strings[40],
                ""
        ).build();

        WidgetFactory.createButton(
                filterArea,
                strings[27]
        ).addListener(SWT.Selection, (Listener & Serializable) this::openFirstDialog);

        WidgetFactory.createButton(
                filterArea,
                strings[33]
        ).addListener(SWT.Selection, (Listener & Serializable) this::openSecondDialog);

        WidgetFactory.createButton(
                filterArea,
                strings[2]
        ).addListener(SWT.Selection, (Listener & Serializable) this::openThirdDialog);

        state.dataSource = new CheckboxField(
                filterArea,
                strings[24],
                false
        );

        state.dataSource.addListener(SWT.Selection, (Listener & Serializable) this::refreshData);

            WidgetFactory.createButton(
                    filterArea,
                    strings[41]
            ).addListener(SWT.Selection, (Listener & Serializable) this::openTable);

            if (AbstractResultDialog.getMode() != 0) {
                Session.setStringTable(new String[3]);
            }
    }

    @Override
    protected TResult loadResult() {
        state.loadData();
        state.buildEventSummary(state.firstCounter.body);
        state.buildTotals(state.secondCounter.body);
        return state.costResults;
    }

    @Override
    protected void updateSummary() {
        TResult result = getResult();

        state.summaryCell.setValue(result.count() + strings[1]);

        state.eventCellLeft.setValue(Startup.numberFormat.format(result.sum(strings[20])) + strings[16]);
        state.eventCellRight.setValue(Formatter.formatSizeNumber(result.sum(strings[44]), Formatter.MB) + strings[16]);

        statusArea.layout(true);
    }

    @Override
    protected boolean shouldShow(TObject object) {
        if (state.dataSource.isChecked()) {
            if (!object.getBool(strings[21])) {
                return false;
            }
        }

        return matchesFilter(object, new String[]{
                strings[39],
                strings[8],
                strings[22],
                strings[0],
                strings[37],
                strings[42],
                strings[4]});
    }

    @Override
    public void clearState() {
    }

    @Override
    protected void openHistory() {
        new TitledActionGroup(
                this, strings[11]).show();
    }

    @Override
    public String formatValue(TObject object, String s) {
        if (s.equalsIgnoreCase(strings[31])) {
            return ValueFormatter.format(
                    object.get(s));
        }
        if (s.equalsIgnoreCase(strings[43])) {
            return object.get(s).toUpperCase();
        }
        if (s.equalsIgnoreCase(strings[34])) {
            return object.get(s).toLowerCase();
        }
        if (s.equalsIgnoreCase(strings[23])) {
            return Formatter.formatSizeText(object.get(s),
                    Formatter.MB);
        }
        if (s.equalsIgnoreCase(strings[25])) {
            return object.getPlain(s);
        }
        if (s.equalsIgnoreCase(strings[6])) {
            return DateFormats.formatDate(object);
        }
        if (s.equalsIgnoreCase(strings[17])) {
            return object.getBool(s) ? "" : "";
        }
        if (s.equalsIgnoreCase(strings[19])) {
            return DateFormats.formatDateField(object, s, 96);
        }
        return object.get(s);
    }

    @Override
    protected Color colorFor(TObject object, String s) {
        if (s.equalsIgnoreCase(strings[10])) {
            if (object.getBool(strings[17])) {
                return ColorPalette.RED.toColor();
            }
        }

        if (!s.equalsIgnoreCase(strings[29])) {
            return null;
        }
        if (!object.get(strings[30]).equals("")) {
            return null;
        }
        return ColorPalette.YELLOW2.toColor();
    }

    @Override
    protected Font fontFor(TObject object, String s) {
        if (!s.equalsIgnoreCase(
                strings[10])) {
            return null;
        }
        if (!object.getBool(strings[17])) {
            return null;
        }
        return font;
    }

    @Override
    public void onRowChanged(TObject object) {
    }

    @Override
    public void onEntryAdded(TObject object) {
    }

    @Override
    protected void buildCell(Composite composite, TObject object) {
        Composite composite1 = getDetailArea();
        try {
            TObject object1 = getSelected();

            DateFormats.addDetails(
                    new AppContext2(
                            DateFormats.contextFor(
                                    object1.getInt(
                                            strings[32]))
                    ),
                    composite1,
                    object.get(
                            strings[49])
            );
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }

        new LabelBuilder(
                composite1,
                strings[14],
                object.get(
                        strings[15]
                )
        );
    }

    // A copy of the listeners' restore that javac generates itself (as $deserializeLambda$) for this class.
    private static Object deserializeLambda(SerializedLambda lambda) {
        String[] stringTable = Session.getStringTable();
        String implMethodName = lambda.getImplMethodName();
        String[] tableRef = stringTable;
        int lambdaIndex = -1;
        l1:
        {
            l2:
            {
                l3:
                {
                    l4:
                    {
                        l5:
                        {
                            switch (implMethodName.hashCode()) {
                                case 1883965185:
                                    break l4;
                                case 1883965186:
                                    break l5;
                                case 1883965187:
                                    if (implMethodName.equals(strings[13])) {
                                        break;
                                    }
                                    break l1;
                                case 1883965188:
                                    break l2;
                                case 1883965189:
                                    break l3;
                                default:
                                    break l1;
                            }
                            lambdaIndex = 0;
                            if (tableRef != null) {
                                break l1;
                            }
                        }
                        if (!implMethodName.equals(strings[46])) {
                            break l1;
                        }
                        lambdaIndex = 1;
                        if (tableRef != null) {
                            break l1;
                        }
                    }
                    if (!implMethodName.equals(strings[45])) {
                        break l1;
                    }
                    lambdaIndex = 2;
                    if (tableRef != null) {
                        break l1;
                    }
                }
                if (!implMethodName.equals(strings[50])) {
                    break l1;
                }
                lambdaIndex = 3;
                if (tableRef != null) {
                    break l1;
                }
            }
            if (!implMethodName.equals(strings[5])) {
                break l1;
            }
            lambdaIndex = 4;
        }
        l7:
        {
            l8:
            {
                l9:
                {
                    l10:
                    {
                        l11:
                        {
                            switch (lambdaIndex) {
                                case 0:
                                    if (lambda.getImplMethodKind() == MethodHandleInfo.REF_invokeVirtual) {
                                        if (lambda.getFunctionalInterfaceClass().equals(strings[28])) {
                                            if (!lambda.getFunctionalInterfaceMethodName().equals(strings[18])) {
                                                break l7;
                                            }
                                            if (!lambda.getFunctionalInterfaceMethodSignature().equals(strings[9])) {
                                                break l7;
                                            }
                                            if (!lambda.getImplClass().equals(strings[3])) {
                                                break l7;
                                            }
                                            if (!lambda.getImplMethodSignature().equals(strings[35])) {
                                                break l7;
                                            }
                                            ResultPanel capturedArg = (ResultPanel) lambda.getCapturedArg(0);
                                            return (Listener & Serializable) given0 -> capturedArg.openThirdDialog(given0);
                                        }
                                        break l7;
                                    }
                                    break l7;
                                case 1:
                                    break l8;
                                case 2:
                                    break l9;
                                case 3:
                                    break l10;
                                case 4:
                                    break l11;
                                default:
                                    break l7;
                            }
                        }
                        if (lambda.getImplMethodKind() == MethodHandleInfo.REF_invokeVirtual) {
                            if (lambda.getFunctionalInterfaceClass().equals(strings[48])) {
                                if (!lambda.getFunctionalInterfaceMethodName().equals(strings[47])) {
                                    break l7;
                                }
                                if (!lambda.getFunctionalInterfaceMethodSignature().equals(strings[35])) {
                                    break l7;
                                }
                                if (!lambda.getImplClass().equals(strings[38])) {
                                    break l7;
                                }
                                if (!lambda.getImplMethodSignature().equals(strings[35])) {
                                    break l7;
                                }
                                ResultPanel capturedArg = (ResultPanel) lambda.getCapturedArg(0);
                                return (Listener & Serializable) given0 -> capturedArg.refreshData(given0);
                            }
                            break l7;
                        }
                        break l7;
                    }
                    if (lambda.getImplMethodKind() == MethodHandleInfo.REF_invokeVirtual) {
                        if (lambda.getFunctionalInterfaceClass().equals(strings[48])) {
                            if (!lambda.getFunctionalInterfaceMethodName().equals(strings[47])) {
                                break l7;
                            }
                            if (!lambda.getFunctionalInterfaceMethodSignature().equals(strings[35])) {
                                break l7;
                            }
                            if (!lambda.getImplClass().equals(strings[38])) {
                                break l7;
                            }
                            if (!lambda.getImplMethodSignature().equals(strings[35])) {
                                break l7;
                            }
                            ResultPanel capturedArg = (ResultPanel) lambda.getCapturedArg(0);
                            return (Listener & Serializable) given0 -> capturedArg.openTable(given0);
                        }
                        break l7;
                    }
                    break l7;
                }
                if (lambda.getImplMethodKind() == MethodHandleInfo.REF_invokeVirtual) {
                    if (lambda.getFunctionalInterfaceClass().equals(strings[48])) {
                        if (!lambda.getFunctionalInterfaceMethodName().equals(strings[47])) {
                            break l7;
                        }
                        if (!lambda.getFunctionalInterfaceMethodSignature().equals(strings[35])) {
                            break l7;
                        }
                        if (!lambda.getImplClass().equals(strings[38])) {
                            break l7;
                        }
                        if (!lambda.getImplMethodSignature().equals(strings[35])) {
                            break l7;
                        }
                        ResultPanel capturedArg = (ResultPanel) lambda.getCapturedArg(0);
                        return (Listener & Serializable) given0 -> capturedArg.openFirstDialog(given0);
                    }
                    break l7;
                }
                break l7;
            }
            if (lambda.getImplMethodKind() == MethodHandleInfo.REF_invokeVirtual) {
                if (lambda.getFunctionalInterfaceClass().equals(strings[48])) {
                    if (!lambda.getFunctionalInterfaceMethodName().equals(strings[47])) {
                        break l7;
                    }
                    if (!lambda.getFunctionalInterfaceMethodSignature().equals(strings[35])) {
                        break l7;
                    }
                    if (!lambda.getImplClass().equals(strings[38])) {
                        break l7;
                    }
                    if (!lambda.getImplMethodSignature().equals(strings[35])) {
                        break l7;
                    }
                    ResultPanel capturedArg = (ResultPanel) lambda.getCapturedArg(0);
                    return (Listener & Serializable) given0 -> capturedArg.openSecondDialog(given0);
                }
                break l7;
            }
            break l7;
        }
        throw new IllegalArgumentException(strings[7]);
    }

    private void openTable(Event event) {
        new ResultTable(
                this.state).open();
    }

    private void refreshData(Event event) {
        this.refresh();
    }

    private void openThirdDialog(Event event)  {
        try {
            new SelectedRowDialog(getSelected()).open();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    private void openSecondDialog(Event event) {
        try {
            new DetailDialog(new AppContext2(
                    DateFormats.contextFor(
                            getSelected().getInt(strings[32])
                    )
            ), getSelected()).open();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    private void openFirstDialog(Event event) {
        try {
            new unnamed.ConnectionSettingsPage(new AppContext2(
                    DateFormats.contextFor(
                            getSelected().getInt(strings[12])
                    )
            ), getSelected()).open();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }

    }
}
