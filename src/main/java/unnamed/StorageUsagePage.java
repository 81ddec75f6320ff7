package unnamed;

import chart.apex.ApexColumn;
import chart.apex.ApexDonut;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;

import app.report.Session;

import shop.ColorPalette;
import shop.ContextHolder;
import shop.CounterLabel;
import shop.DateFormats;
import shop.EventType;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.ProgressRow;
import shop.ToolbarHolder;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

/**
 * Overview page with three information sections, a column chart,
 * a totals section with a progress row and a donut chart.
 * A refresh task is started when the tab is built.
 */
public class StorageUsagePage extends ContextHolder {

    private static final String[] strings;

    // Decodes the string table used by this page
    static {
        String[] decoded = new String[130];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char segmentLength = '\u0007';
        int key = 9;
        boolean secondPart = false;
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
            } else if (secondPart) {
                break;
            } else {
                // Continue with the second packed block
                packed = "";
                packedLength = packed.length();
                segmentLength = '\u000b';
                position = -1;
                key = 54;
                secondPart = true;
            }
        }
        strings = decoded;
    }

    /**
     * Parent MainMenuPanel reference.
     */
    private final MainMenuPanel parentContext;

    /**
     * Record of the current context.
     */
    private TObject pageRecord;

    /**
     * Start number, falling back to the context's value.
     */
    private Integer startPage;

    /**
     * End number, falling back to the context's value.
     */
    private Integer endPage;

    /**
     * Count read from the context's counter record.
     */
    private Integer pageCount;

    /**
     * Balance values read from the context.
     */
    private Double balanceA, balanceB, balanceC;

    /**
     * Title and subtitle texts.
     */
    private String title, subtitle;

    /**
     * Formatted size texts.
     */
    private String usedMb = "";
    private String limitMb = "";
    private String totalTb = "";

    /**
     * Summary amounts and their totals.
     */
    private Double firstSum = 0.0, secondSum = 0.0;
    private Double thirdSum = 0.0, fourthSum = 0.0;
    private Double totalFirst = 0.0, totalSecond = 0.0;

    /**
     * Used and overall totals for the progress row.
     */
    private Double usedTotal = 0.0, grandTotal = 0.0;

    /**
     * Capacity and usage percentage.
     */
    private Double capacity;
    private Double usagePercent;

    /**
     * Date text read with the usage record.
     */
    private String expireDate;

    public StorageUsagePage(MainMenuPanel menuPanel) throws ServiceException {
        super(menuPanel.context);
        this.parentContext = menuPanel;

        // Initialize event mappings
        eventLabels.put(strings[103], EventType.EVENT_COMPLETED.label());
        eventLabels.put(strings[46], EventType.EVENT_MISSED.label());
        eventLabels.put(strings[5], EventType.EVENT_FAILED.label());
        eventLabels.put(strings[32], EventType.EVENT_UNKNOWN.label());
        indexLabels.put(1, strings[103]);
        indexLabels.put(2, strings[65]);
        indexLabels.put(3, strings[5]);

        // Load data
        load();
    }

    /**
     * Loads the data shown on this page.
     */
    final void load() throws ServiceException {
        // Load the record of the current context
        pageRecord = Startup.servers.searchObj(strings[29], context.getCode()).clone();

        // Load start and end numbers
        startPage = (pageRecord.isBlank(strings[119])) ? context.getStartNumber() : pageRecord.getInt(strings[14]);
        endPage = (pageRecord.isBlank(strings[114])) ? context.getEndNumber() : pageRecord.getInt(strings[74]);

        // Load count and balance information
        pageCount = readPageCount();
        balanceA = context.getBalanceA();
        balanceB = context.getBalanceB();
        balanceC = context.getBalanceC();

        // Load title texts, from the device record when the page record has none
        if (pageRecord.isBlank(strings[86])) {
            TObject device = context.getDevice();
            title = device.get(strings[107]);
            subtitle = device.get(strings[52]);
        } else {
            title = pageRecord.get(strings[107]);
            subtitle = pageRecord.get(strings[7]);
        }

        // Load size texts
        if (!pageRecord.isBlank(strings[43])) {
            final Double value = pageRecord.getDouble(strings[11]);
            usedMb = Formatter.formatRounded(value, Formatter.MB, 1).trim();
        }
        if (!pageRecord.isBlank(strings[35])) {
            final Double value = pageRecord.getDouble(strings[55]);
            limitMb = Formatter.formatRounded(value, Formatter.MB, 1);
        }
        if (!pageRecord.isBlank(strings[82])) {
            final Double value = pageRecord.getDouble(strings[75]);
            totalTb = Formatter.formatValue(value, Formatter.TB);
        }

        // Load capacity and usage values
        TObject usage = context.loadUsage(true);
        capacity = usage.getDouble(strings[78]);
        usagePercent = usage.getDouble(strings[57]);
        expireDate = usage.get(strings[69]);

        // Load summary amounts
        loadSummary();

        // Load results and calculate totals
        this.results = context.loadEvents(true);

        TObject firstRecord = pageRecord.getResult(strings[89]).first();
        if (!firstRecord.isEmpty()) {
            if (!firstRecord.isBlank(strings[42])) {
                final Double value = firstRecord.getDouble(strings[13]);
                usedTotal = usedTotal + value;
            }
            if (!firstRecord.isBlank(strings[102]))  {
                final Double value = firstRecord.getDouble(strings[63]);
                grandTotal = grandTotal +  value;
            }
        }

        // Load the latest monitor record
        lastRecord = Startup.monitor.findRecord(context.getId(), 11);
    }

    private Integer readPageCount() throws ServiceException {
        TObject counter = context.loadCounter(true);
        return (counter.isBlank(strings[94])) ? 0 : counter.getInt(strings[56]);
    }

    private Double readAmount(TResult results, String key) {
        TObject row = results.searchObj(strings[123], key);
        return (row.isEmpty()) ? 0.0 : row.getDouble(strings[49]);
    }

    private void loadSummary() throws ServiceException {
        TResult amounts = context.loadOccupancy(true);
        if (amounts.hasNoRows()) return;

        firstSum =  readAmount(amounts, strings[100]);
        secondSum =  readAmount(amounts, strings[96]);
        thirdSum = readAmount(amounts, strings[48]);
        fourthSum = readAmount(amounts, strings[113]);
        totalFirst = firstSum + secondSum;
        totalSecond = thirdSum + fourthSum;
    }

    /**
     * Latest monitor record for the current context.
     */
    protected TObject lastRecord;

    /**
     * Event type labels mapped to their values.
     */
    final LinkedHashMap<String, String> eventLabels = new LinkedHashMap<>();

    /**
     * Event type labels indexed by monitoring index.
     */
    final LinkedHashMap<Integer, String> indexLabels = new LinkedHashMap<>();

    /**
     * Main content composite.
     */
    Composite content;

    /**
     * Creates tabbed composite with scrolling content.
     *
     * @param composite parent composite
     */
    public void buildTab(Composite composite) {
        TabFolder folder = new TabFolder(composite, SWT.NONE);
        TabItem tabItem = new TabItem(folder, SWT.NONE);
        tabItem.setText(strings[40]);

        // Create scrolled composite
        tabItem.setControl(buildScrollPanel(folder));

        // Start refresh timer
        startRefreshTimer();

    }

    private Composite buildScrollPanel(Composite parent) {

        ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        // Create main content composite
        Composite mainComposite = WidgetFactory.createComposite(scrolledComposite, 1);
        scrolledComposite.setContent(mainComposite);

        // Add toolbar buttons
        addToolbarButtons(mainComposite);

        // Create content panel
        content = WidgetFactory.createComposite(mainComposite, 1);
        content.setBackground(ColorPalette.LIGHTGRAY.color());
        content.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Build summary panel
        buildSummaryPanel(content);
        scrolledComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        return scrolledComposite;
    }

    /**
     * Starts the periodic refresh task.
     */
    private void startRefreshTimer() {
        String timeValue = DateFormats.describe(strings[44], context);

        new RefreshTask3(this, timeValue, 900000, 900000).start();
    }

    /**
     * Event results shown in the donut chart.
     */
    private TResult results;

    /**
     * Builds complete summary panel with three columns.
     *
     * @param parent parent composite
     */
    final void buildSummaryPanel(Composite parent) {
        // Create three-column layout
        Composite leftPanel = WidgetFactory.createComposite(parent, 3);
        leftPanel.setBackground(ColorPalette.LIGHTGRAY.color());
        leftPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        leftPanel.setLayout(WidgetFactory.createGridLayout(3, 5, 5, 5, 5, true));

        Composite rightPanel = WidgetFactory.createComposite(parent, 3);
        rightPanel.setBackground(ColorPalette.LIGHTGRAY.color());
        rightPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        rightPanel.setLayout(WidgetFactory.createGridLayout(3, 5, 5, 5, 5, true));

        // Create counter labels for each column
        CounterLabel left1 = new CounterLabel(leftPanel, strings[117], 1);
        CounterLabel left2 = new CounterLabel(leftPanel, strings[38], 1);
        CounterLabel left3 = new CounterLabel(leftPanel, strings[129], 1);
        CounterLabel rightTop = new CounterLabel(rightPanel, strings[91], 1);
        rightTop.getTitleControl().addListener(SWT.MouseDown, (Listener & Serializable) mouseEvent -> {
            parentContext.openPage(strings[45]);
        });
        CounterLabel midTop = new CounterLabel(rightPanel, strings[17], 1);
        midTop.getTitleControl().addListener(SWT.MouseDown, (Listener & Serializable) mouseEvent -> {
            parentContext.openPage(strings[128]);
        });
        CounterLabel rightBot = new CounterLabel(rightPanel, strings[58], 1);
        rightBot.getTitleControl().addListener(SWT.MouseDown, (Listener & Serializable) mouseEvent -> {
            parentContext.openPage(strings[19]);
        });

        // Populate each panel
        buildInfoSection(left1.body);
        buildUsageSection(left2.body);
        buildBasicInfo(left3.body);
        buildColumnChart(rightTop.body);
        buildTotalsSection(midTop.body);
        buildDonutChart(rightBot.body);

        // Set column spans based on device type
        int colSpan = Session.getInstance().isTablet() ? 1 : 3;
        WidgetFactory.setSpan(left1.body, colSpan);
        WidgetFactory.setSpan(left2.body, colSpan);
        WidgetFactory.setSpan(left3.body, colSpan);
        WidgetFactory.setSpan(midTop.body, colSpan + 1);
    }

    /**
     * Builds the first information section.
     *
     * @param parent parent composite
     */
    private void buildInfoSection(Composite parent) {
        Composite content = WidgetFactory.createComposite(parent, 2);

        CounterLabel.addField(content, strings[125], pageRecord.get(strings[1]));

        CounterLabel.addField(content, strings[4], pageRecord.get(strings[22]));

        CounterLabel.addField(content, strings[84], pageRecord.get(strings[12]));
        String deviceId = MyShop.subString(pageRecord.get(strings[99]), pageRecord.get(strings[72]).length() - 3);
        CounterLabel.addField(content, strings[66], deviceId);

        // Date field, marked red when the difference exceeds 36 hours
        FieldEditor expireLabel = CounterLabel.addField(content, strings[124], "");
        try {
            if (!expireDate.isEmpty()) {
                Long hours = MyShop.between(MyShop.parseDateTime(expireDate), MyShop.parseDateTime(pageRecord.get(strings[126])),
                    ChronoUnit.HOURS);
                if (hours > 36) {
                    expireLabel.getValueControl().setForeground(ColorPalette.REALRED.color());
                }
                expireLabel.getValueControl().setText(ValueFormatter.formatDate(expireDate));
            } else if (!pageRecord.isBlank(strings[93])) {
                expireLabel.getValueControl().setText(strings[54]);
                expireLabel.getValueControl().setForeground(ColorPalette.REALRED.color());
            }
        } catch (DateTimeParseException e) {
            // Handle parsing errors silently
        }

        // Capacity with the percentage, marked red above 90
        FieldEditor expireValue = CounterLabel.addField(content, strings[21], Formatter.formatValue(capacity, Formatter.MB) + strings[6] + usagePercent + "");
        if (usagePercent > 90) {
            expireValue.getValueControl().setForeground(ColorPalette.REALRED.color());
        }

        try {
            TObject counter = context.loadTransfer(true);
            CounterLabel.addField(content, strings[41],
                Formatter.formatValue(counter.getDouble(strings[47]), Formatter.MB) + strings[116]
                    + counter.get(strings[25]) + "");
            CounterLabel.addField(content, strings[120],
                Formatter.formatValue(counter.getDouble(strings[110]), Formatter.MB) + strings[116]
                    + counter.get(strings[50]) + "");
        } catch (ServiceException e) {
            // Handle service errors silently
        }

    }

    /**
     * Builds the second information section.
     *
     * @param parent parent composite
     */
    private void buildUsageSection(Composite parent) {
        Composite content = WidgetFactory.createComposite(parent, 2);

        // Limit, shown only with the matching permission
        if (context.hasPermission(strings[81]))
            CounterLabel.addField(content, strings[104], limitMb);

        // Current usage
        CounterLabel.addField(content, strings[62], usedMb);

        try {
            CounterLabel.addField(content, strings[101], Startup.numberFormat.format(context.loadCount(true, true)));
        } catch (ServiceException e) {
            // Handle service errors silently
        }

       CounterLabel.addField(content, strings[18], totalTb.trim());

        // Balances
        CounterLabel.addField(content, strings[37], Formatter.formatValue(balanceA, Formatter.MB).trim());

        String balanceText = strings[127];
        if (context.hasPermission(strings[53])) {
            try {
                TObject storage = context.loadStorage(true);
                if (!storage.isEmpty()) {
                    balanceText = Formatter.formatText(storage.get(strings[67]), Formatter.MB).trim();
                }
            } catch (ServiceException e) {
                // Handle service errors silently
            }
        }

        CounterLabel.addField(content, strings[51], balanceText);

        // Additional balances
        CounterLabel.addField(content, strings[24], balanceB == 0 ? strings[79] : Formatter.formatValue(balanceB, Formatter.MB).trim());
        CounterLabel.addField(content, strings[10], balanceC == 0 ? strings[79] : Formatter.formatValue(balanceC, Formatter.MB).trim());
    }

    private void buildBasicInfo(Composite parent) {
        Composite content = WidgetFactory.createComposite(parent, 2);
        // Start and end numbers
        CounterLabel.addField(content, strings[9], String.valueOf(startPage));
        CounterLabel.addField(content, strings[33], String.valueOf(endPage));
        try {
            CounterLabel.addField(content, strings[30], Startup.numberFormat.format(pageCount));
        } catch (Exception ex) {
            // Ignore ex
        }
        try {
            CounterLabel.addField(content, strings[90], lastRecord.isEmpty() ? "" : Startup.numberFormat.format(lastRecord.getInt(strings[87])));
            CounterLabel.addField(content, strings[68], lastRecord.isEmpty() ? "" : Formatter.formatValue(lastRecord.getDouble(strings[83]), Formatter.B).trim());
        } catch (Exception ex) {
            // Ignore ex
        }
        try {
            CounterLabel.addField(content, strings[112], String.valueOf(context.loadInfo(true)));
        } catch (ServiceException e) {
            // Handle service errors silently
        }
        CounterLabel.addField(content, strings[23], Formatter.formatText(title, Formatter.MB).trim());

        CounterLabel.addField(content, strings[122], Formatter.formatText(subtitle, Formatter.MB).trim());

    }

    /**
     * Builds the totals section with a progress row.
     *
     * @param parent parent composite
     */
    private void buildTotalsSection(Composite parent) {
        // Main container with vertical alignment
        Composite content = WidgetFactory.createComposite(parent, 1);
        content.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));

        // First total row
        Composite row1 = WidgetFactory.createComposite(content, 2);
        row1.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        new LabelBuilder(row1,strings[95]).bold();
        new LabelBuilder(row1, Formatter.formatValue(totalFirst, Formatter.B));

        // Detail sub-row 1
        Composite subRow1 = WidgetFactory.createComposite(content, 2);
        subRow1.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        subRow1.setLayout(WidgetFactory.createGridLayout(2, 0, 0, 100, 0, true));
        new LabelBuilder(subRow1, strings[64]).bold().getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        new LabelBuilder(subRow1, strings[36]).bold().getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        new LabelBuilder(subRow1, Formatter.formatValue(firstSum, Formatter.B)).getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        new LabelBuilder(subRow1, Formatter.formatValue(secondSum, Formatter.B)).getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        WidgetFactory.addSpacer(content, 1, 40);

        // Second total row
        Composite row2 = WidgetFactory.createComposite(content, 2);
        row2.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        new LabelBuilder(row2, strings[60]).bold();
        new LabelBuilder(row2, Formatter.formatValue(totalSecond, Formatter.B));

        // Detail sub-row 2
        Composite subRow2 = WidgetFactory.createComposite(content, 2);
        subRow2.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        subRow2.setLayout(WidgetFactory.createGridLayout(2, 0, 0, 100, 0, true));
        new LabelBuilder(subRow2, strings[70]).bold();
        new LabelBuilder(subRow2, strings[3]).bold();
        new LabelBuilder(subRow2, Formatter.formatValue(thirdSum, Formatter.B)).getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        new LabelBuilder(subRow2, Formatter.formatValue(fourthSum, Formatter.B)).getControl().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        WidgetFactory.addSpacer(content, 1, 40);

        // Progress bar row
        Composite row3 = WidgetFactory.createComposite(content, 2);
        row3.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        new LabelBuilder(row3, strings[109]).bold();

        double progress = (grandTotal > 0) ? (usedTotal * 100) / grandTotal : 0;
        String progressText = Formatter.formatText(Double.toString(usedTotal), Formatter.B) + strings[61]
                + Formatter.formatValue(grandTotal, Formatter.B);
        ProgressRow progressRow = new ProgressRow(content, "", progress, progressText, false);
        progressRow.setScale(1);
        progressRow.build();

    }

    /**
     * Builds event distribution bar chart.
     *
     * @param parent parent composite
     */
    private void buildColumnChart(Composite parent) {
        ApexColumn chart = new ApexColumn(parent, strings[59]);

        // Calculate date range
        LocalDateTime startDate = LocalDateTime.now().withNano(0).withSecond(0).withMinute(59).withHour(1).minusDays(8);
        LocalDateTime endDate = LocalDateTime.now().withNano(0).withSecond(0).withMinute(59).withHour(23);

        // Add series for each event type
        addChartSeries(chart, 1, startDate, endDate);
        addChartSeries(chart, 2, startDate, endDate);
        addChartSeries(chart, 3, startDate, endDate);
        chart.getJson().setStacked(true);
        chart.getJson().setColor(strings[8], strings[71], strings[0]);
        chart.show();
    }

    /**
     * Adds data series to the chart.
     *
     * @param column bar chart
     * @param index event index
     * @param start start date
     * @param end end date
     */
    private void addChartSeries(ApexColumn column, int index, LocalDateTime start, LocalDateTime end) {
        LinkedHashMap data = column.getMapDates(start, end);
        Iterator<?> iterator = Startup.monitor.findRecords(context.getId(), index, MyShop.formatDateTime(start)).iterator();

        while (iterator.hasNext()) {
            TObject record = (TObject) iterator.next();
            try {
                LocalDateTime date = record.getDateTime(strings[27]).withHour(0).withMinute(0).withSecond(0).withNano(0);
                data.put(MyShop.toEpochMillis(date), record.getRounded(strings[20], 0));
            } catch (Exception ex) {
                // Skip invalid records
            }
        }
        column.getJson().addTimeSeries(indexLabels.get(index), data);
    }

    /**
     * Builds donut chart for event distribution.
     *
     * @param parent parent composite
     */
    private void buildDonutChart(Composite parent) {
        ApexDonut donut = new ApexDonut(parent);
        int totalEvents = results.rowCount();

        // Add event data if events exist
        if (totalEvents > 0) {
            long page1Count = results.rows().filter(result -> result.getBool(strings[118])).count();
            donut.getJson().addItem(strings[80], page1Count,
                    eventLabels.get(strings[16]));
            donut.getJson().addItem(strings[31], totalEvents - page1Count,
                    eventLabels.get(strings[108]));
        }

        // Add total row and display
        donut.getJson().setTotal(true, strings[76]);
        donut.show();
    }

    /**
     * Builds toolbar with action buttons.
     *
     * @param parent parent composite
     */
    private void addToolbarButtons(Composite parent) {
        ToolbarHolder toolbarHolder = new ToolbarHolder(parent);

        WidgetFactory.addToolItem(toolbarHolder.toolBar, strings[115])
                .addListener(SWT.Selection, (Listener & Serializable) event -> {
                    try {
                        new SearchFilterPage2(context).open();
                    } catch (ServiceException e) {
                        WidgetFactory.showError(e.getMessage());
                    }
                });

        WidgetFactory.addToolItem(toolbarHolder.toolBar, strings[88])
                .addListener(SWT.Selection, (Listener & Serializable) event -> {
                    try {
                        new EditItemDialog(context).open();
                    } catch (ServiceException e) {
                        WidgetFactory.showError(e.getMessage());
                    }
                });

        WidgetFactory.addToolItem(toolbarHolder.toolBar, strings[28])
                .addListener(SWT.Selection, (Listener & Serializable) event -> {
                    DateFormats.execute(context);
                });

    }
}
