package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.ToolBar;

import shop.BasePage;
import shop.CheckboxField;
import shop.ComboField2;
import shop.ColorPalette;
import shop.ContextHolder;
import shop.FieldEditor;
import shop.AbstractResultDialog;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class TabbedSettingsPanel extends ContextHolder {
    private static final String[] strings;
    private final MainMenuPanel menu;
    private BasePage firstGrid;
    BasePage secondGrid;
    BasePage thirdGrid;
    BasePage fourthGrid;
    BasePage fifthGrid;
    ComboField2 primaryField;
    CheckboxField auxOne;
    ComboField2 secondaryField;
    CheckboxField auxTwo;
    CheckboxField auxThree;
    CheckboxField auxFour;
    ComboField2 summaryField;
    ComboField2 detailField;
    ComboField2 statusField;
    final Color background;
    final ArrayList<String> visibleKeys;
    String selectedKey;
    private Integer selectedTab;
    final TResult result;

    public TabbedSettingsPanel(final MainMenuPanel menu) throws ServiceException {
        super(menu.context);
        this.background = ColorPalette.OCEAN.getColor();
        this.visibleKeys = new ArrayList<String>();
        this.selectedKey = TabbedSettingsPanel.strings[64];
        this.selectedTab = 0;
        this.menu = menu;
        this.result = this.context.loadResult(true);
        this.visibleKeys.addAll(this.context.getKeys());
    }

    public TabbedSettingsPanel(final MainMenuPanel menu, final TObject window) throws ServiceException {
        this(menu);
        if (window.containsKey(TabbedSettingsPanel.strings[30])) {
            this.selectedKey = window.get(TabbedSettingsPanel.strings[30]);
        }
        if (window.containsKey(TabbedSettingsPanel.strings[98])) {
            this.selectedTab = window.getInt(TabbedSettingsPanel.strings[98]);
        }
    }

    public void buildTabs(final Composite container) {
        final TabFolder tabFolder = new TabFolder(container, SWT.NONE);
        final TabItem detailsTab = new TabItem(tabFolder, SWT.NONE);
        detailsTab.setText(TabbedSettingsPanel.strings[78]);
        detailsTab.setControl(this.createDetailsTab(tabFolder));
        final TabItem itemsTab = new TabItem(tabFolder, SWT.NONE);
        itemsTab.setText(TabbedSettingsPanel.strings[102]);
        itemsTab.setControl(this.createItemsTab(tabFolder));
        final TabItem thirdTab = new TabItem(tabFolder, SWT.NONE);
        thirdTab.setText(TabbedSettingsPanel.strings[82]);
        thirdTab.setControl(this.createThirdTab(tabFolder));
        final TabItem fourthTab = new TabItem(tabFolder, SWT.NONE);
        fourthTab.setText(TabbedSettingsPanel.strings[24]);
        fourthTab.setControl(this.createFourthTab(tabFolder));
        final TabItem fifthTab = new TabItem(tabFolder, SWT.NONE);
        fifthTab.setText(TabbedSettingsPanel.strings[16]);
        fifthTab.setControl(this.createFifthTab(tabFolder));
        tabFolder.setSelection(this.selectedTab);
        if (this.selectedTab == 0) {
            this.firstGrid.getTable().setFocus();
        }
    }

    void notifyChange(final String tabName, final int rc) {
        this.menu.show(new TObject().put(TabbedSettingsPanel.strings[76], tabName).put(TabbedSettingsPanel.strings[50], Integer.valueOf(rc)));
    }

    void setSelectedIndex(final int selectionIndex) {
        this.statusField.select(selectionIndex);
        this.detailField.select(selectionIndex);
        this.summaryField.select(selectionIndex);
        this.secondaryField.select(selectionIndex);
        this.primaryField.select(selectionIndex);
        this.selectedKey = this.summaryField.getValue();
        this.fifthGrid.refresh();
        this.fourthGrid.refresh();
        this.firstGrid.refresh();
        this.thirdGrid.refresh();
        this.secondGrid.refresh();
    }

    private Composite createDetailsTab(final TabFolder parent) {
        try {
            final Composite detailsTab = WidgetFactory.createPanel(parent, 1);
            final String[] headerCols = {
                    TabbedSettingsPanel.strings[55], TabbedSettingsPanel.strings[33],
                    TabbedSettingsPanel.strings[36], TabbedSettingsPanel.strings[9], TabbedSettingsPanel.strings[21],
                    TabbedSettingsPanel.strings[2], TabbedSettingsPanel.strings[47],
                    TabbedSettingsPanel.strings[14] };
            this.firstGrid = new DetailsGrid(this, detailsTab, headerCols);
            if (this.visibleKeys.contains(this.selectedKey)) {
                this.firstGrid.select(TabbedSettingsPanel.strings[55], this.selectedKey);
            }
            return detailsTab;
        }
        catch (final IllegalArgumentException ex) {
            throw ex;
        }
    }

    private Composite createItemsTab(final Composite parent) {
        final Composite channelTab = WidgetFactory.createPanel(parent, 1);
        final String[] headerCols = {
                TabbedSettingsPanel.strings[55], TabbedSettingsPanel.strings[23],
                TabbedSettingsPanel.strings[94], TabbedSettingsPanel.strings[89], TabbedSettingsPanel.strings[39],
                TabbedSettingsPanel.strings[19] };
        this.secondGrid = new ItemsGrid(this, channelTab, headerCols);
        return channelTab;
    }

    void buildLeftPanel(final Composite parent, final TObject record) throws ServiceException {
        final AbstractResultDialog[] entries = LambdaRegistry.getEntries();
        final boolean isGreen = record.equalsAny(TabbedSettingsPanel.strings[53],
                new String[] { TabbedSettingsPanel.strings[106] });
        final Composite frame = WidgetFactory.createGroup(parent,
                (isGreen ? TabbedSettingsPanel.strings[69] : "") + TabbedSettingsPanel.strings[70],
                1);
        final TObject topic = this.context.fetchLeftRecord(record.get(TabbedSettingsPanel.strings[71]),
                record.get(TabbedSettingsPanel.strings[23]),
                record.get(TabbedSettingsPanel.strings[73]));
        final ToolBar toolBar = new ToolBar(frame, 8519744);
        if (topic.isEmpty()) {
            WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[3]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
                try {
                    if (new ItemChecker(this.context, record.get(TabbedSettingsPanel.strings[55]), record.get(TabbedSettingsPanel.strings[23]), record.get(TabbedSettingsPanel.strings[41])).open()) {
                        this.thirdGrid.markChanged(true);
                        this.fifthGrid.markChanged(true);
                    }
                }
                catch (final ServiceException ex2) {
                    WidgetFactory.showError(ex2.getMessage());
                }
            });
            toolBar.setEnabled(!isGreen);
            final Composite headerInfoPanel = WidgetFactory.createGrid(frame, 2);
            // blank placeholder rows while no record exists
            int row = 0;
            while (row < 11) {
                new FieldEditor(headerInfoPanel, "", "");
                row++;
                if (entries != null) {
                    break;
                }
            }
            return;
        }
        WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[42]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
            try {
                if (new LeftPanelAction(this.context, topic).open()) {
                    this.thirdGrid.markChanged(true);
                    this.fifthGrid.markChanged(true);
                }
            }
            catch (final ServiceException ex2) {
                WidgetFactory.showError(ex2.getMessage());
            }
        });
        WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[48]).addListener(SWT.Selection,
                (Listener & Serializable) (event) -> {
            if (WidgetFactory.confirm(TabbedSettingsPanel.strings[49])) {
                try {
                    if (this.context.runAction(
                            record.get(TabbedSettingsPanel.strings[55]),
                            record.get(TabbedSettingsPanel.strings[23]),
                            record.get(TabbedSettingsPanel.strings[41]),
                            TabbedSettingsPanel.strings[88]).succeeded()) {
                        this.thirdGrid.markChanged(true);
                        this.fifthGrid.markChanged(true);
                    }
                }
                catch (final ServiceException ex2) {
                    WidgetFactory.showError(ex2.getMessage());
                }
            }
        });
        toolBar.setEnabled(!isGreen);
        final Composite headerInfoPanel = WidgetFactory.createGrid(frame, 2);
        String msg = null;
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[41]),
                topic.get(TabbedSettingsPanel.strings[41])).emphasize();
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[1]),
                topic.get(TabbedSettingsPanel.strings[37]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[15]),
                topic.get(TabbedSettingsPanel.strings[28])
                        + TabbedSettingsPanel.strings[45]);
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[104]),
                topic.get(TabbedSettingsPanel.strings[65]));
        if (topic.isBlank(TabbedSettingsPanel.strings[22])) {
            msg = "";
        }
        else {
            msg = topic.get(TabbedSettingsPanel.strings[6])
                    + TabbedSettingsPanel.strings[10];
        }
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[6]), msg);
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[77]),
                topic.get(TabbedSettingsPanel.strings[66]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[72]),
                topic.get(TabbedSettingsPanel.strings[29]));
    }

    final void buildRightPanel(final Composite parent, final TObject record) throws ServiceException {
        final AbstractResultDialog[] entries = LambdaRegistry.getEntries();
        final boolean isGreen = record.equalsAny(TabbedSettingsPanel.strings[23],
                new String[] { TabbedSettingsPanel.strings[31] });
        final Composite frame = WidgetFactory.createGroup(parent,
                (isGreen ? TabbedSettingsPanel.strings[75] : "") + TabbedSettingsPanel.strings[56],
                1);
        final TObject topic = this.context.fetchRightRecord(record.get(TabbedSettingsPanel.strings[55]),
                record.get(TabbedSettingsPanel.strings[23]),
                record.get(TabbedSettingsPanel.strings[41]));
        final ToolBar toolBar = new ToolBar(frame, 8519744);
        if (topic.isEmpty()) {
            WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[40]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
                try {
                    if (new ItemChecker2(this.context, record.get(TabbedSettingsPanel.strings[55]), record.get(TabbedSettingsPanel.strings[23]), record.get(TabbedSettingsPanel.strings[41])).open()) {
                        this.thirdGrid.markChanged(true);
                        this.fourthGrid.markChanged(true);
                    }
                }
                catch (final ServiceException ex2) {
                    WidgetFactory.showError(ex2.getMessage());
                }
            });
            toolBar.setEnabled(!isGreen);
            final Composite headerInfoPanel = WidgetFactory.createGrid(frame, 2);
            // blank placeholder rows while no record exists
            int row = 0;
            while (row < 11) {
                new FieldEditor(headerInfoPanel, "", "");
                row++;
                if (entries != null) {
                    break;
                }
            }
            return;
        }
        WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[8]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
            try {
                if (new RightPanelAction(this.context, topic).open()) {
                    this.thirdGrid.markChanged(true);
                    this.fourthGrid.markChanged(true);
                }
            }
            catch (final ServiceException ex2) {
                WidgetFactory.showError(ex2.getMessage());
            }
        });
        WidgetFactory.addToolItem(toolBar, TabbedSettingsPanel.strings[51]).addListener(SWT.Selection,
                (Listener & Serializable) (event) -> {
            if (WidgetFactory.confirm(TabbedSettingsPanel.strings[46])) {
                try {
                    if (this.context.runAction(
                            record.get(TabbedSettingsPanel.strings[55]),
                            record.get(TabbedSettingsPanel.strings[23]),
                            record.get(TabbedSettingsPanel.strings[41]),
                            TabbedSettingsPanel.strings[58]).succeeded()) {
                        this.thirdGrid.markChanged(true);
                        this.fourthGrid.markChanged(true);
                    }
                }
                catch (final ServiceException ex2) {
                    WidgetFactory.showError(ex2.getMessage());
                }
            }
        });
        toolBar.setEnabled(!isGreen);
        final Composite headerInfoPanel = WidgetFactory.createGrid(frame, 2);
        String msg = null;
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[41]),
                topic.get(TabbedSettingsPanel.strings[41])).emphasize();
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[37]),
                topic.get(TabbedSettingsPanel.strings[37]));
        if (topic.get(TabbedSettingsPanel.strings[84]).equals("")) {
            msg = TabbedSettingsPanel.strings[34];
        }
        else {
            msg = topic.get(TabbedSettingsPanel.strings[12])
                    + TabbedSettingsPanel.strings[10];
        }
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[12]), msg);
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[54]),
                topic.get(TabbedSettingsPanel.strings[105]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[91]),
                topic.get(TabbedSettingsPanel.strings[81]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[7]),
                topic.get(TabbedSettingsPanel.strings[25])
                        + TabbedSettingsPanel.strings[10]);
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[86]),
                topic.get(TabbedSettingsPanel.strings[44])
                        + TabbedSettingsPanel.strings[10]);
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[97]),
                topic.get(TabbedSettingsPanel.strings[0]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[66]),
                topic.get(TabbedSettingsPanel.strings[66]));
        new FieldEditor(headerInfoPanel, TabbedSettingsPanel.strings[13],
                topic.get(TabbedSettingsPanel.strings[17]));
        new FieldEditor(headerInfoPanel, topic.getLabel(TabbedSettingsPanel.strings[29]),
                topic.get(TabbedSettingsPanel.strings[29]));
    }

    private Composite createThirdTab(final Composite parent) {
        final Composite panel = WidgetFactory.createPanel(parent, 1);
        final String[] headerCols = {
                TabbedSettingsPanel.strings[52], TabbedSettingsPanel.strings[23],
                TabbedSettingsPanel.strings[32], TabbedSettingsPanel.strings[38], TabbedSettingsPanel.strings[62],
                TabbedSettingsPanel.strings[61], TabbedSettingsPanel.strings[92],
                TabbedSettingsPanel.strings[57], TabbedSettingsPanel.strings[74], TabbedSettingsPanel.strings[20],
                TabbedSettingsPanel.strings[5]
        };
        this.thirdGrid = new ThirdGrid(this, panel, headerCols);
        return panel;
    }

    private Composite createFourthTab(final Composite parent) {
        final Composite panel = WidgetFactory.createPanel(parent, 1);
        final String[] headerCols = {
                TabbedSettingsPanel.strings[55], TabbedSettingsPanel.strings[23],
                TabbedSettingsPanel.strings[41], TabbedSettingsPanel.strings[27], TabbedSettingsPanel.strings[37],
                TabbedSettingsPanel.strings[43], TabbedSettingsPanel.strings[60],
                TabbedSettingsPanel.strings[101], TabbedSettingsPanel.strings[68] };
        this.fourthGrid = new FourthGrid(this, panel, headerCols);
        return panel;
    }

    private Composite createFifthTab(final Composite parent) {
        final Composite panel = WidgetFactory.createPanel(parent, 1);
        final String[] headerCols = {
                TabbedSettingsPanel.strings[55], TabbedSettingsPanel.strings[23],
                TabbedSettingsPanel.strings[41], TabbedSettingsPanel.strings[67], TabbedSettingsPanel.strings[37],
                TabbedSettingsPanel.strings[95], TabbedSettingsPanel.strings[65],
                TabbedSettingsPanel.strings[4] };
        this.fifthGrid = new FifthGrid(this, panel, headerCols);
        return panel;
    }

    // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked.
    static {
        final String[] table = new String[107];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0004';
        int pos = -1;
        int mask = 69;
        boolean secondBlock = false;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int keyByte;
                switch (index % 7) {
                    case 0:
                        keyByte = 73;
                        break;
                    case 1:
                        keyByte = 1;
                        break;
                    case 2:
                        keyByte = 12;
                        break;
                    case 3:
                        keyByte = 124;
                        break;
                    case 4:
                        keyByte = 101;
                        break;
                    case 5:
                        keyByte = 64;
                        break;
                    default:
                        keyByte = 100;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ keyByte));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\t';
            pos = -1;
            mask = 118;
            secondBlock = true;
        }
        strings = table;
    }
}
