/*
 * Builds an SWT tabbed settings view from data held by an application context. The constructor
 * reads a config result and a root result from the context and copies two string lists from them.
 * createTabs then adds the tabs in a fixed order, and each tab gets a single-column panel holding
 * a page or table component that receives this holder. Every caption and lookup key is an index
 * into labelTable, which the static initializer fills when the class loads, before any constructor
 * runs. The diagnostics tab appears only when a context flag is enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.ComboField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

public class TabbedSettingsPage extends ContextHolder {
    final TResult config;
    /**
     * Filled once in the constructor from a string list of the config, so later changes to this
     * list do not touch the config itself.
     */
    final ArrayList<String> configEntries = new ArrayList<>();
    final ArrayList<String> detailEntries = new ArrayList<>();
    ComboField daysCombo;
    /**
     * Set by buildInfoTab, so it stays null until createTabs has run.
     */
    BasePage infoViewer;
    TResult remoteResult;
    ComboField2 configFilter;
    ComboField2 detailFilter;
    ComboField2 statsFilter;
    ComboField2 cursorFilter;
    LabelBuilder countLabel;
    LabelBuilder sizeLabel;
    LabelBuilder firstTotalLabel;
    LabelBuilder secondTotalLabel;
    final TResult rootResult;
    final TResult detailResult;
    TResult cursorResult;
    /**
     * Filled once by the static initializer; every index used in this class must be below the
     * table size of 72.
     */
    private static final String[] labelTable;

    /**
     * Throws ServiceException from the context lookups, so no page is built when the config or
     * root result cannot be read.
     */
    public TabbedSettingsPage(AppContext2 context) throws ServiceException {
        super(context);
        config = context.getConfig(true);
        configEntries.addAll(config.getStrings(labelTable[14]));
        // Must be assigned before detailResult, which is read as a nested result of this root.
        rootResult = context.getRootResult(true);
        detailResult = rootResult.getResult(labelTable[40]);
        detailEntries.addAll(detailResult.getStrings(labelTable[43]));
    }

    /**
     * Adds five or six tabs: general, logging, options, network, the optional diagnostics tab,
     * then info. Each builder takes the folder as parent because SWT's TabItem.setControl rejects
     * a control whose parent is not the tab folder.
     */
    public void createTabs(Composite parent) {
        TabFolder folder = new TabFolder(parent, SWT.NONE);

        TabItem tab = new TabItem(folder, SWT.NONE);
        tab.setText(labelTable[7]);
        tab.setControl(buildGeneralTab(folder));

        tab = new TabItem(folder, SWT.NONE);
        tab.setText(labelTable[35]);
        tab.setControl(buildLoggingTab(folder));

        tab = new TabItem(folder, SWT.NONE);
        tab.setText(labelTable[62]);
        tab.setControl(buildOptionsTab(folder));

        tab = new TabItem(folder, SWT.NONE);
        tab.setText(labelTable[66]);
        tab.setControl(buildNetworkTab(folder));
        // When the flag is off, the info tab moves from sixth to fifth place.
        if (context.isEnabled(labelTable[19])) {
            tab = new TabItem(folder, SWT.NONE);
            tab.setText(labelTable[1]);
            tab.setControl(buildDiagnosticsTab(folder));
        }
        tab = new TabItem(folder, SWT.NONE);
        tab.setText(labelTable[67]);
        tab.setControl(buildInfoTab(folder));
    }

    private Composite buildGeneralTab(Composite parent) {
        Composite panel = WidgetFactory.createPanel(parent, 1);
        // The component attaches itself to the panel, so the reference is not kept; the sixth
        // caption joins a translated middle part between two fixed parts.
        new StatsPage(this, panel, new String[] {
                labelTable[3], labelTable[2], labelTable[51],
                labelTable[71], labelTable[36],
                labelTable[58] + Session.translate(labelTable[65])
                        + labelTable[9],
                labelTable[4], labelTable[63] });
        return panel;
    }

    private Composite buildNetworkTab(Composite parent) {
        Composite panel = WidgetFactory.createPanel(parent, 1);
        // The third caption is built the same way, with a translated text between two fixed parts.
        new NetworkTable(this, panel, new String[] { labelTable[32],
                labelTable[54],
                labelTable[41] + Session.translate(labelTable[69]) + labelTable[28],
                labelTable[18] });
        return panel;
    }

    private Composite buildLoggingTab(Composite parent) {
        Composite panel = WidgetFactory.createPanel(parent, 1);
        new LoggingTable(this, panel, new String[] { labelTable[50],
                labelTable[36],
                labelTable[58] + Session.translate(labelTable[65])
                        + labelTable[9],
                labelTable[5] });
        return panel;
    }

    private Composite buildDiagnosticsTab(TabFolder parent) {
        Composite panel = WidgetFactory.createPanel(parent, 1);
        new ResultPanel(this, panel, new String[] { labelTable[3],
                labelTable[29], labelTable[48],
                labelTable[57], labelTable[42],
                labelTable[17], labelTable[59],
                labelTable[68], labelTable[16],
                labelTable[49], labelTable[24],
                labelTable[37] });
        return panel;
    }

    /**
     * Unlike the other tabs, this one keeps its table in infoViewer and puts a group of size
     * fields above it.
     */
    private Composite buildInfoTab(Composite parent) {
        Composite s = WidgetFactory.createPanel(parent, 1);
        try {
            TObject info = context.getSystemInfo();
            // Four-column group; each FieldEditor below pairs a quoted caption with a value
            // formatted in megabytes.
            Composite gv = WidgetFactory.createGroup(s, labelTable[44], 4);
            new FieldEditor(gv, info.getQuoted(labelTable[56]),
                    Formatter.formatSize(info.get(labelTable[27]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[47]),
                    Formatter.formatSize(info.get(labelTable[0]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[70]),
                    Formatter.formatSize(info.get(labelTable[53]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[12]),
                    Formatter.formatSize(info.get(labelTable[20]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[38]),
                    Formatter.formatSize(info.get(labelTable[33]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[22]),
                    Formatter.formatSize(info.get(labelTable[61]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[6]),
                    Formatter.formatSize(info.get(labelTable[45]), Formatter.MB));
            new FieldEditor(gv, info.getQuoted(labelTable[55]),
                    Formatter.formatSize(info.get(labelTable[8]), Formatter.MB));
        } catch (ServiceException sex) {
            // without the system info the size fields are left out
        }
        // The spacer and table are added outside the try, so the table still appears when
        // getSystemInfo throws and the group is never made.
        WidgetFactory.addSpacer(s, 5);
        infoViewer = new InfoTable(this, s, new String[] {
                labelTable[39], labelTable[10],
                labelTable[31], labelTable[11], labelTable[46],
                labelTable[15], labelTable[13],
                labelTable[64], labelTable[21] });
        return s;
    }

    private Composite buildOptionsTab(Composite parent) {
        Composite panel = WidgetFactory.createPanel(parent, 1);
        // Passes T_NOREFRESHICON, which none of the other tabs pass to their components.
        new ResultPanel2(this, panel, new String[] { labelTable[60],
                labelTable[3], labelTable[29],
                labelTable[25], labelTable[30],
                labelTable[23], labelTable[26],
                labelTable[34], labelTable[52] },
                EnumSet.of(TableOption.T_NOREFRESHICON));
        return panel;
    }

    // decodes the label table from two encoded blocks
    static {
        // count is the next free slot; chunks are stored in the order they are decoded.
        String[] table = new String[72];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk is 16 chars long. Each later chunk's length is the char just before it,
        // and offset steps past that char.
        char chunkLength = '\u0010';
        int offset = -1;
        int key = 5;
        // -1 while reading the first block, 0 while reading the second; running out of data in
        // stage 0 ends the loop.
        int stage = -1;
        offset++;
        String chunk = data.substring(offset, offset + chunkLength);
        while (true) {
            char[] chars = chunk.toCharArray();
            int k = 0;
            do {
                int mask;
                // Each char is XORed with key ^ mask, and the mask repeats every seven positions;
                // for example, at k = 0 in the first block 5 ^ 117 = 112, and k = 7 uses that same
                // value again.
                switch (k % 7) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 97;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            // Interning makes equal labels share one instance.
            table[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
            } else if (stage == 0) {
                break;
            } else {
                data = "";
                dataLength = data.length();
                chunkLength = '\t';
                offset = -1;
                stage = 0;
            }
            // Key 5 applies to the first block and 113 to the second, so at k = 0 the second block
            // XORs with 113 ^ 117 = 4.
            key = stage == 0 ? 113 : 5;
            offset++;
            chunk = data.substring(offset, offset + chunkLength);
        }
        // The static field is assigned only once all chunks are decoded.
        labelTable = table;
    }
}
