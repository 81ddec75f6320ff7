package unnamed;

import chart.apex.ApexLine;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Random;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import app.report.Session;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ConfigLoader;
import shop.ContextHolder;
import shop.LabelBuilder;
import shop.PageContext;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class StatsPanel extends ContextHolder {

    BasePage tableA;
    BasePage tableB;
    final Session session = Session.getInstance();
    private final Integer refreshIntervalMs;
    boolean running = true;
    TResult results;
    TResult previousResults;
    TResult currentResults = TResult.EMPTY;
    LabelBuilder sessionState;
    String status;
    Button reportButton;
    CheckboxField summaryItem;
    private Button startButton;
    private Button stopButton;
    CheckboxField detailItem;
    private final LinkedHashMap<String, CacheEntry> cacheEntries;
    Double totalFirst;
    Double totalSecond;
    int skippedCount;
    LabelBuilder totalSecondLabel;
    LabelBuilder totalFirstLabel;
    LabelBuilder skippedLabel;
    LabelBuilder matchedLabel;
    int matchedCount;
    Composite chartParent;
    final Color blueColor;
    final Color redColor;
    final Color orangeColor;
    final Color greenColor;
    private final int maxRows;
    private static final String[] strings;

    public StatsPanel(Integer dirId) throws ServiceException {
        super(new AppContext2(Startup.monitor.lookup(dirId)));
        this.refreshIntervalMs = 25000;
        this.results = TResult.EMPTY;
        this.cacheEntries = new LinkedHashMap<>();
        this.skippedCount = 0;
        this.matchedCount = 0;
        this.blueColor = WidgetFactory.rgb(41, 128, 185);
        this.redColor = WidgetFactory.rgb(231, 76, 60);
        this.orangeColor = WidgetFactory.rgb(254, 159, 79);
        this.greenColor = WidgetFactory.rgb(0, 100, 0);
        this.maxRows = 10;
        this.context.load();
        this.context.getInfo();
        this.previousResults = this.context.fetchPreviousResults(false);
        this.refreshStatus();
        this.loadData(true);
    }

    final void refreshStatus() throws ServiceException {
        this.status = this.context.getInfo().get(strings[44]).toLowerCase();
    }

    final boolean isRunning() {
        return this.status.equalsIgnoreCase(strings[8]) || this.status.contains(strings[89]);
    }

    final boolean isStopped() {
        return this.status.equalsIgnoreCase(strings[77]) || this.status.contains(strings[17]);
    }

    private void startRefreshTimer() {
        new RefreshTimer(this, ConfigLoader.getValue(strings[57], this.context), this.refreshIntervalMs, 1000).start();
    }

    final void updateButtons() {
        String startLabel = this.isRunning() ? strings[32] : strings[45];
        this.startButton.setText(startLabel + strings[101]);
        this.startButton.setBackground(this.isRunning() ? ColorPalette.BLUE2.toColor() : ColorPalette.RED.toColor());
        String stopLabel = this.isStopped() ? strings[6] : strings[104];
        this.stopButton.setText(stopLabel + strings[111]);
        this.stopButton.setBackground(this.isStopped() ? ColorPalette.BLUE2.toColor() : ColorPalette.RED.toColor());
    }

    private void reloadAndRefresh() throws ServiceException {
        MyShop.delay(2);
        this.refreshStatus();
        this.updateButtons();
    }

    private void createButtons(Composite parent) {
        GridData fill = new GridData(GridData.FILL_VERTICAL);
        fill.widthHint = 200;
        Composite buttonRow = new Composite(parent, SWT.NONE);
        buttonRow.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        buttonRow.setLayout(WidgetFactory.gridLayout(1, 2, 2, 0, 6, true));
        this.startButton = WidgetFactory.button(buttonRow, "");
        this.startButton.setLayoutData(fill);
        this.startButton.addListener(SWT.Selection, (Listener & Serializable)event -> {
            boolean intendedRunning = this.startButton.getText().contains(strings[104]);
            String action = intendedRunning ? strings[104] : strings[6];
            String message = action + strings[102];
            String title = action + strings[78];
            if (WidgetFactory.confirm(title, message)) {
                try {
                    if (intendedRunning) {
                        this.context.runCommand(strings[30]);
                    } else {
                        this.context.runAction(strings[113]);
                    }
                    this.context.refresh(NodeKind.STATUS);
                    this.reloadAndRefresh();
                }
                catch (ServiceException e) {
                    // failures of the command are ignored
                }
            }
        });
        this.stopButton = WidgetFactory.button(buttonRow, "");
        this.stopButton.setLayoutData(fill);
        this.stopButton.addListener(SWT.Selection, (Listener & Serializable)event -> {
            boolean intendedStopped = this.stopButton.getText().contains(strings[104]);
            String action = intendedStopped ? strings[104] : strings[6];
            String message = action + strings[27];
            String title = action + strings[87];
            if (WidgetFactory.confirm(title, message)) {
                try {
                    if (intendedStopped) {
                        this.context.runCommand(strings[13]);
                    } else {
                        this.context.runAction(strings[16]);
                    }
                    this.context.refresh(NodeKind.STATUS);
                    this.reloadAndRefresh();
                }
                catch (ServiceException e) {
                    // failures of the command are ignored
                }
            }
        });
        this.updateButtons();
        this.reportButton = WidgetFactory.button(buttonRow, strings[93]);
        this.reportButton.setLayoutData(fill);
        this.reportButton.setEnabled(!this.currentResults.isEmpty());
        this.reportButton.addListener(SWT.Selection, (Listener & Serializable)event -> new ReportDialog(this.context).open());
    }

    private void createChartPanel(Composite parent) {
        Composite box = new Composite(parent, SWT.BORDER);
        box.setLayoutData(new GridData(GridData.FILL_BOTH));
        box.setLayout(WidgetFactory.gridLayout(1, 0, 0, 0, 0, true));
        this.chartParent = WidgetFactory.container(box, 1);
        WidgetFactory.setHeightHint(this.chartParent, 130);
        this.drawChart(this.chartParent);
    }

    private void createTablePanel(Composite parent) {
        Composite panel = WidgetFactory.group(parent, strings[97], 1);
        Composite container = WidgetFactory.gridComposite(panel, 2);
        this.createButtons(container);
        this.createChartPanel(container);
        String[] labels = new String[]{strings[94], strings[105], strings[71], strings[69], strings[47], strings[67], strings[83], strings[49], strings[25], strings[98], strings[9], strings[56], strings[100], strings[41]};
        String[] keySource = new String[]{strings[75], strings[106], strings[46], strings[51], strings[95], strings[24], strings[82], strings[70], strings[18], strings[12], strings[112], strings[5], strings[39], strings[52], strings[37], strings[114], strings[50], strings[108], strings[85]};
        PageContext config = PageContext.create(strings[109], keySource, labels)
                .withOptions(EnumSet.of(TableOption.T_CFG, TableOption.NO_DETAILS, TableOption.MD5, TableOption.T_MARKUP_ENABLED));
        config.setKeyField(strings[14]);
        this.tableA = new SettingsPage7(this, panel, config);
    }

    void loadData(boolean live) throws ServiceException {
        this.results = this.context.fetchResults(live);
        this.results.filter(tobject -> {
            if (!tobject.isOneOf(strings[10], new String[]{strings[110]})) {
                return false;
            }
            return tobject.getBoolean(strings[79]);
        });
        this.cacheEntries.entrySet().removeIf(entry -> !this.results.containsValue(strings[81], entry.getKey()));
        this.totalFirst = 0.0;
        this.totalSecond = 0.0;
        this.skippedCount = 0;
        this.matchedCount = 0;
        Integer generation = new Random().nextInt(999999999);
        for (TObject row : this.results) {
            CacheEntry cacheEntry;
            if (row.isOneOf(strings[10], new String[]{strings[31]})) {
                continue;
            }
            if (row.isOneOf(strings[10], new String[]{strings[36]})) {
                ++this.matchedCount;
            } else {
                ++this.skippedCount;
            }
            String key = row.get(strings[14]);
            if (this.cacheEntries.containsKey(key)) {
                cacheEntry = this.cacheEntries.get(key);
                cacheEntry.update(row);
                cacheEntry.generation = generation;
            } else {
                cacheEntry = new CacheEntry(row, generation);
                this.cacheEntries.put(key, cacheEntry);
            }
            Double totalA = cacheEntry.firstTotal();
            row.put(strings[54], totalA.toString());
            this.totalFirst = this.totalFirst + totalA;
            Double totalB = cacheEntry.secondTotal();
            row.put(strings[33], totalB.toString());
            this.totalSecond = this.totalSecond + totalB;
        }
        this.cacheEntries.entrySet().removeIf(entry -> !entry.getValue().generation.equals(generation));
    }

    private void createSecondTablePanel(Composite parent) {
        Composite panel = WidgetFactory.group(parent, strings[58], 1);
        String[] labels = new String[]{strings[75], strings[72], strings[60], strings[28], strings[15], strings[21], strings[7], strings[61]};
        String[] keySource = new String[]{strings[75], strings[76], strings[23], strings[96], strings[88], strings[48], strings[84], strings[116], strings[29]};
        PageContext config = PageContext.create(strings[107], keySource, labels)
                .withOptions(EnumSet.of(TableOption.NO_DETAILS, TableOption.MD5, TableOption.T_MARKUP_ENABLED));
        config.setKeyField(strings[0]);
        this.tableB = new GroupHeaderPage(this, panel, config, panel);
    }

    private void createSplitLayout(Composite root) {
        SashForm split = new SashForm(root, SWT.VERTICAL);
        split.setLayoutData(new GridData(GridData.FILL_BOTH));
        this.createTablePanel(split);
        this.createSecondTablePanel(split);
        split.setWeights(new int[]{65, 35});
    }

    final void drawChart(Composite container) {
        ApexLine chart = new ApexLine(container, strings[80]);
        LinkedHashMap<String, LinkedHashMap<Long, Double>> series = new LinkedHashMap<>();
        series.put(strings[64], new LinkedHashMap<>());
        series.put(strings[73], new LinkedHashMap<>());
        series.put(strings[115], new LinkedHashMap<>());
        series.put(strings[103], new LinkedHashMap<>());
        LocalDateTime from = LocalDateTime.now().withNano(0).minusMinutes(120L);
        LocalDateTime to = LocalDateTime.now().withNano(0);
        for (TObject entry : Startup.monitor.queryRange(this.context.getId(), MyShop.format(from), MyShop.format(to))) {
            try {
                long isoTimestamp = entry.getLong(strings[2]);
                if (entry.getInt(strings[38]) == 1) {
                    series.get(strings[11]).put(isoTimestamp, entry.getDouble(strings[74], 1));
                    series.get(strings[68]).put(isoTimestamp, entry.getDouble(strings[86], 1));
                    continue;
                }
                series.get(strings[63]).put(isoTimestamp, entry.getDouble(strings[20], 1));
                series.get(strings[22]).put(isoTimestamp, entry.getDouble(strings[66], 1));
            }
            catch (DateTimeParseException e) {
                // rows with an unparsable date are skipped
            }
        }
        chart.getJson().addTimeSeries(strings[43], series.get(strings[11]));
        chart.getJson().addTimeSeries(strings[59], series.get(strings[68]));
        chart.getJson().addTimeSeries(strings[62], series.get(strings[63]));
        chart.getJson().addTimeSeries(strings[90], series.get(strings[22]));
        chart.getJson().setLegend(true, strings[42]);
        chart.getJson().setTitleY(strings[55]);
        chart.getJson().setTitleYFontSize(strings[117]);
        chart.getJson().setFormatLabelX(strings[3]);
        chart.show();
    }

    public Composite createControl(Composite parent) {
        Composite root = new SessionClosingPanel(this, parent, SWT.NONE);
        root.setLayout(WidgetFactory.simpleGridLayout(1, 2, 2));
        root.setLayoutData(new GridData(770));
        this.createSplitLayout(root);
        this.startRefreshTimer();
        return root;
    }

    // Decodes the string table: length-prefixed parts, each XOR-masked with a block key and a 7-entry cycle.
    static {
        String[] decoded = new String[118];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u000b';
        int position = -1;
        int key = 99;
        boolean secondBlock = false;
        while (true) {
            position++;
            String part = data.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 124;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\u0017';
            position = -1;
            key = 122;
            secondBlock = true;
        }
        strings = decoded;
    }
}
