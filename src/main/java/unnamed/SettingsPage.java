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
    final DeviceCommands license;

    TabItem cacheTab;

    BasePage settingsForm;

    TResult loadResult, saveResult, pendingResult, checkResult, statusResult;

    TResult pendingAddressResult;

    boolean initial = true;

    final LinkedHashMap<String, String> lookupMap = new LinkedHashMap<String, String>();

    BasePage formPanel;

    private boolean checkLicense()
    {
        LicenseCheck task = new LicenseCheck(this, license.getId(), "");
        return((ProgressDialog) task).runDialog();
    }

    final void commit()
    {
        WidgetFactory.showMessage(labelStrings[16]);
        settingsForm.reload(true);
    }

    private void buildTopPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[68], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 130;
        grp.setLayoutData(gd);
        String fieldStr0, fieldStr1;

        fieldStr0 = labelStrings[7];
        fieldStr1 = labelStrings[2];

        String fieldStr2 = labelStrings[65];

        String fieldStr3 = labelStrings[26];

        String fieldStr4 = labelStrings[67];

        String fieldStr5 = labelStrings[27];

        String fieldStr6 = labelStrings[30];

        String fieldStr7 = labelStrings[20];

        String fieldStr8 = labelStrings[61];

        String fieldStr9 = labelStrings[11];

        String fieldStr10 = labelStrings[71];

        String string0 = fieldStr0;
        String string1 = fieldStr1;
        String string2 = fieldStr2;
        String string3 = fieldStr3;
        String string4 = fieldStr4;
        String string5 = fieldStr5;
        String string6 = fieldStr6;
        String string7 = fieldStr7;
        String string8 = fieldStr8;
        String string9 = fieldStr9;
        String string10 = fieldStr10;
        String[] fieldLabels0 =
        {
            string0,
            string1,
            string2,
            string3,
            string4,
            string5,
            string6,
            string7,
            string8,
            string9,
            string10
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

    private void buildMiddlePanel(Composite c)
    {
        Composite grp = WidgetFactory.createFillGroup(c, labelStrings[50], 1);
        String fieldStr0, fieldStr1, fieldStr2;
        fieldStr0 = labelStrings[1];
        fieldStr1 = labelStrings[19];
        fieldStr2 = labelStrings[31];

        String fieldStr3 = labelStrings[29];
        String fieldStr4 = labelStrings[49];
        String fieldStr5 = labelStrings[72];
        String fieldStr6 = labelStrings[69];
        String fieldStr7 = labelStrings[10];
        String fieldStr8 = labelStrings[18];
        String fieldStr9 = labelStrings[43];
        String fieldStr10 = labelStrings[82];

        String fieldStr11 = labelStrings[80];

        String fieldStr12 = labelStrings[3];

        String string0 = fieldStr0;
        String string1 = fieldStr1;
        String string2 = fieldStr2;
        String string3 = fieldStr3;
        String string4 = fieldStr4;
        String string5 = fieldStr5;
        String string6 = fieldStr6;
        String string7 = fieldStr7;
        String string8 = fieldStr8;
        String string9 = fieldStr9;
        String string10 = fieldStr10;
        String string11 = fieldStr11;
        String string12 = fieldStr12;
        String[] fieldLabels0 =
        {
            string0,
            string1,
            string2,
            string3,
            string4,
            string5,
            string6,
            string7,
            string8,
            string9,
            string10,
            string11,
            string12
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

    private void buildLowerPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[78], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 150;
        grp.setLayoutData(gd);
        String fieldStr0, fieldStr1, fieldStr2, fieldStr3, fieldStr4, fieldStr5;
        String fieldStr6, fieldStr7;

        fieldStr0 = labelStrings[34];
        fieldStr1 = labelStrings[22];
        fieldStr2 = labelStrings[17];
        fieldStr3 = labelStrings[8];
        fieldStr4 = labelStrings[35];
        fieldStr5 = labelStrings[42];
        fieldStr6 = labelStrings[15];
        fieldStr7 = labelStrings[58];

        String string0 = fieldStr0;
        String string1 = fieldStr1;
        String string2 = fieldStr2;
        String string3 = fieldStr3;
        String string4 = fieldStr4;
        String string5 = fieldStr5;
        String string6 = fieldStr6;
        String string7 = fieldStr7;
        String[] fieldLabels0 =
        {
            string0,
            string1,
            string2,
            string3,
            string4,
            string5,
            string6,
            string7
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

    private void buildFooterPanel(Composite c)
    {
        Composite grp = WidgetFactory.createGroup(c, labelStrings[73], 1);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 110;
        grp.setLayoutData(gd);

        String fieldStr0, fieldStr1, fieldStr2, fieldStr3, fieldStr4, fieldStr5, fieldStr6;
        fieldStr0 = labelStrings[36];
        fieldStr1 = labelStrings[49];
        fieldStr2 = labelStrings[72];
        fieldStr3 = labelStrings[14];
        fieldStr4 = labelStrings[51];
        fieldStr5 = labelStrings[75];
        fieldStr6 = labelStrings[59];
        String string0 = fieldStr0, string1 = fieldStr1, string2 = fieldStr2;
        String string3 = fieldStr3, string4 = fieldStr4, string5 = fieldStr5;
        String string6 = fieldStr6;
        String[] fieldLabels =
        {
            string0,
            string1,
            string2,
            string3,
            string4,
            string5,
            string6
        };
        new FooterPanel(this, grp, fieldLabels);
    }

    final void runSetup()
    {
        StartupRunner runner = new StartupRunner(this);
        runner.run();
    }

    private void buildExtraPanel(Composite c)
    {
        Composite grp = WidgetFactory.createFillGroup(c, labelStrings[74], 1);
        String fieldStr0, fieldStr1, fieldStr2, fieldStr3, fieldStr4, fieldStr5, fieldStr6, fieldStr7;

        fieldStr0 = labelStrings[0];
        fieldStr1 = labelStrings[36];
        fieldStr2 = labelStrings[49];
        fieldStr3 = labelStrings[72];
        fieldStr4 = labelStrings[14];
        fieldStr5 = labelStrings[51];
        fieldStr6 = labelStrings[57];
        fieldStr7 = labelStrings[46];

        String string0 = fieldStr0;
        String string1 = fieldStr1;
        String string2 = fieldStr2;
        String string3 = fieldStr3;
        String string4 = fieldStr4;
        String string5 = fieldStr5;
        String string6 = fieldStr6;
        String string7 = fieldStr7;

        String[] fieldLabels =
        {
            string0,
            string1,
            string2,
            string3,
            string4,
            string5,
            string6,
            string7
        };
        new ExtraPanel(this, grp, fieldLabels);
    }

    private void startWorker()
    {
        new WorkerThread(this, labelStrings[48], 20000, 20000).start();
    }

    private Composite createHashPanel(Composite c)
    {
        Composite grp = WidgetFactory.createComposite(c, 1);
        String fieldStr0, fieldStr1, fieldStr2, fieldStr3, fieldStr4;

        fieldStr0 = labelStrings[6];
        fieldStr1 = labelStrings[21];
        fieldStr2 = labelStrings[25];
        fieldStr3 = labelStrings[28];
        fieldStr4 = labelStrings[44];

        String[] labels =
        {
            fieldStr0,
            fieldStr1,
            fieldStr2,
            fieldStr3,
            fieldStr4
        };
        EnumSet opts = EnumSet.of(TableOption.MD5);
        settingsForm = new HashPanel(this, grp, labels, opts);
        startWorker();
        return grp;
    }

    private Composite createFirstTab(Composite c)
    {
        Composite grp = WidgetFactory.createComposite(c, 1);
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

        cacheTab = new TabItem(tabFolder, SWT.NONE);
        cacheTab.setText(labelStrings[64]);
        cacheTab.setControl(createHashPanel(tabFolder));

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
        if (AbstractResultDialog.getMode() != 0)
        {
            setSharedStrings(new String[3]);
        }
    }
    private static final String[] labelStrings;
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
        String[] str = new String[84];
        int c = 0;
        setSharedStrings(new String[2]);
        String source = "";
        int sourceLength = source.length();
        char ch = 8;
        int key = 114;
        boolean lastSource = false;
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = source.substring(pos, pos + ch).toCharArray();
            int len = chars.length;
            int j = 0;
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
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            }
            while (j < len);
            str[c++] = new String(chars).intern();
            if ((pos += ch) < sourceLength)
            {
                ch = source.charAt(pos);
                continue;
            }
            if (lastSource)
            {
                break;
            }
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
