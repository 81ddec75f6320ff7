package unnamed;

import chart.apex.ApexColumn;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.ComboField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.DateTimePicker;
import shop.AbstractResultDialog;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class SalesAnalysisPanel extends ContextHolder {
    final ArrayList<String> tabKeys;
    private final int windowDays;
    ComboField2 comboField;
    final TResult result;
    ComboField2 comboField2;
    ComboField2 comboField3;
    final ArrayList<String> selectedIds;
    LabelBuilder labelBuilder;
    LabelBuilder summaryLabel;
    DateTimePicker startPicker;
    DateTimePicker endPicker;
    DateTimePicker fromPicker;
    DateTimePicker toPicker;
    private static final String[] strings;

    public SalesAnalysisPanel(AppContext2 context) {
        super(context);
        tabKeys = new ArrayList<>(Arrays.asList(strings[7], strings[9], strings[24]));
        windowDays = 30;
        selectedIds = new ArrayList<>();
        selectedIds.addAll(context.getPreferences().getList(strings[37]));
        result = context.queryResult(true);
    }
    private Composite createFilterTab(Composite parent) {
        Composite compos = WidgetFactory.createComposite(parent, 1);
        new shop.FilterPanel(compos, result, new String[] {strings[3], strings[27], strings[38], strings[12], strings[5]});

        return compos;

    }

    private Composite createSettingsTab(Composite parent) {
        Composite compos = WidgetFactory.createComposite(parent, 1);

        new DateRangePanel(this, compos, new String[] {strings[8], strings[4], strings[22], strings[25], strings[6], strings[26], strings[1], strings[0]});

        return compos;
    }

    private Composite createReportTab(Composite parent) {
        Composite compos = WidgetFactory.createComposite(parent, 1);
        new ReportPanel(this, compos, new String[] {strings[15], strings[17], strings[31], strings[28]});
        return compos;
    }

    private Composite createListTab(Composite parent) {
        Composite compos = WidgetFactory.createComposite(parent, 1);
        new PageDetailView(this, compos, new String[] {strings[14], strings[21], strings[34], strings[18], strings[32], strings[16], strings[19], strings[10]});
        return compos;
    }

    private Composite createChartTab(Composite parent) {
        Composite compos = WidgetFactory.createComposite(parent, 1);
        Composite reportWrap = WidgetFactory.createWrapper(compos, 1);
        try {
            fillChart(reportWrap);
        } catch (ServiceException ignored) {
        }
        return compos;
    }

    private void fillChart(Composite cmp) throws ServiceException {
        ApexColumn chart = new ApexColumn(cmp);
        AbstractResultDialog[] dialogs = ActionRegistry.getDialogs();
        LocalDateTime start = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0).minusDays(windowDays);
        LocalDateTime end = LocalDateTime.now().withHour(23).withMinute(59).withSecond(0).withNano(0);
        LinkedHashMap<Long, Double> data = chart.getMapDates(start, end);
        for (TObject document : context.loadRecent(windowDays)) {
            try {
                 long day = MyShop.parseTime(document.get(strings[11]) + strings[36]);
                data.put(day, data.get(day) + document.getDouble(strings[33]));
            } catch (Exception ignored) {
            }
            if (dialogs != null) {
                break;
            }
        }
        chart.getJson().addTimeSeries(strings[35], data);
        chart.show();
    }
    public void createTabs(Composite parent) {
        TabFolder tf_tabs = new TabFolder(parent, SWT.NONE);
        if (context.isEnabled(strings[29])) {
            TabItem ti_1 = new TabItem(tf_tabs, SWT.NONE);
            ti_1.setText(strings[2]);
            ti_1.setControl(createFilterTab(tf_tabs));
        }
        TabItem ti_2 = new TabItem(tf_tabs, SWT.NONE);
        ti_2.setText(strings[20]);
        ti_2.setControl(createListTab(tf_tabs));
        TabItem ti_3 = new TabItem(tf_tabs, SWT.NONE);
        ti_3.setText(strings[13]);
        ti_3.setControl(createSettingsTab(tf_tabs));
        TabItem ti_4 = new TabItem(tf_tabs, SWT.NONE);
        ti_4.setText(strings[30]);
        ti_4.setControl(createReportTab(tf_tabs));
        TabItem ti_5 = new TabItem(tf_tabs, SWT.NONE);
        ti_5.setText(strings[23]);
        ti_5.setControl(createChartTab(tf_tabs));
    }

    static {
        // Two packed blocks; each entry is preceded by its length and XOR-encoded
        String[] decoded = new String[39];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char entryLength = ',';
        int pos = -1;
        int key = 85;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + entryLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 69;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += entryLength) < packedLength) {
                entryLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            entryLength = '\u000e';
            pos = -1;
            key = 110;
            lastBlock = true;
        }
        strings = decoded;
    }
}
