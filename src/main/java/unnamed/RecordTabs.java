/*
 * Builds a four-tab SWT panel for one RestSPClient node. The constructor loads three sorted result
 * sets from the client's local, backup and archive stores. createTabFolder then builds the tabs,
 * and each tab's section stores its viewer in a field. The save methods check the viewer's current
 * rows for a duplicate, add the item, refresh the viewer and write the rows to Session settings
 * under a key tied to the node. Those same keys are read back when each editor section is built.
 * All labels, keys and column names come from the static strings table, which is filled when the
 * class loads.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import rest.RestSPClient;

import shop.BasePage;
import shop.ComboField2;
import shop.FontStyle;
import shop.ImageRegistry;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

/**
 * Holds per-node UI state; the viewer fields stay null until createTabFolder has built their
 * sections, so the save methods need that call first.
 */
public class RecordTabs {

    private final String labelPrefix = strings[51];
    private final String keyColumn   = strings[5];
    private final String valueColumn = strings[19];

    private String separator = "";
    /**
     * Passed to RefreshTask2 by scheduleRefresh along with 1000, so the catalog refresh task uses
     * the same value for every instance.
     */
    private final Integer timeoutMillis = 15000;

    BasePage              catalogViewer;
    TResult               catalogResults;
    String                filterText = "";
    String                searchText = "";
    ComboField2           catalogQuery;
    /**
     * Filled by loadLocal at construction time; public so code outside this class can read the
     * loaded rows.
     */
    public TResult        localResults;
    TResult               selectedResults;
    private BasePage      localViewer;
    TResult               localSelection;
    String                emptyText = "";
    String                statusText = "";
    String                titleText = "";
    public TResult        backupResults;
    TResult               backupCache;
    BasePage              backupViewer;
    TResult               backupSelection;
    ComboField2           backupQuery;
    String                currentKey = "";
    String                sourceText;
    String                targetText;
    String                labelText;
    String                hintText;
    public TResult        archiveResults;
    TResult               archiveSelection;
    ComboField2           archiveQuery;
    private BasePage      archiveViewer;
    TResult               archiveSet;
    /**
     * Running counter adjusted by updateOpenCount; reaching zero decides which editor opens.
     */
    int                   openCount = 0;
    String                ownerName = "";
    boolean               visible = true;

    /**
     * Keeps the catalog tab, the fourth and last tab added, for later use after the folder is
     * built.
     */
    TabItem lastTab;

    private final String cacheKey = strings[52];
    /**
     * These three keys end in client.node, so each node's saved rows are stored and reloaded
     * separately in Session settings.
     */
    final String localKey;
    final String backupKey;
    final String archiveKey;

    final RestSPClient client;

    /**
     * loadLocal runs after the keys are set, so a new panel always starts with freshly fetched
     * results.
     */
    public RecordTabs(RestSPClient client) {
        this.client = client;
        localKey    = strings[26] + client.node;
        backupKey   = strings[8] + client.node;
        archiveKey  = strings[35] + client.node;
        loadLocal();
    }

    /**
     * Final because the constructor calls it, so a subclass override cannot run before the
     * subclass is initialised.
     */
    final void loadLocal() {
        localResults = client.getFSLocal().getResult(strings[24]);
        // Keeps only entries whose field, upper-cased, contains the search string; the match is
        // case-insensitive on the entry side only.
        localResults.filter(obj ->
                obj.get(strings[63]).toUpperCase().contains(strings[55]));
        localResults.sortBy(strings[53]);
        backupResults = client.getFSBackup().getResult(strings[45]);
        backupResults.sortBy(strings[48]);
        archiveResults = client.getFSArchive().getResult(strings[7]);
        archiveResults.sortBy(strings[56]);
        // The separator comes from the first surviving local entry; with no local entries it keeps
        // its previous value.
        if(!localResults.isEmpty()) {
            TObject localEntry = localResults.getItem(0);
            separator = localEntry.get(strings[54]);
        }
    }

    private void applyTableLayout(Composite composite, ComboField2 table) {
        WidgetFactory.applyLayout(composite, 1);
        table.setSpacing(1);
    }

    private void applyDefaultLayout(Composite composite) {
        WidgetFactory.applyLayout(composite, 1);
    }

    /**
     * Tabs appear in creation order: local, backup, archive, then catalog. Each create call also
     * assigns the viewer fields that the save and open methods rely on.
     */
    public Composite createTabFolder(Composite parent) {
        Composite container = WidgetFactory.createPanel(parent, 1);
        TabFolder tabFolder = new TabFolder(container, SWT.NONE);
        tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
        tabFolder.setFont(FontStyle.TITLE1.getFont());

        TabItem localFiles = new TabItem(tabFolder, SWT.NONE);
        localFiles.setText(strings[28]);
        localFiles.setControl(createLocalTab(tabFolder));

        TabItem backupFolder = new TabItem(tabFolder, SWT.NONE);
        backupFolder.setText(strings[30]);
        backupFolder.setControl(createBackupTab(tabFolder));

        TabItem archiveFolder = new TabItem(tabFolder, SWT.NONE);
        archiveFolder.setText(strings[6]);
        archiveFolder.setControl(createArchiveTab(tabFolder));

        // The catalog tab's builder starts a refresh task, so that task starts as soon as the
        // folder is built.
        lastTab = new TabItem(tabFolder, SWT.NONE);
        lastTab.setText(strings[42]);
        lastTab.setControl(createCatalogTab(tabFolder));

        return container;
    }

    private String stripSuffix(String value) {
        if(value.length() < 3)
            return value;
        return value.substring(0, value.lastIndexOf(separator));
    }

    private Image iconFor(boolean action) {
        return ImageRegistry.getImage(action ? strings[61] : strings[12]);
    }

    /**
     * Returns true when the caller should abort. A duplicate shows a confirm prompt, and the
     * result is the negation of that answer, so the item is kept only if confirm returns true. No
     * duplicate returns false.
     */
    private boolean hasMatchingEntry(TResult result, TObject value) {
        int[] flags = getSharedInts();
        // The first test matches on two fields of the whole result.
        if(result.containsMatch(value, strings[11], strings[59]))
            return !WidgetFactory.confirm(strings[38]);
        // The second test covers only rows with either boolean flag set. It joins two fields of
        // the row and compares them, ignoring case, with one field of the new value. For example,
        // row parts "ab" and "C" match a value field of "ABc".
        for(TObject item : result) {
            if(item.getBool(strings[57]) || item.getBool(strings[34]) )
                if((item.get(strings[39]) + item.get(strings[18])).equalsIgnoreCase(value.get(strings[39])))
                    return !WidgetFactory.confirm(strings[38]);
            if(flags != null)
                break;
        }
        return false;
    }

    /**
     * Started once per catalog tab build, with the timeout field and 1000 as its timing arguments.
     */
    private void scheduleRefresh() {
        new RefreshTask2(this, strings[15], timeoutMillis, 1000).start();
    }

    /**
     * CatalogView takes seven column headers and the MD5 and no-refresh-icon options, and is kept
     * in catalogViewer.
     */
    protected Composite createCatalogTab(Composite parent) {
        Composite composite = WidgetFactory.createComposite(parent, 1);
        catalogViewer = new CatalogView(this, composite,
                new String[] {strings[21], strings[17], strings[40],
                        strings[50], strings[47], strings[37], strings[44]},
                EnumSet.of(TableOption.T_NOREFRESHICON, TableOption.MD5));
        scheduleRefresh();
        return composite;
    }

    void openLocalEditor(TObject item) {
        new LocalEditor(this, item).launch();
    }

    /**
     * Reads the rows the viewer currently shows rather than the stored copy, so a save also
     * includes on-screen edits. It then dedupes, adds the item and refreshes.
     */
    public void saveLocal(TObject item) {
        localSelection = localViewer.getRows();
        if(hasMatchingEntry(localSelection, item))
            return;
        localSelection.add(item);
        localViewer.refresh(true);
        // Persisting after the refresh keeps Session settings equal to what is displayed, so it
        // reloads the next time the editor section is built.
        Session.getInstance().settings.put(localKey, localSelection);
    }

    /**
     * Returns this same instance, typed as the panel.
     */
    final RecordTabs asPanel() {
        return this;
    }

    protected void createHistorySection(Composite parent) {
        Composite container = WidgetFactory.createComposite(parent, 1);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.addTitle(container, strings[22], 1);
        String[] columnHeaders = {
                strings[10],
                strings[2],
                strings[49],
                strings[4]
        };
        new HistoryView(this, container,
                columnHeaders,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON,
                        TableOption.NO_DETAILS,
                        TableOption.T_MARKUP_ENABLED));
    }

    /**
     * Builds the local editor table and tries to restore the rows last saved for this node.
     */
    protected void createEditorSection(Composite parent) {
        Composite section = WidgetFactory.createComposite(parent, 1);
        section.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.addTitle(section, strings[58], 1);
        String[] headers = new String[]{
                strings[3],
                strings[16],
                strings[49],
                strings[4]
        };
        localViewer = new EditorView(this,
                section,
                headers,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON
                ));
        // Pre-load if available
        localSelection = Session.getInstance().settings.getResult(localKey);
        // Settings may hold nothing for this key; the viewer is refreshed only when a stored
        // result was found.
        if(localSelection != null) {
            localViewer.refresh(true);
        }
    }

    protected Composite createLocalTab(Composite parent) {
        Composite tab = new Composite(parent, SWT.NONE);
        tab.setLayout(WidgetFactory.createGridLayout(2, 2, 2, 2, 2, 5, 5, true));
        tab.setLayoutData(new GridData(GridData.FILL_BOTH));
        createHistorySection(tab);
        createEditorSection(tab);
        return tab;
    }

    /**
     * Unlike saveLocal and saveArchive, a duplicate here always returns after the prompt, whatever
     * the user answers.
     */
    public void saveBackup(TObject item) {
        backupSelection = backupViewer.getRows();
        if(backupSelection.containsMatch(item, strings[39], strings[18])) {
            WidgetFactory.confirm(strings[46]);
            return;
        }
        // The item is tagged with currentKey before it is sent, and the first object in the
        // client's reply is what gets stored, not the item passed in.
        TObject backupItem = client.getBackupObject(item
                        .put(strings[32], currentKey))
                .getResult(strings[13])
                .first();
        // The reply is tagged again with currentKey, so the stored row carries the key whatever
        // the response contained.
        backupSelection.add(backupItem
                .put(strings[32], currentKey));
        backupViewer.refresh(true);
        // Save into memory
        Session.getInstance().settings.put(backupKey, backupSelection);
    }

    void openBackupEditor(TObject item) {
        new BackupEditor(this, item).launch();
    }

    protected void createSummarySection(Composite parent) {
        Composite section = WidgetFactory.createComposite(parent, 1);
        section.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.addTitle(section, strings[0], 1);
        String[] headers = new String[]{
                strings[10],
                strings[36],
                strings[4]
        };
        new SummaryView2(this, section, headers,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON,
                        TableOption.T_MARKUP_ENABLED));
    }

    void openDetailDialog(Composite parent, TObject item) {
        new DetailDialog2(this,
                parent,
                new String[] {
                        strings[10],
                        strings[29],
                        strings[9] },
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.NO_HEADER,
                        TableOption.NO_DETAILS),
                item);
    }

    protected void createBackupSection(Composite parent) {
        Composite sectionComposite = WidgetFactory.createComposite(parent, 1);
        sectionComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.addTitle(sectionComposite, strings[25], 1);

        String[] columnHeaders = new String[] {
                strings[3],
                strings[33],
                strings[62],
                strings[4]
        };

        backupViewer = new BackupView(this, sectionComposite,
                columnHeaders,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON
                ));

        // Pre-load if available
        backupSelection = Session.getInstance().settings.getResult(backupKey);
        if(backupSelection != null) {
            backupViewer.refresh(true);
        }
    }

    protected Composite createBackupTab(Composite parent) {
        Composite tab = new Composite(parent, SWT.NONE);
        tab.setLayout(WidgetFactory.createGridLayout(2, 2, 2, 2, 2, 5, 5, true));
        tab.setLayoutData(new GridData(GridData.FILL_BOTH));
        createSummarySection(tab);
        createBackupSection(tab);
        return tab;
    }

    /**
     * Follows the same duplicate-check, add, refresh and persist order as saveLocal, but stamps
     * ownerName onto the item before adding it.
     */
    public void saveArchive(TObject item) {
        archiveSet = archiveViewer.getRows();
        if(hasMatchingEntry(archiveSet, item))
            return;
        archiveSet.add(item.put(strings[43], ownerName));
        archiveViewer.refresh(true);
        Session.getInstance().settings.put(archiveKey, archiveSet);
    }

    /**
     * When getSharedInts is null, an item holding the key decrements the counter and any other
     * item increments it. For example, at 0 an item without the key gives 1, and the secondary
     * editor opens. At 1 an item with the key gives 0, the primary editor opens, and the method
     * returns.
     */
    void updateOpenCount(TObject item) {
        int[] flags = getSharedInts();
        if(item.containsKey(strings[31])) {
            --openCount;
            if(flags != null)
                openCount++;
        } else {
            openCount++;
        }
        // The primary editor opens only when the counter lands exactly on zero; otherwise control
        // falls through to the secondary editor.
        if(openCount == 0) {
            openPrimaryEditor(item);
            if(flags == null)
                return;
        }
        openSecondaryEditor(item);
    }

    private void openPrimaryEditor(TObject item) {
        new PrimaryEditor(this, item).launch();
    }

    private void openSecondaryEditor(TObject item) {
        new SecondaryEditor(this, item).launch();
    }

    protected void createArchiveSummarySection(Composite parent) {
        Composite sectionComposite = WidgetFactory.createComposite(parent, 1);
        sectionComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.addTitle(sectionComposite, strings[23], 1);

        String[] columnHeaders = {
                strings[10],
                strings[36],
                strings[27]
        };

        new ArchiveSummaryView(this, sectionComposite,
                columnHeaders,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON,
                        TableOption.T_MARKUP_ENABLED));
    }

    protected void createArchiveSection(Composite parent) {
        Composite section = WidgetFactory.createComposite(parent, 1);
        section.setLayoutData(new GridData(GridData.FILL_BOTH));

        WidgetFactory.addTitle(section, strings[41], 1);

        String[] headers = new String[] {
                strings[3],
                strings[20],
                strings[60],
                strings[1]
        };

        archiveViewer = new ArchiveView(this, section,
                headers,
                EnumSet.of(
                        TableOption.T_NOMENU,
                        TableOption.T_NOREFRESHICON
                ));

        // Pre-load if available
        archiveSet = Session.getInstance().settings.getResult(archiveKey);
        if(archiveSet != null) {
            archiveViewer.refresh(true);
        }
    }

    protected Composite createArchiveTab(Composite parent) {
        Composite tab = new Composite(parent, SWT.NONE);
        tab.setLayout(WidgetFactory.createGridLayout(2, 2, 2, 2, 2, 5, 5, true));
        tab.setLayoutData(new GridData(GridData.FILL_BOTH));

        createArchiveSummarySection(tab);
        createArchiveSection(tab);

        return tab;
    }

    private static final String[] strings;

    // Builds the string table from two encoded blocks of length-prefixed, XOR-masked chunks
    static {
        // Holds 64 slots; count advances once per decoded chunk, so the two blocks together fill
        // it in order.
        String[] decoded = new String[64];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        setSharedInts((int[]) null);
        // Length of the first chunk in the first block. Later lengths are read from the data
        // itself.
        int chunkLength = 7;
        int pos = -1;
        int key = 24;
        boolean lastBlock = false;
        while(true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period seven over the chunk position. For example, index 8
                // gives 8 % 7 = 1 and mask 10, and with key 24 each char is XORed with 24 ^ 10 =
                // 18.
                switch(index % 7) {
                    case 0 : mask = 93; break;
                    case 1 : mask = 10; break;
                    case 2 : mask = 7; break;
                    case 3 : mask = 106; break;
                    case 4 : mask = 22; break;
                    case 5 : mask = 9; break;
                    default : mask = 94; break;
                }
                // Each char is XORed with the block key combined with the position mask, so the
                // same char decodes differently by block and by position.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // After a chunk, the next char in the data gives the next chunk's length. The loop
            // continues within the block until the data is used up.
            if(pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // The second pass ends the loop. Before it starts, the state is reset to a new block
            // with key 13 and a first chunk length of 21.
            if(lastBlock)
                break;
            data = "";
            dataLength = "".length();
            chunkLength = 21;
            pos = -1;
            key = 13;
            lastBlock = true;
        }
        strings = decoded;
    }

    /**
     * Static, so every instance shares it. hasMatchingEntry and updateOpenCount branch on whether
     * it is null, and the static initializer sets it to null before filling the table.
     */
    private static int[] sharedInts;

    public static void setSharedInts(int[] newInts) {
        sharedInts = newInts;
    }

    public static int[] getSharedInts() {
        return sharedInts;
    }

}
