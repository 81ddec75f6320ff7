package unnamed;

import static app.Choice.ON_OFF;
import static app.Choice.YES_NO;
import static shop.SwtUtil.createComposite;
import static shop.SwtUtil.createGridComposite;
import static shop.SwtUtil.createGridLayout;
import static shop.SwtUtil.setIcon;
import static shop.SwtUtil.showError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.CheckboxField;
import shop.ListField;

import tobject.TObject;

public class OptionsPage5 extends shop.BasePage2 {
    private static shop.AbstractResultDialog[] guard;
    private static final String[] strings;

    // Decodes the packed string table; the second part uses its own key.
    static {
        String[] decoded = new String[372];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setGuard(new shop.AbstractResultDialog[1]);
        int key = 85;
        char chunkLength = '\u000b';
        int offset = -1;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 73;
                        break;
                    case 1:
                        mask = 64;
                        break;
                    case 2:
                        mask = 25;
                        break;
                    case 3:
                        mask = 100;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 59;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = "".length();
            chunkLength = '\r';
            offset = -1;
            key = 100;
        }
        strings = decoded;
    }

    private final ArrayList<String> formatChoices = new ArrayList<>(Arrays.asList(strings[10], strings[154]));
    private final ArrayList<String> statusChoices = new ArrayList<>(Arrays.asList(strings[156], strings[91]));
    private final ArrayList<String> themeChoices = new ArrayList<>(Arrays.asList(strings[87], strings[287], strings[275]));
    private final ArrayList<String> sortChoices = new ArrayList<>(Arrays.asList(strings[213], strings[125]));
    private final ArrayList<String> languageChoices = new ArrayList<>(Arrays.asList(strings[226], strings[170]));
    private final ArrayList<String> pageChoices = new ArrayList<>(Arrays.asList(strings[129], strings[138], strings[117], strings[193], strings[206]));
    private final ArrayList<String> sizeChoices = new ArrayList<>(Arrays.asList(strings[297], strings[136], strings[188], strings[39]));
    private final ArrayList<String> colorChoices = new ArrayList<>(Arrays.asList(strings[133], strings[203], strings[276], strings[368], strings[216], strings[14]));
    private final ArrayList<String> modeChoices = new ArrayList<>(Arrays.asList(strings[339], strings[322]));
    private final ArrayList<String> targetChoices = new ArrayList<>(Arrays.asList(strings[120], strings[242], strings[142]));
    private final ArrayList<String> categoryChoices = new ArrayList<>(Arrays.asList(strings[177], strings[42], strings[16]));
    private shop.TextField nameField, pathField, tokenField, keyField, titleField, colorField, fgColorField, bgColorField, borderField, shadowField,
            highlightField, proxyHostField;
    private CheckboxField enabledCheck, cacheCheck, verboseCheck, watchCheck, secureCheck, autoStartCheck, compactCheck, previewCheck, proxyCheck,
            debugCheck, logCheck, flagCheck, tlsCheck, proxyAuthCheck, watchCheck2;
    private shop.ComboField pageCombo, sizeCombo, colorCombo, conditionCombo, statusCombo, modeCombo, formatCombo, themeCombo, priorityCombo,
            categoryCombo1, categoryCombo2, categoryCombo3, sortCombo, targetCombo;
    private shop.CheckedSpinner timeoutField, portField, sizeField, limitField, startField, endField, delayField,
            prefixField, suffixField, ttlSpin2, nameFilterField, percentField, pathFilterField, limitPercentField, excludeField2,
            scheduleField;
    private shop.SpinnerField retryCount, cacheSpin, intervalSpin, widthSpin, heightSpin, depthSpin, spacingSpin, portSpin, bufferSpin, minSizeSpin,
            maxSpin, conditionLimit, batchSpin, ratioSpin, timeoutSpin, opacitySpin, maxConnSpin, sessionSpin, idleSpin, sizeSpin, limitSpin, proxyPortSpin,
            windowSpin, ttlSpin, thresholdSpin, levelSpin, memorySpin;
    private ListField descriptionField, labelField;
    private shop.FilterTableWidget enabledServerList, warningServerList, errorServerList, extraServerList;
    private final ArrayList<String> enabledServers = new ArrayList<>(),
            warningServers = new ArrayList<>(), errorServers = new ArrayList<>(), extraServers = new ArrayList<>();
    private final ArrayList<String> conditionChoices = new ArrayList<>(List.of(""));

    private final TObject settings, serverSettings;
    private TObject advancedSettings;
    private final int tabIndex;

    public OptionsPage5(AppContext2 context, int tabIndex) throws ServiceException {
        super(context);
        this.tabIndex = tabIndex;
        setWidth(1024);
        this.settings = context.getSettings(false);
        if (context.hasFeature(strings[140])) advancedSettings = context.getAdvancedSettings(false);
        this.serverSettings = context.getServerSettings();
        loadServerLists();
        serverSettings.put(strings[128], String.join("", context.getEnabledServers().getColumn(strings[211])));
        serverSettings.put(strings[93], String.join("", context.getWarningServers().getColumn(strings[211])));
        serverSettings.put(strings[89], String.join("", context.getErrorServers().getColumn(strings[211])));
        if (context.hasFeature(strings[353])) serverSettings.put(strings[350], String.join("", context.getExtraServers().getColumn(strings[211])));
        setResizable(true);
        String name = settings.get(strings[279]);
        setTitle(strings[112] + name);
        if (shop.AbstractResultDialog.getFlagCode() == 0) {
            setGuard(new shop.AbstractResultDialog[5]);
        }
    }

    private void loadServerLists() throws ServiceException {
        for (TObject server : context.getServers(true)) {
            var name = server.get(strings[160]);
            var type = server.get(strings[298]);
            if ((type.equalsIgnoreCase(strings[313]) && !server.get(strings[155]).equalsIgnoreCase(strings[19]))) enabledServers.add(name);
            if (type.equalsIgnoreCase(strings[178])) warningServers.add(name);
            if (type.equalsIgnoreCase(strings[306])) errorServers.add(name);
            if (type.equalsIgnoreCase(strings[41])) extraServers.add(name);
        }
    }

    private void loadConditionOptions() throws ServiceException {
        var result = context.getConditions();
        result.filter(row -> row.containsKey(strings[212]) && row.getBool(strings[51]));
        conditionChoices.addAll(result.getColumn(strings[261]));
    }

    private void addLinkButton(Composite parent, String url) {
        if (url.isBlank()) {
            new Label(parent, SWT.NONE);
            return;
        }
        final var button = new Button(parent, SWT.FLAT);
        button.setText("");
        setIcon(button, 25);
        button.addListener(SWT.Selection, (Listener & Serializable)(e -> new SnippetDialog(context, url).open()));
    }

    private void addDescribedButton(Composite parent, String field, String description) {
        if (description.isBlank()) {
            new Label(parent, SWT.NONE);
            return;
        }
        final var button = new Button(parent, SWT.FLAT);
        button.setText("");
        setIcon(button, 25);
        button.addListener(SWT.Selection, (Listener & Serializable)(e -> new shop.DetailDialog(field, description).open()));
    }

    private Composite createGeneralTab(Composite parent) {
        Composite composite = createComposite(parent, 2);
        composite.setLayout(createGridLayout(2, 5, 5, 25, 5, true));
        Composite column1 = createGridComposite(composite, 3);
        column1.setLayoutData(new GridData(GridData.FILL_BOTH));
        Composite column2 = createGridComposite(composite, 3);
        column2.setLayoutData(new GridData(GridData.FILL_BOTH));
        nameField = new shop.TextField(column1, settings.getLabel(strings[279]), settings.get(strings[279]), 64);
        addLinkButton(column1, strings[254]);
        pathField = new shop.TextField(column1, strings[157], settings.get(strings[278]), 32);
        addLinkButton(column1, strings[171]);
        tokenField = new shop.TextField(column1, settings.getLabel(strings[13]), settings.get(strings[13]), 5);
        addLinkButton(column1, strings[208]);
        cacheCheck = new CheckboxField(column1, strings[46], settings.getBool(strings[27]));
        addLinkButton(column1, strings[324]);
        verboseCheck = new CheckboxField(column1, strings[310], settings.getBool(strings[167]));
        addDescribedButton(column1, strings[167], strings[264]);
        enabledCheck = new CheckboxField(column1, settings.getLabel(strings[88]), settings.getBool(strings[88]));
        addLinkButton(column1, strings[151]);
        timeoutField = new shop.CheckedSpinner(column1, settings.getLabel(strings[159]), settings.get(strings[159]), strings[139], "", 1, 10000, strings[293]);
        addLinkButton(column1, strings[194]);
        retryCount = new shop.SpinnerField(column2, settings.getLabel(strings[82]), settings.getInt(strings[82]), 1, 30, strings[308]);
        addLinkButton(column2, strings[281]);
        portField = new shop.CheckedSpinner(column2, strings[184], settings.get(strings[86]), strings[139], "", 1, 9999, strings[308]);
        portField.setValue(15);
        addLinkButton(column2, strings[367]);
        if (settings.containsKey(strings[189])) {
            pageCombo = new shop.ComboField(column2, settings.getLabel(strings[189]), pageChoices, settings.get(strings[189]));
            addLinkButton(column2, "");
            settings.put(strings[189], Integer.toString(pageCombo.getSelectionIndex() + 1));
            sizeCombo = new shop.ComboField(column2, settings.getLabel(strings[33]), sizeChoices, settings.get(strings[33]));
            addLinkButton(column2, "");
            settings.put(strings[33], Integer.toString(sizeCombo.getSelectionIndex() + 1));
            colorCombo = new shop.ComboField(column2, settings.getLabel(strings[113]), colorChoices, settings.get(strings[113]));
            addLinkButton(column2, "");
            settings.put(strings[113], Integer.toString(colorCombo.getSelectionIndex() + 1));
        }
        if (settings.containsKey(strings[341])) {
            autoStartCheck = new CheckboxField(column2, settings.getLabel(strings[341]), settings.getBool(strings[341]));
            addLinkButton(column2, strings[196]);
            proxyCheck = new CheckboxField(column2, settings.getLabel(strings[228]), settings.getBool(strings[228]));
            addLinkButton(column2, strings[92]);
        }
        return composite;
    }

    private Composite createDisplayTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        cacheSpin = new shop.SpinnerField(composite, settings.getLabel(strings[247]), settings.getInt(strings[247]), 1, 9999);
        addLinkButton(composite, strings[311]);
        if (settings.containsKey(strings[291])) {
            modeCombo = new shop.ComboField(composite, settings.getLabel(strings[40]), modeChoices, settings.get(strings[40]));
            addLinkButton(composite, strings[162]);
        }
        secureCheck = new CheckboxField(composite, settings.getLabel(strings[214]), settings.getBool(strings[214]));
        addLinkButton(composite, strings[161]);
        if (context.hasFeature(strings[227])) {
            sizeSpin = new shop.SpinnerField(composite, settings.getLabel(strings[78]), settings.getInt(strings[78]), 1, 10);
        } else {
            sizeField = new shop.CheckedSpinner(composite, settings.getLabel(strings[78]), settings.get(strings[78]), strings[139], "", 1, 9999);
            sizeField.setValue(10);
        }
        addLinkButton(composite, strings[114]);
        if (context.hasFeature(strings[301])) {
            limitSpin = new shop.SpinnerField(composite, settings.getLabel(strings[245]), settings.getInt(strings[245]), 8, 58);
        } else {
            limitField = new shop.CheckedSpinner(composite, settings.getLabel(strings[245]), settings.get(strings[245]), strings[139], "", 1, 64);
            limitField.setValue(5);
        }
        addLinkButton(composite, strings[268]);
        statusCombo = new shop.ComboField(composite, strings[35], statusChoices, settings.get(strings[334]));
        addLinkButton(composite, strings[119]);
        descriptionField = new ListField(composite, strings[312], "", 12);
        addLinkButton(composite, strings[224]);
        if (settings.containsKey(strings[291])) {
            keyField = new shop.TextField(composite, settings.getLabel(strings[291]), settings.get(strings[291]), 255);
            addLinkButton(composite, strings[307]);
            labelField = new ListField(composite, strings[45], "", 24);
            addLinkButton(composite, strings[243]);
        }
        if (settings.containsKey(strings[358])) {
            delayField = new shop.CheckedSpinner(composite, settings.getLabel(strings[358]), settings.get(strings[358]), strings[315], "", 1, 9999);
            addLinkButton(composite, strings[272]);
        }
        return composite;
    }

    private Composite createFilesTab(Composite parent) {
        Composite composite = createGridComposite(parent, 2);
        targetCombo = new shop.ComboField(composite, strings[3], targetChoices, settings.get(strings[325])).withWidth(170);
        thresholdSpin = new shop.SpinnerField(composite, settings.getLabel(strings[236]), settings.getInt(strings[145]), 0, 10000, strings[36]);
        if (settings.containsKey(strings[8])) {
            int level = 0;
            // the stored value may carry a suffix; keep only its leading number
            if (!settings.isEmpty(strings[137])) {
                level = Integer.parseInt(settings.get(strings[137]).split(strings[110])[0]);
                settings.put(strings[137], level);
            }
            levelSpin = new shop.SpinnerField(composite, strings[220], level, 0, 100, strings[68]);
        }
        if (settings.containsKey(strings[23])) {
            watchCheck = new CheckboxField(composite, strings[200], settings.getBool(strings[76]));
        }
        if (settings.containsKey(strings[352])) {
            memorySpin = new shop.SpinnerField(composite, settings.getLabel(strings[355]), settings.getInt(strings[230]), 32, 102400);
            maxSpin = new shop.SpinnerField(composite, settings.getLabel(strings[210]), settings.getInt(strings[210]), 20, 9999);
            minSizeSpin = new shop.SpinnerField(composite, settings.getLabel(strings[169]), settings.getInt(strings[195]), 90, 9999);
        }
        if (settings.containsKey(strings[60])) {
            intervalSpin = new shop.SpinnerField(composite, strings[21], settings.getInt(strings[97]), 1, 1000, strings[293]);
        }
        return composite;
    }

    private Composite createLayoutTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        widthSpin = new shop.SpinnerField(composite, strings[192], settings.getInt(strings[362]), 1, 9999, strings[343]);
        new Label(composite, SWT.NONE);
        heightSpin = new shop.SpinnerField(composite, strings[255], settings.getInt(strings[66]), 1, 9999, strings[293]);
        new Label(composite, SWT.NONE);
        depthSpin = new shop.SpinnerField(composite, strings[143], settings.getInt(strings[20]), 2, 9999);
        new Label(composite, SWT.NONE);
        sortCombo = new shop.ComboField(composite, settings.getLabel(strings[232]), sortChoices, settings.get(strings[333]));
        addLinkButton(composite, strings[207]);
        startField = new shop.CheckedSpinner(composite, strings[336], settings.get(strings[197]), strings[139], "", 1, 99999999, strings[371]);
        new Label(composite, SWT.NONE);
        endField = new shop.CheckedSpinner(composite, strings[320], settings.get(strings[106]), strings[139], "", 1, 99999999, strings[293]);
        new Label(composite, SWT.NONE);
        spacingSpin = new shop.SpinnerField(composite, strings[90], settings.getInt(strings[74]), 1, 1000);
        new Label(composite, SWT.NONE);
        portSpin = new shop.SpinnerField(composite, strings[164], settings.getInt(strings[296]), 1, 32768, strings[316]);
        new Label(composite, SWT.NONE);
        bufferSpin = new shop.SpinnerField(composite, strings[299], settings.getInt(strings[53]), 4, 65000);
        new Label(composite, SWT.NONE);
        return composite;
    }

    private Composite createFormatTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        formatCombo = new shop.ComboField(composite, settings.getLabel(strings[11]), formatChoices, settings.get(strings[32]));
        addLinkButton(composite, strings[107]);
        ratioSpin = new shop.SpinnerField(composite, strings[144], settings.getInt(strings[147]), 256, 9999999);
        new Label(composite, SWT.NONE);
        batchSpin = new shop.SpinnerField(composite, strings[237], settings.getInt(strings[22]), 0, 98);
        new Label(composite, SWT.NONE);
        return composite;
    }

    private Composite createNamingTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        prefixField = new shop.CheckedSpinner(composite, settings.getLabel(strings[65]), settings.get(strings[250]), strings[72], "", 1, 9999, strings[308]);
        prefixField.setValue(30);
        addLinkButton(composite, strings[103]);
        previewCheck = new CheckboxField(composite, settings.getLabel(strings[166]), settings.getBool(strings[202]));
        addLinkButton(composite, strings[356]);
        suffixField = new shop.CheckedSpinner(composite, settings.getLabel(strings[329]), settings.get(strings[24]), strings[163], "", 1, 9999, strings[308]);
        suffixField.setValue(10);
        addLinkButton(composite, strings[267]);
        compactCheck = new CheckboxField(composite, strings[244], settings.getBool(strings[198]));
        addLinkButton(composite, strings[318]);
        return composite;
    }

    private Composite createLimitsTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        themeCombo = new shop.ComboField(composite, settings.getLabel(strings[282]), themeChoices, settings.get(strings[347]));
        addLinkButton(composite, strings[98]);
        ttlSpin2 = new shop.CheckedSpinner(composite, settings.getLabel(strings[96]), settings.get(strings[338]), strings[269], "", 1, 999, strings[308]);
        ttlSpin2.setValue(5);
        addLinkButton(composite, strings[323]);
        pathFilterField = new shop.CheckedSpinner(composite, settings.getLabel(strings[7]), settings.get(strings[222]), strings[77], "", 1, 9999, strings[234]);
        addLinkButton(composite, strings[67]);
        nameFilterField = new shop.CheckedSpinner(composite, settings.getLabel(strings[95]), settings.get(strings[277]), strings[213], "", 1, 9999, "");
        addLinkButton(composite, strings[15]);
        excludeField2 = new shop.CheckedSpinner(composite, settings.getLabel(strings[240]), settings.get(strings[26]), strings[213], "", 1, 9999, strings[293]);
        addLinkButton(composite, strings[258]);
        Integer percent = (settings.getInt(strings[349])) * 100 / (settings.getInt(strings[52]));
        settings.put(strings[292], percent);
        percentField = new shop.CheckedSpinner(composite, settings.getLabel(strings[292]), percent.toString(), strings[139], "", 1, 100, "");
        percentField.setValue(50);
        addLinkButton(composite, strings[241]);
        limitPercentField = new shop.CheckedSpinner(composite, settings.getLabel(strings[64]), settings.get(strings[330]), strings[139], "", 1, 50, "");
        limitPercentField.setValue(25);
        addLinkButton(composite, strings[365]);
        return composite;
    }

    private Composite createColorTab(Composite parent) {
        Composite wrapper = createComposite(parent, 3);
        Composite composite = createGridComposite(wrapper, 3);
        logCheck = new CheckboxField(composite, serverSettings.getLabel(strings[73]), serverSettings.getBool(strings[73]));
        addLinkButton(composite, strings[199]);
        colorField = new shop.TextField(composite, serverSettings.getLabel(strings[122]), serverSettings.get(strings[122]), 255);
        addLinkButton(composite, strings[283]);
        titleField = new shop.TextField(composite, serverSettings.getLabel(strings[0]), serverSettings.get(strings[0]), 255);
        addLinkButton(composite, strings[218]);
        ttlSpin = new shop.SpinnerField(composite, strings[221], serverSettings.getInt(strings[319]), 0, 9999, strings[168]);
        addLinkButton(composite, strings[174]);
        flagCheck = new CheckboxField(composite, serverSettings.getLabel(strings[132]), serverSettings.getBool(strings[132]));
        addLinkButton(composite, strings[6]);
        fgColorField = new shop.TextField(composite, serverSettings.getLabel(strings[256]), serverSettings.get(strings[256]), 250);
        addLinkButton(composite, strings[1]);
        bgColorField = new shop.TextField(composite, serverSettings.getLabel(strings[71]), serverSettings.get(strings[71]), 250);
        addLinkButton(composite, strings[108]);
        borderField = new shop.TextField(composite, serverSettings.getLabel(strings[135]), serverSettings.get(strings[135]), 1);
        addLinkButton(composite, strings[81]);
        shadowField = new shop.TextField(composite, serverSettings.getLabel(strings[186]), serverSettings.get(strings[186]), 255);
        addLinkButton(composite, strings[201]);
        opacitySpin = new shop.SpinnerField(composite, strings[253], serverSettings.getInt(strings[123]), 0, 9999, strings[308]);
        addLinkButton(composite, strings[130]);
        highlightField = new shop.TextField(composite, serverSettings.getLabel(strings[141]), serverSettings.get(strings[141]), 255);
        addLinkButton(composite, strings[249]);
        return wrapper;
    }

    private Composite createServerTab(Composite parent) {
        Composite composite = createGridComposite(parent, 4);
        enabledServerList = new shop.FilterTableWidget(composite, enabledServers, strings[69], 8);
        enabledServerList.withFilter(serverSettings.get(strings[128]));
        warningServerList = new shop.FilterTableWidget(composite, warningServers, strings[59], 8);
        warningServerList.withFilter(serverSettings.get(strings[93]));
        errorServerList = new shop.FilterTableWidget(composite, errorServers, strings[183], 8);
        errorServerList.withFilter(serverSettings.get(strings[89]));
        if (context.hasFeature(strings[34])) {
            extraServerList = new shop.FilterTableWidget(composite, extraServers, strings[150], 8);
            extraServerList.withFilter(serverSettings.get(strings[350]));
        }
        return composite;
    }

    private Composite createScheduleTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        scheduleField = new shop.CheckedSpinner(composite, strings[328], settings.get(strings[273]), strings[126], "", 1, 336, strings[115]);
        scheduleField.setValue(24);
        addDescribedButton(composite, strings[251], strings[235]);
        windowSpin = new shop.SpinnerField(composite, strings[17], settings.getInt(strings[332]), 0, 10080, strings[293]);
        addDescribedButton(composite, strings[84], strings[229]);
        priorityCombo = new shop.ComboField(composite, strings[302], languageChoices, settings.get(strings[25]));
        addDescribedButton(composite, strings[116], strings[101]);
        timeoutSpin = new shop.SpinnerField(composite, settings.getLabel(strings[191]), settings.getInt(strings[239]), 30, 1000, strings[293]);
        addLinkButton(composite, strings[260]);
        if (advancedSettings != null && advancedSettings.containsKey(strings[179])) {
            proxyAuthCheck = new CheckboxField(composite, advancedSettings.getLabel(strings[179]), advancedSettings.getBool(strings[179]));
            addLinkButton(composite, strings[342]);
            proxyHostField = new shop.TextField(composite, advancedSettings.getLabel(strings[172]), advancedSettings.get(strings[172]), 250);
            addLinkButton(composite, strings[304]);
            proxyPortSpin = new shop.SpinnerField(composite, advancedSettings.getLabel(strings[215]), advancedSettings.getInt(strings[215]), 1, 4);
            addLinkButton(composite, strings[300]);
        }
        return composite;
    }

    private Composite createProxyTab(Composite parent) {
        Composite composite = createGridComposite(parent, 2);
        tlsCheck = new CheckboxField(composite, strings[2], advancedSettings.getBool(strings[363]));
        maxConnSpin = new shop.SpinnerField(composite, strings[37], advancedSettings.getInt(strings[265]), 6, 8808, strings[234]);
        sessionSpin = new shop.SpinnerField(composite, strings[326], advancedSettings.getInt(strings[314]), 6, 8808, strings[234]);
        idleSpin = new shop.SpinnerField(composite, strings[48], advancedSettings.getInt(strings[327]), 6, 8808, strings[234]);
        return composite;
    }

    private Composite createWatchTab(Composite parent) {
        Composite composite = createGridComposite(parent, 3);
        if (settings.containsKey(strings[337])) {
            watchCheck2 = new CheckboxField(composite, settings.getLabel(strings[248]), settings.getBool(strings[56]));
            new Label(composite, SWT.NONE);
            try {
                loadConditionOptions();
                conditionCombo = new shop.ComboField(composite, settings.getLabel(strings[173]), conditionChoices, settings.get(strings[173]));
                addLinkButton(composite, strings[357]);
                conditionLimit = new shop.SpinnerField(composite, strings[29], settings.getInt(strings[246]), 1, 30, strings[252]);
                addLinkButton(composite, strings[148]);
            } catch (ServiceException ignored) {
                // without the condition list the related controls are left out
            }
        }
        if (settings.containsKey(strings[57])) {
            debugCheck = new CheckboxField(composite, strings[50], settings.getBool(strings[70]));
            addLinkButton(composite, strings[294]);
        }
        categoryCombo1 = new shop.ComboField(composite, settings.getLabel(strings[58]), categoryChoices, settings.get(strings[100])).withWidth(220);
        addLinkButton(composite, strings[361]);
        categoryCombo2 = new shop.ComboField(composite, settings.getLabel(strings[175]), categoryChoices, settings.get(strings[231])).withWidth(220);
        addLinkButton(composite, strings[219]);
        categoryCombo3 = new shop.ComboField(composite, settings.getLabel(strings[217]), categoryChoices, settings.get(strings[205])).withWidth(220);
        addLinkButton(composite, strings[152]);
        new Label(composite, SWT.NONE);
        var label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE);
        return composite;
    }

    @Override
    public void createControls(Composite parent) {
        TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
        tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        TabItem generalTab = new TabItem(tabFolder, SWT.NONE);
        generalTab.setText(strings[47]);
        generalTab.setControl(createGeneralTab(tabFolder));
        TabItem displayTab = new TabItem(tabFolder, SWT.NONE);
        displayTab.setText(strings[75]);
        displayTab.setControl(createDisplayTab(tabFolder));
        TabItem filesTab = new TabItem(tabFolder, SWT.NONE);
        filesTab.setText(strings[209]);
        filesTab.setControl(createFilesTab(tabFolder));
        TabItem layoutTab = new TabItem(tabFolder, SWT.NONE);
        layoutTab.setText(strings[79]);
        layoutTab.setControl(createLayoutTab(tabFolder));
        if (settings.containsKey(strings[317])) {
            TabItem formatTab = new TabItem(tabFolder, SWT.NONE);
            formatTab.setText(strings[366]);
            formatTab.setControl(createFormatTab(tabFolder));
        }
        TabItem namingTab = new TabItem(tabFolder, SWT.NONE);
        namingTab.setText(strings[18]);
        namingTab.setControl(createNamingTab(tabFolder));
        TabItem limitsTab = new TabItem(tabFolder, SWT.NONE);
        limitsTab.setText(strings[346]);
        limitsTab.setControl(createLimitsTab(tabFolder));
        TabItem colorTab = new TabItem(tabFolder, SWT.NONE);
        colorTab.setText(strings[187]);
        colorTab.setControl(createColorTab(tabFolder));
        TabItem serverTab = new TabItem(tabFolder, SWT.NONE);
        serverTab.setText(strings[185]);
        serverTab.setControl(createServerTab(tabFolder));
        TabItem scheduleTab = new TabItem(tabFolder, SWT.NONE);
        scheduleTab.setText(strings[274]);
        scheduleTab.setControl(createScheduleTab(tabFolder));
        if (advancedSettings != null) {
            TabItem proxyTab = new TabItem(tabFolder, SWT.NONE);
            proxyTab.setText(strings[111]);
            proxyTab.setControl(createProxyTab(tabFolder));
        }
        if (settings.containsKey(strings[56])) {
            TabItem watchTab = new TabItem(tabFolder, SWT.NONE);
            watchTab.setText(strings[176]);
            watchTab.setControl(createWatchTab(tabFolder));
        }
        tabFolder.setSelection(tabIndex);
    }

    @Override
    protected boolean fillObject(TObject input) {
        input.put(strings[279], nameField.getValue());
        if (isSet(pageCombo)) {
            input.put(strings[49], pageCombo.getSelectionIndex() + 1);
            input.put(strings[233], sizeCombo.getSelectionIndex() + 1);
            input.put(strings[351], colorCombo.getSelectionIndex() + 1);
        }
        input.put(strings[331], enabledCheck.formatValue(ON_OFF));
        input.put(strings[55], timeoutField.getText());
        input.put(strings[286], retryCount.getValue());
        input.put(strings[263], portField.getText());
        input.put(strings[309], pathField.getValue());
        input.put(strings[102], tokenField.getValue());
        input.put(strings[295], targetCombo.getValue());
        input.put(strings[145], thresholdSpin.getValue());
        if (isCreated(levelSpin)) input.put(strings[137], levelSpin.getValue());
        if (settings.containsKey(strings[76]))
            input.put(strings[76], watchCheck.formatValue(YES_NO));
        if (settings.containsKey(strings[230]))
            input.put(strings[230], memorySpin.getValue());
        if (settings.containsKey(strings[210]))
            input.put(strings[210], maxSpin.getValue());
        if (settings.containsKey(strings[195]))
            input.put(strings[195], minSizeSpin.getValue());
        if (isSet(conditionCombo)) {
            input.put(strings[56], watchCheck2.isChecked() ? strings[182] : strings[118]);
            input.put(strings[173], conditionCombo.getValue());
            input.put(strings[38], conditionLimit.getValue());
        }
        if (isSet(debugCheck))
            input.put(strings[70], debugCheck.formatValue(ON_OFF));
        if (isCreated(intervalSpin))
            input.put(strings[97], intervalSpin.getValue());
        input.put(strings[104], verboseCheck.formatValue(YES_NO));
        input.put(strings[290], cacheCheck.formatValue(ON_OFF));
        input.put(strings[44], secureCheck.formatValue(ON_OFF));
        input.put(strings[149], isCreated(sizeField) ? sizeField.getText() : sizeSpin.getValue());
        input.put(strings[62], isCreated(limitField) ? limitField.getText() : limitSpin.getValue());
        input.put(strings[30], cacheSpin.getValue());
        input.put(strings[321], statusCombo.getValue());
        input.put(strings[63], descriptionField.getValue());
        if (isSet(keyField)) {
            input.put(strings[134], keyField.getValue());
            input.put(strings[204], labelField.getValue());
            input.put(strings[180], modeCombo.getValue());
        }
        if (isCreated(delayField))
            input.put(strings[80], delayField.getText());
        input.put(strings[360], widthSpin.getValue());
        input.put(strings[85], heightSpin.getValue());
        input.put(strings[20], depthSpin.getValue());
        input.put(strings[109], startField.getText());
        input.put(strings[238], endField.getText());
        input.put(strings[124], spacingSpin.getValue());
        input.put(strings[303], portSpin.getValue());
        input.put(strings[43], bufferSpin.getValue());
        input.put(strings[333], sortCombo.getValue());
        input.put(strings[318], compactCheck.formatValue(YES_NO));
        input.put(strings[250], prefixField.getText());
        input.put(strings[202], previewCheck.formatValue(ON_OFF));
        input.put(strings[24], suffixField.getText());
        input.put(strings[338], ttlSpin2.getText());
        input.put(strings[277], nameFilterField.getText());
        input.put(strings[292], percentField.getText());
        input.put(strings[222], pathFilterField.getText());
        input.put(strings[330], limitPercentField.getText());
        input.put(strings[26], excludeField2.getText());
        input.put(strings[347], themeCombo.getValue());
        if (settings.containsKey(strings[317])) {
            input.put(strings[317], ratioSpin.getValue());
            input.put(strings[270], batchSpin.getValue());
            input.put(strings[32], formatCombo.getValue());
            input.put(strings[239], timeoutSpin.getValue());
        }
        input.put(strings[348], scheduleField.getText());
        input.put(strings[369], windowSpin.getValue());
        input.put(strings[94], priorityCombo.getValue());
        if (isSet(autoStartCheck))
            input.put(strings[223], autoStartCheck.formatValue(ON_OFF));
        if (isSet(proxyCheck))
            input.put(strings[364], proxyCheck.formatValue(ON_OFF));
        if (settings.containsKey(strings[56])) {
            input.put(strings[100], categoryCombo1.getValue());
            input.put(strings[231], categoryCombo2.getValue());
            input.put(strings[205], categoryCombo3.getValue());
        }
        if (guard == null) {
            int mode = shop.AbstractResultDialog.getFlagCode();
            shop.AbstractResultDialog.setMode(mode + 1);
        }
        return true;
    }

    private void saveColorValues(TObject colorSettings) {
        colorSettings.put(strings[54], logCheck.formatValue(YES_NO));
        colorSettings.put(strings[9], titleField.getValue());
        colorSettings.put(strings[305], colorField.getValue());
        colorSettings.put(strings[289], ttlSpin.getValue());
        colorSettings.put(strings[335], opacitySpin.getValue());
        colorSettings.put(strings[285], flagCheck.formatValue(YES_NO));
        colorSettings.put(strings[121], fgColorField.getValue());
        colorSettings.put(strings[146], bgColorField.getValue());
        colorSettings.put(strings[288], shadowField.getValue());
        colorSettings.put(strings[4], borderField.getValue());
        colorSettings.put(strings[105], highlightField.getValue());
        colorSettings.put(strings[340], enabledServerList.getJoinedValue());
        colorSettings.put(strings[83], warningServerList.getJoinedValue());
        colorSettings.put(strings[225], errorServerList.getJoinedValue());
        if (extraServerList != null) colorSettings.put(strings[370], extraServerList.getJoinedValue());
    }

    private void saveProxyValues(TObject proxySettings) {
        proxySettings.put(strings[31], maxConnSpin.getValue());
        proxySettings.put(strings[354], sessionSpin.getValue());
        proxySettings.put(strings[344], idleSpin.getValue());
        proxySettings.put(strings[359], tlsCheck.formatValue(ON_OFF));
        if (proxyHostField != null) {
            proxySettings.put(strings[28], proxyHostField.getValue());
            proxySettings.put(strings[259], proxyAuthCheck.formatValue(ON_OFF));
            proxySettings.put(strings[284], proxyPortSpin.getValue());
        }
    }

    @Override
    protected boolean apply() {
        var options = settings.clone();
        fillObject(options);
        var serverOptions = serverSettings.clone();
        saveColorValues(serverOptions);
        try {
            context.saveSettings(settings, options);
            context.saveServerSettings(serverSettings, serverOptions);
            if (advancedSettings != null) {
                var advancedOptions = advancedSettings.clone();
                saveProxyValues(advancedOptions);
                {
                    var oldKey = strings[265];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setIntOption(strings[181], advancedOptions.getInt(oldKey));
                }
                {
                    var oldKey = strings[314];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setIntOption(strings[266], advancedOptions.getInt(oldKey));
                }
                {
                    var oldKey = strings[327];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setIntOption(strings[99], advancedOptions.getInt(oldKey));
                }
                {
                    var oldKey = strings[363];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setTls(advancedOptions.getBool(oldKey));
                }
                {
                    var oldKey = strings[179];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setProxyAuth(advancedOptions.get(oldKey));
                }
                {
                    var oldKey = strings[172];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setProxyHost(advancedOptions.get(oldKey));
                }
                {
                    var oldKey = strings[215];
                    if (!advancedSettings.get(oldKey).equalsIgnoreCase(advancedOptions.get(oldKey)))
                        context.setProxyPort(advancedOptions.get(oldKey));
                }
            }
            context.applySettings(settings, options);
            showMessage(strings[153]);
            context.refresh(NodeKind.STATUS);
            context.refresh(NodeKind.OPTIONS);
            return true;
        } catch (ServiceException e) {
            return showError(e.getMessage());
        }
    }

    public static void setGuard(shop.AbstractResultDialog[] guard) {
        OptionsPage5.guard = guard;
    }

    public static shop.AbstractResultDialog[] getGuard() {
        return guard;
    }
}
