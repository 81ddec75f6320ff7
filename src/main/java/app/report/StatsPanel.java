/*
 * Builds an SWT statistics screen on the session's root composite: a coloured header row with a
 * title, user details and a link that asks for confirmation before showing a LogoutPage, then a
 * filter pane with two counters and a ResultPanel. build() creates these widgets, header first.
 * loadData() clears both result sets, gathers the user's views and the remaining tasks, and passes
 * them to a DataLoader. buildEventSummary and buildTotals render labels from the eventResults and
 * costResults fields. Labels and field keys are looked up by index in a static string table built
 * once when the class loads.
 */
package app.report;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.CheckboxField;
import shop.ColorPalette;
import shop.CounterLabel;
import shop.EventType;
import shop.LabelBuilder;
import shop.LinkButton;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

/**
 * Covers unchecked operations such as the put into the raw LinkedHashMap in loadData.
 */
@SuppressWarnings("unchecked")
class StatsPanel {

    /**
     * Both colours are shared by every header widget, so the wrapper, labels and link form one
     * uniform band.
     */
    private final Color   headerColor  = ColorPalette.HEADERBG.getColor();
    private final Color   blueText     = ColorPalette.BLUE_LIGHT.getColor();
    LabelBuilder          eventCellLeft, eventCellRight;
    /**
     * eventResults feeds the counts in buildEventSummary and costResults the sums in buildTotals;
     * loadData empties both before each reload.
     */
    TResult               eventResults = new TResult();
    TResult               costResults  = new TResult();
    CheckboxField         dataSource;
    LabelBuilder          summaryCell;
    CounterLabel          firstCounter, secondCounter;
    /**
     * Field initializers run before the constructor body, so this composite is read from the
     * session before resetLayout() is called.
     */
    final Composite       parentComposite = Session.getInstance().rootComposite;
    private static final String[] strings;

    static {
        // Decodes the string table; each segment is XOR-masked with a seed and a repeating 7-value key.
        String[] decoded = new String[64];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Only the first segment's length is fixed here; after each segment, the char at the next
        // position gives the length of the following one.
        char segmentLength = '\u0019';
        int pos = -1;
        int seed = 17;
        boolean secondBlock = false;
        while (true) {
            // pos moves past the length char before the segment is cut, which is why each block
            // starts with pos at -1.
            pos++;
            String segment = packed.substring(pos, pos + segmentLength);
            decoded[count++] = decode(segment.toCharArray(), seed);
            if ((pos += segmentLength) < packedLength) {
                segmentLength = packed.charAt(pos);
                continue;
            }
            // When the first block is used up, the loop switches to the second block with its own
            // start length and seed; after the second block it stops.
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            segmentLength = '\u001a';
            pos = -1;
            seed = 43;
            secondBlock = true;
        }
        strings = decoded;
    }

    private static String decode(char[] chars, int seed) {
        int index = 0;
        do {
            int key;
            // The key repeats with period 7, so index 8 uses the same key as index 1 (8 % 7 = 1).
            switch (index % 7) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 44;
                    break;
                case 4:
                    key = 81;
                    break;
                case 5:
                    key = 13;
                    break;
                default:
                    key = 89;
                    break;
            }
            // XOR is its own inverse, so applying the same seed and key mask twice gives back the
            // input chars.
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        // Interning makes equal decoded entries share one String instance.
        return new String(chars).intern();
    }

    public StatsPanel() {
        Session.getInstance().resetLayout();
    }

    private void buildHeader(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.numColumns = 3;

        Composite wrapper = new Composite(parent, SWT.NONE);
        GridData data = new GridData();
        data.heightHint = 30;
        data.horizontalAlignment = SWT.FILL;
        wrapper.setLayoutData(data);
        wrapper.setLayout(layout);
        wrapper.setBackground(headerColor);

        Label title = new Label(wrapper, SWT.NONE);
        title.setText(Startup.basePath);
        WidgetFactory.applyFont(title, 3);
        title.setBackground(headerColor);
        // FILL_HORIZONTAL lets the title take the spare width of the row, leaving the user block
        // only the space it needs.
        title.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        title.setForeground(blueText);

        Composite userWrapper = new Composite(wrapper, SWT.NONE);
        userWrapper.setBackground(headerColor);
        userWrapper.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        // The user block holds its own grid of the name label, a fixed label and the link,
        // separate from the three-column header grid.
        userWrapper.setLayout(WidgetFactory.createLayout(7,2, 5,2, 0,false));

        Label userLabel = new Label(userWrapper, SWT.NONE);
        WidgetFactory.applyFont(userLabel, 3);
        TObject user = Session.getInstance().getUserData();
        userLabel.setText(user.get(strings[4]));
        userLabel.setBackground(headerColor);
        userLabel.setForeground(blueText);

        Label lastLoginLabel = new Label(userWrapper, SWT.NONE);
        WidgetFactory.applyFont(lastLoginLabel, 3);
        lastLoginLabel.setText(strings[25]);
        lastLoginLabel.setBackground(headerColor);
        lastLoginLabel.setForeground(blueText);

        Link logoutLink = new Link(userWrapper, SWT.NONE);
        logoutLink.setText(strings[30]);
        logoutLink.setCursor(new Cursor(Display.getCurrent(), SWT.CURSOR_HAND));
        // Runs on MouseDown rather than Selection, so the confirmation opens on press; the
        // intersection cast makes the lambda Serializable.
        logoutLink.addListener(SWT.MouseDown, (Listener & Serializable) evt -> openReport());
        WidgetFactory.applyFont(logoutLink, 3);
        logoutLink.setBackground(headerColor);
        logoutLink.setForeground(blueText);
    }

    void build() {
        // Creating the header before the filters places it first in the parent's layout.
        buildHeader(parentComposite);
        buildFilters(parentComposite);
    }

    private void openReport() {
        // LogoutPage is shown only when the confirmation returns true; declining leaves the screen
        // unchanged.
        if(WidgetFactory.confirm(strings[46], strings[53])) {
            (new LogoutPage()).show();
        }
    }

    final void buildEventSummary(Composite parent) {
        Composite panel = WidgetFactory.createComposite(parent, 2);
        panel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));

        // Each of the three buttons opens an ItemRemover with exactly one of its three flags set,
        // matching the event type in the label beside it.
        new LinkButton(panel, strings[47])
            .addListener(SWT.Selection, (Listener & Serializable) evt -> (new ItemRemover(this, true, false, false)).open());
        LabelBuilder failedCell = new LabelBuilder(panel, "");
        failedCell.getLabel().setData(strings[22], Boolean.TRUE);
        // The text, including the count, is built once from eventResults as it is when this runs,
        // so it reflects the data at build time.
        failedCell.getLabel().setText(strings[36] + EventType.EVENT_FAILED.getText() + strings[19] + eventResults.count(strings[34], strings[61]) + strings[27]);

        new LinkButton(panel, strings[21])
            .addListener(SWT.Selection, (Listener & Serializable) evt -> (new ItemRemover(this, false, true, false)).open());
        LabelBuilder missedCell = new LabelBuilder(panel, "");
        missedCell.getLabel().setData(strings[6], Boolean.TRUE);
        missedCell.getLabel().setText(strings[13] + EventType.EVENT_MISSED.getText() + strings[37] + eventResults.count(strings[11], strings[40]) + strings[32]);

        new LinkButton(panel, strings[5])
                .addListener(SWT.Selection, (Listener & Serializable) evt -> (new ItemRemover(this, false, false, true)).open());
        LabelBuilder completedCell = new LabelBuilder(panel, "");
        completedCell.getLabel().setData(strings[6], Boolean.TRUE);
        // Uses the same data key and surrounding strings as the missed cell; only the event type
        // and the count's second argument differ.
        completedCell.getLabel().setText(strings[13] + EventType.EVENT_COMPLETED.getText() + strings[37] + eventResults.count(strings[11], strings[31]) + strings[32]);

        WidgetFactory.fillGrid(panel, 2);
    }

    final void buildTotals(Composite parent) {
        Composite panel = WidgetFactory.createComposite(parent, 2);
        panel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
        // Three rows: a formatted numeric total, a size total shown in MB, and the number of
        // entries whose flag field is true.
        CounterLabel.add(panel, strings[20], Startup.numberFormat.format(costResults.total(strings[60])));
        CounterLabel.add(panel, strings[3], Formatter.formatSize(costResults.totalLong(strings[16]), Formatter.MB));
        CounterLabel.add(panel, strings[33], String.valueOf(costResults.stream().filter(it -> it.getBool(strings[63])).count()));
    }

    private void buildFilters(Composite parent) {
        Composite leftPane  = WidgetFactory.createPane(parent, 1);
        Composite leftUpper = WidgetFactory.createComposite(leftPane, 2);
        leftUpper.setLayout(WidgetFactory.createLayout(2, 2,  2, 2, 2, true));
        firstCounter = new CounterLabel(leftUpper, strings[23], 1);
        secondCounter = new CounterLabel(leftUpper, strings[8], 1);
        // ResultPanel receives 13 strings; the ninth joins two table entries around a translated
        // one.
        new ResultPanel(this, leftPane, new String[] { strings[56], strings[28], strings[18],
                strings[58], strings[29], strings[43], strings[50], strings[41],
                strings[9] + Session.translate(strings[14]) + strings[51], strings[12], strings[2], strings[0],
                strings[44]});
    }

    private boolean isExcluded(Integer serverId) {
        TObject server = Startup.servers.searchObj(strings[10], String.valueOf(serverId));
        // An empty lookup result yields false, so a task whose server is not found is kept.
        return !server.isEmpty() && server.getBool(strings[35]);
    }

    final void loadData() {
        // Clearing first keeps a repeated load from accumulating entries from earlier loads.
        costResults.clear();
        eventResults.clear();
        TResult views = Startup.monitor.loadForUser(Session.getInstance().getUserData().getInt(strings[10]));
        LinkedHashMap viewNodes = new LinkedHashMap<>();
        views.forEach(view -> {
            // LinkedHashMap keeps the views' order; a repeated view id replaces the earlier list
            // but keeps its first position.
            viewNodes.put(view.getInt(strings[7]), MyShop.parseList(view.get(strings[55])));
        });
        TResult taskList = Startup.monitor.loadAll();
        // Tasks matching one of the user's views are dropped first, then tasks whose server is
        // marked excluded by isExcluded.
        taskList.filter(x -> !views.contains(strings[52], x.get(strings[10])));
        taskList.filter(x -> !isExcluded(x.getInt(strings[54])));

        // The DataLoader gets this panel, the filtered tasks and the view-to-list map to do the
        // actual loading.
        new DataLoader(this, strings[17], "", taskList, viewNodes).execute();
    }
}
