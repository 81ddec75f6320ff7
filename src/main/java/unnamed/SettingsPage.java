/*
 * Builds a three-tab SWT settings view, but only after a license check run in a progress dialog
 * succeeds. The first two tabs hold panels whose label arrays are chosen by whether the license
 * reports the TS3500 model. The third tab holds a hash panel that also starts a background worker.
 * Every label comes from a static table filled once at class load, before any constructor or
 * builder reads it. Each panel and task gets this page, and the result and form fields are
 * package-private, so those classes can reach them.
 */
package unnamed;

import java.util.EnumSet;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ProgressDialog;
import shop.TableOption;
import shop.WidgetFactory;
import tobject.TResult;

public class SettingsPage
{
    /**
     * Supplies the id for the license check and the model test that picks each panel's label set.
     */
    final DeviceCommands license;

    TabItem cacheTab;

    /**
     * Assigned only in createHashPanel, so commit needs createContents to have built the third tab
     * first.
     */
    BasePage settingsForm;

    TResult loadResult, saveResult, pendingResult, checkResult, statusResult;

    TResult pendingAddressResult;

    /**
     * Stays true until createContents has built all three tabs.
     */
    boolean initial = true;

    /**
     * LinkedHashMap keeps entries in the order the constructor adds them.
     */
    final LinkedHashMap<String, String> lookupMap = new LinkedHashMap<String, String>();

    BasePage formPanel;

    /**
     * LicenseCheck is run as a ProgressDialog, and its runDialog outcome decides whether
     * createContents builds anything.
     */
    private boolean checkLicense()
    {
        LicenseCheck task = new LicenseCheck(this, license.getId(), "");
        return((ProgressDialog) task).runDialog();
    }

    /**
     * Shows the confirmation label and then reloads the hash panel with true. This needs
     * settingsForm to be set already.
     */
    final void commit()
    {
        WidgetFactory.showMessage(labelStrings[16]);
        settingsForm.reload(true);
    }

    /**
     * Fixed 130-pixel height. The TS3500 set has 11 labels and the other set has 6. Unlike the
     * other panels, this one is kept in formPanel.
     */
    private void buildTopPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[68], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 130;
        grp.setLayoutData(gd);
        String[] fieldLabels0 =
        {
            labelStrings[7],
            labelStrings[2],
            labelStrings[65],
            labelStrings[26],
            labelStrings[67],
            labelStrings[27],
            labelStrings[30],
            labelStrings[20],
            labelStrings[61],
            labelStrings[11],
            labelStrings[71]
        };
        String[] fieldLabels1 =
        {
            labelStrings[53],
            labelStrings[2],
            labelStrings[4],
            labelStrings[83],
            labelStrings[56],
            labelStrings[47],
        };
        formPanel = new OrderPanel2(this, grp, license.isModel(
            ProductType.TS3500) ? fieldLabels0 : fieldLabels1);
    }

    /**
     * Uses a fill group with no height hint, unlike the fixed-height groups. The TS3500 set has 13
     * labels and the other has 12.
     */
    private void buildMiddlePanel(Composite c)
    {
        Composite grp = WidgetFactory.createFillGroup(c, labelStrings[50], 1);
        String[] fieldLabels0 =
        {
            labelStrings[1],
            labelStrings[19],
            labelStrings[31],
            labelStrings[29],
            labelStrings[49],
            labelStrings[72],
            labelStrings[69],
            labelStrings[10],
            labelStrings[18],
            labelStrings[43],
            labelStrings[82],
            labelStrings[80],
            labelStrings[3]
        };
        String[] fieldLabels1 =
        {
            labelStrings[52],
            labelStrings[70],
            labelStrings[41],
            labelStrings[45],
            labelStrings[63],
            labelStrings[49],
            labelStrings[72],
            labelStrings[2],
            labelStrings[12],
            labelStrings[66],
            labelStrings[23],
            labelStrings[24]
        };
        new DetailPanel(this, grp, license.isModel(
            ProductType.TS3500) ? fieldLabels0 : fieldLabels1);
    }

    /**
     * Fixed 150-pixel height. The TS3500 set has 8 labels and the other has 7.
     */
    private void buildLowerPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[78], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 150;
        grp.setLayoutData(gd);
        String[] fieldLabels0 =
        {
            labelStrings[34],
            labelStrings[22],
            labelStrings[17],
            labelStrings[8],
            labelStrings[35],
            labelStrings[42],
            labelStrings[15],
            labelStrings[58]
        };

        String[] fieldLabels1 =
        {
            labelStrings[0],
            labelStrings[36],
            labelStrings[49],
            labelStrings[72],
            labelStrings[14],
            labelStrings[51],
            labelStrings[57]
        };

        new AddressPanel(this, grp, license.isModel(
            ProductType.TS3500) ? fieldLabels0 : fieldLabels1);
    }

    /**
     * Fixed 110-pixel height. The same 7 labels are used for every model.
     */
    private void buildFooterPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[73], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 110;
        grp.setLayoutData(gd);

        String[] fieldLabels =
        {
            labelStrings[36],
            labelStrings[49],
            labelStrings[72],
            labelStrings[14],
            labelStrings[51],
            labelStrings[75],
            labelStrings[59]
        };
        new FooterPanel(this, grp, fieldLabels);
    }

    /**
     * Calls run directly, so StartupRunner's work happens on the calling thread.
     */
    final void runSetup()
    {
        StartupRunner runner = new StartupRunner(this);
        runner.run();
    }

    /**
     * Fill group with one 8-label set, whatever the model.
     */
    private void buildExtraPanel(Composite c)
    {
        Composite grp = WidgetFactory.createFillGroup(c, labelStrings[74], 1);
        String[] fieldLabels =
        {
            labelStrings[0],
            labelStrings[36],
            labelStrings[49],
            labelStrings[72],
            labelStrings[14],
            labelStrings[51],
            labelStrings[57],
            labelStrings[46]
        };
        new ExtraPanel(this, grp, fieldLabels);
    }

    private void startWorker()
    {
        // Unlike runSetup, this uses start, so the worker runs apart from the calling thread.
        new WorkerThread(this, labelStrings[48], 20000, 20000).start();
    }

    private Composite createHashPanel(Composite c)
    {
        Composite grp = WidgetFactory.createComposite(c, 1);
        String[] labels =
        {
            labelStrings[6],
            labelStrings[21],
            labelStrings[25],
            labelStrings[28],
            labelStrings[44]
        };
        // Raw EnumSet holding only the MD5 table option.
        EnumSet opts = EnumSet.of(TableOption.MD5);
        // settingsForm is assigned before startWorker is called.
        settingsForm = new HashPanel(this, grp, labels, opts);
        startWorker();
        return grp;
    }

    private Composite createFirstTab(Composite c)
    {
        Composite grp = WidgetFactory.createComposite(c, 1);
        // Panels are created top, lower, middle, so the fill-style middle group is added last.
        buildTopPanel(grp);
        buildLowerPanel(grp);
        buildMiddlePanel(grp);
        return grp;
    }

    private Composite createSecondTab(Composite c)
    {
        Composite grp = WidgetFactory.createComposite(c, 1);
        buildFooterPanel(grp);
        buildExtraPanel(grp);
        return grp;
    }

    /**
     * Returns null when the license check fails, so callers must handle a missing tab folder. On
     * success it returns the folder with all three tabs.
     */
    public Composite createContents(Composite composite)
    {
        if (!checkLicense())
        {
            return null;
        }
        TabFolder tabFolder = new TabFolder(composite, SWT.NONE);

        tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
                | GridData.FILL_VERTICAL));

        TabItem item = new TabItem(tabFolder, SWT.NONE);
        item.setText(labelStrings[62]);
        item.setControl(createFirstTab(tabFolder));

        item = new TabItem(tabFolder, SWT.NONE);
        item.setText(labelStrings[38]);
        item.setControl(createSecondTab(tabFolder));

        // Only the third tab is kept in a field.
        cacheTab = new TabItem(tabFolder, SWT.NONE);
        cacheTab.setText(labelStrings[64]);
        cacheTab.setControl(createHashPanel(tabFolder));

        // Cleared only after every tab exists, so a failed license check leaves it true.
        initial = false;
        return tabFolder;
    }

    public SettingsPage(DeviceCommands license)
    {
        this.license = license;

        lookupMap.put("", "");
        lookupMap.put("", labelStrings[54]);
        lookupMap.put("", labelStrings[79]);
        lookupMap.put("", labelStrings[60]);
        lookupMap.put("", labelStrings[13]);
        String[] str = getSharedStrings();
        lookupMap.put("", labelStrings[55]);
        lookupMap.put("", labelStrings[76]);
        lookupMap.put("", labelStrings[40]);
        lookupMap.put("", labelStrings[77]);
        lookupMap.put("", labelStrings[39]);
        lookupMap.put("", labelStrings[32]);
        lookupMap.put("", labelStrings[81]);
        lookupMap.put("", labelStrings[5]);
        lookupMap.put("", labelStrings[33]);
        lookupMap.put("", labelStrings[9]);
        lookupMap.put("", labelStrings[37]);
        // When the dialog mode is nonzero, the two-element shared array set at class load is
        // replaced by a three-element array of nulls.
        if (AbstractResultDialog.getMode() != 0)
        {
            setSharedStrings(new String[3]);
        }
    }
    /**
     * 84 entries, filled once by the static block. Builders index from 0 to 83.
     */
    private static final String[] labelStrings;
    /**
     * Static and shared by every instance. Set at class load, then possibly replaced by a
     * constructor or the public setter.
     */
    private static String[] sharedStrings;
    public static void setSharedStrings(String[] strings)
    {
        sharedStrings = strings;
    }
    public static String[] getSharedStrings()
    {
        return sharedStrings;
    }
    // Decodes the label table: each source holds length-prefixed chunks,
    // every chunk XOR-ed with the source key and a 7-entry mask cycle.
    static
    {
        // c counts the entries written. The number of chunks across both sources must total 84, or
        // a store goes past the array.
        String[] str = new String[84];
        int c = 0;
        // The shared array exists before any instance is created.
        setSharedStrings(new String[2]);
        String source = "";
        int sourceLength = source.length();
        // ch is the length of the current chunk, and 8 is the first chunk's length in the first
        // source.
        char ch = 8;
        int key = 114;
        boolean lastSource = false;
        int pos = -1;
        while (true)
        {
            pos++;
            // pos starts at -1 and is incremented first. For later chunks, this skips the length
            // character that precedes the chunk.
            char[] chars = source.substring(pos, pos + ch).toCharArray();
            int len = chars.length;
            int j = 0;
            // The do-while touches chars[0] before testing len, so every chunk must hold at least
            // one character.
            do
            {
                int mask;
                switch (j % 7)
                {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 53;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                // The mask cycles by position. For example, with key 114 the character at j=0 is
                // XOR-ed with 114^23=101, and the one at j=1 with 114^92=46.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            }
            while (j < len);
            // Interning makes equal labels share one instance.
            str[c++] = new String(chars).intern();
            // After moving past the chunk, the character at pos gives the next chunk's length, as
            // long as any source remains.
            if ((pos += ch) < sourceLength)
            {
                ch = source.charAt(pos);
                continue;
            }
            // Stops after the second source, so exactly two sources are read.
            if (lastSource)
            {
                break;
            }
            // Switches to the second source, with a first chunk of 18 characters and key 101.
            source = "";
            sourceLength = source.length();
            ch = 18;
            key = 101;
            pos = -1;
            lastSource = true;
        }
        labelStrings = str;
    }
}
