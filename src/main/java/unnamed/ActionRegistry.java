package unnamed;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import app.DirectoryLookup;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ButtonBar;
import shop.ComboField;
import shop.ComboField2;
import shop.PageContext;
import shop.ContextHolder;
import shop.DateFormats;
import shop.LabelBuilder;
import shop.SectionView;
import shop.TableOption;
import shop.ToggleGrid;
import shop.ViewSettings;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class ActionRegistry extends ContextHolder {

    final MainMenuPanel menu;

    TabItem rootTab;
    TabItem detailTab;
    TabItem editorTab;
    TabItem optionTab;
    TabItem extraTab;

    TObject current;
    ComboField2 primaryField;
    final ArrayList<String> names;
    ComboField2 secondaryField;
    final TResult menuItems;
    LabelBuilder titleLabel;
    LabelBuilder hintLabel;
    TResult pending;
    TResult restored;
    int counter;
    final TResult recent;
    ComboField2 tertiaryField;
    final ArrayList<String> roles;
    TResult extras;
    final TResult favorites;
    TResult summary;
    ToggleGrid grid;
    Map<Integer, Boolean> states;
    BasePage page;
    TabItem primaryTab;
    TabItem secondaryTab;
    final AppContext2 service = context;
    int resultCount;
    private Text primaryText;
    private Text secondaryText;

    private final String titleText;

    TResult extra;
    String currentValue;
    SectionView primarySection;
    SectionView secondarySection;
    final TResult keyItems;
    final TResult valueItems;
    final TResult optionItems;
    final TResult option2Items;
    ComboField optionCombo;
    ComboField option2Combo;
    String selectedValue;
    TResult result;
    final LocalDateTime startedAt;
    private final int interval;

    private static AbstractResultDialog[] dialogs;
    private static final String[] STRINGS;

    // unpacks the obfuscated string table
    static {
        String[] decoded = new String[140];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setDialogs((AbstractResultDialog[]) null);
        char chunkLength = '\u0005';
        int position = -1;
        decoding: while (true) {
            int key = 85;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int block = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 38;
                            break;
                        case 1:
                            mask = 90;
                            break;
                        case 2:
                            mask = 97;
                            break;
                        case 3:
                            mask = 72;
                            break;
                        case 4:
                            mask = 97;
                            break;
                        case 5:
                            mask = 24;
                            break;
                        default:
                            mask = 70;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (block) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break decoding;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue decoding;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0010';
                        position = -1;
                        break;
                }
                key = 109;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                block = 0;
            }
        }
    }

    public ActionRegistry(MainMenuPanel menu) throws ServiceException {
        super(menu.context);
        current = null;
        names = new ArrayList<>();
        menuItems = new TResult();
        restored = null;
        counter = 0;
        roles = new ArrayList<>();
        states = new HashMap<>();
        titleText = STRINGS[5];
        currentValue = STRINGS[123];
        keyItems = new TResult();
        valueItems = new TResult();
        optionItems = keyItems;
        option2Items = valueItems;
        interval = 119985;

        this.menu = menu;

        startedAt = context.currentTime(true);
        names.addAll(context.listNames());

        menuItems.add(new TObject().putString("", STRINGS[86]));
        menuItems.add(new TObject().putString("", STRINGS[138]));
        menuItems.add(new TObject().putString("", STRINGS[76]));
        menuItems.add(new TObject().putString("", STRINGS[28]));
        menuItems.add(new TObject().putString("", STRINGS[8]));
        keyItems.add(new TObject().putString(STRINGS[136], STRINGS[79]));
        keyItems.add(new TObject().putString(STRINGS[131], STRINGS[137]));

        keyItems.add(new TObject().putString(STRINGS[134], STRINGS[12]));
        keyItems.add(new TObject().putString(STRINGS[23], STRINGS[87]));
        keyItems.add(new TObject().putString(STRINGS[57], STRINGS[4]));
        keyItems.add(new TObject().putString(STRINGS[94], STRINGS[68]));
        keyItems.add(new TObject().putString(STRINGS[42], STRINGS[73]));
        keyItems.add(new TObject().putString(STRINGS[40], STRINGS[114]));
        valueItems.add(new TObject().putString("", STRINGS[36]));
        valueItems.add(new TObject().putString("", STRINGS[24]));
        valueItems.add(new TObject().putString("", STRINGS[69]));
        if (context.isAllowed(STRINGS[102])) {
            menuItems.add(new TObject().putString("", STRINGS[45]));
        }
        try {
            if (context.isAllowed(STRINGS[61])) {
                restored = context.loadRestored(true);
            }
        } catch (ServiceException error) {
            throw wrap(error);
        }
        roles.addAll(context.getSettings().getList(STRINGS[115]));
        recent = context.loadRecent(true);
        favorites = context.getScripts();

        setupPanels();
    }

    public void buildTab(Composite parent) {
        final TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
        TabItem tab = new TabItem(tabFolder, SWT.NONE);
        tab.setText(STRINGS[126]);
        tab.setControl(buildMainPanel(tabFolder));
    }

    final void setupPanels() {
        new LayoutBuilder(this).execute();
    }

    public void startLoading() {
        new LoadThread(this, STRINGS[71], interval, interval).start();
    }

    private Composite buildMainPanel(TabFolder folder) {
        final Composite composite = WidgetFactory.createPanel(folder, 1);
        final String[] menu = new String[]{STRINGS[106], STRINGS[133], STRINGS[88], STRINGS[62], STRINGS[72], STRINGS[53], STRINGS[89], STRINGS[56], STRINGS[139], STRINGS[27], STRINGS[59], STRINGS[52], STRINGS[129], STRINGS[31], STRINGS[58], STRINGS[82], STRINGS[20]};
        final String[] items = new String[]{STRINGS[106], STRINGS[35], STRINGS[15], STRINGS[111], STRINGS[38], STRINGS[92] + Session.translate(STRINGS[109]) + STRINGS[90], STRINGS[14], STRINGS[124], STRINGS[83], STRINGS[130], STRINGS[132], STRINGS[21], STRINGS[108], STRINGS[99], STRINGS[117], STRINGS[98], STRINGS[29], STRINGS[100], STRINGS[105], STRINGS[64], STRINGS[112], STRINGS[18], STRINGS[44], STRINGS[113], STRINGS[11], STRINGS[46], STRINGS[125], STRINGS[77], STRINGS[33], STRINGS[78], STRINGS[93]};
        final PageContext desc = PageContext.create(STRINGS[74], items, menu).withOptions(EnumSet.of(TableOption.T_CFG, TableOption.T_MARKUP_ENABLED));
        desc.setData(extras);
        desc.setPage(STRINGS[30]);
        this.menu.tree = new ActionPanel(this, composite, desc, folder);
        startLoading();
        return composite;
    }

    final void runTask(final String kind, final int id, int columnId, final String value) {
        new RunTask(this, kind, id, columnId, value).execute();
    }

    final void apply(final String kind, final int id, int columnId, final String value) {
        runTask(kind, id, columnId, value);
        result = summary;
    }

    Composite buildDetailPage(final TabFolder folder, final TObject attrs) {
        final Composite detailPage = WidgetFactory.createPage(folder, 1);
        final TObject attrs2 = DateFormats.apply(context, attrs);
        try {
            currentValue = attrs2.get(STRINGS[116]);
            selectedValue = currentValue;
            WidgetFactory.markTab(detailTab, attrs.getInt(STRINGS[49]) > 0);
            final PageContext desc = PageContext.createBasic(STRINGS[101], new String[]{STRINGS[47], STRINGS[96], STRINGS[48]});
            desc.setData(TResult.EMPTY);
            new ConfigPage2(this, detailPage, desc, attrs2, attrs);
        } catch (IllegalArgumentException argumentEx) {
            throw wrap(argumentEx);
        }
        return detailPage;
    }

    private void loadPrimaryText(final TObject obj) {
        final String str = DateFormats.apply(context, obj).get(STRINGS[0]);
        try {
            primaryText.setText(str);
            WidgetFactory.markTab(primaryTab, !str.isEmpty());
        } catch (IllegalArgumentException error) {
            throw wrap(error);
        }
    }

    final Composite buildPrimaryPage(TabFolder folder, TObject obj) {
        final Composite composite = WidgetFactory.createPage(folder, 1);
        WidgetFactory.createButton(new ButtonBar(composite).panel, STRINGS[104]).addListener(SWT.Selection, (Listener & Serializable) event -> {
            if (new ValidationCheck(context, obj, false).run()) {
                loadPrimaryText(obj);
            }
        });
        primaryText = new Text(composite, 2890);
        primaryText.setLayoutData(new GridData(GridData.FILL_BOTH));
        loadPrimaryText(obj);
        WidgetFactory.adjustText(primaryText, 2);
        WidgetFactory.alignText(primaryText, 0);
        return composite;
    }

    private void loadSecondaryText(final TObject obj) {
        String str = DateFormats.apply(context, obj).get(STRINGS[43]);
        str = DirectoryLookup.normalize(str);
        try {
            secondaryText.setText(str);
            WidgetFactory.markTab(secondaryTab, !str.isEmpty());
        } catch (IllegalArgumentException error) {
            throw wrap(error);
        }
    }

    final Composite buildSecondaryPage(TabFolder folder, TObject obj) {
        final Composite composite = WidgetFactory.createPage(folder, 1);
        WidgetFactory.createButton(new ButtonBar(composite).panel, STRINGS[104]).addListener(SWT.Selection, (Listener & Serializable) event -> {
            if (new ValidationCheck(context, obj, true).run()) {
                loadSecondaryText(obj);
            }
        });
        secondaryText = new Text(composite, 2890);
        secondaryText.setLayoutData(new GridData(GridData.FILL_BOTH));
        loadSecondaryText(obj);
        WidgetFactory.adjustText(secondaryText, 2);
        WidgetFactory.alignText(secondaryText, 0);
        return composite;
    }

    private String[] buildKeyList(final TObject obj) {
        final String[] list = new String[]{STRINGS[106], STRINGS[6], STRINGS[7], STRINGS[41], STRINGS[97], STRINGS[37], STRINGS[118], STRINGS[25]};
        final String[] list2 = new String[]{STRINGS[106], STRINGS[84], STRINGS[66], STRINGS[103], STRINGS[16], STRINGS[2], STRINGS[85]};
        final String[] list3 = new String[]{STRINGS[106], STRINGS[84], STRINGS[66], STRINGS[103], STRINGS[16], STRINGS[3], STRINGS[2], STRINGS[85]};
        try {
            if (obj.get(STRINGS[54]).toUpperCase().contains(STRINGS[55])) {
                return list;
            }
        } catch (IllegalArgumentException error) {
            throw wrap(error);
        }
        final ViewSettings settings = new ViewSettings(obj);
        try {
            if (settings.enabled || settings.visible) {
                return list2;
            }
        } catch (IllegalArgumentException error2) {
            throw wrap(error2);
        }
        return list3;
    }

    private String resolveTitle(final TObject entity) {
        try {
            if (entity.get(STRINGS[54]).toUpperCase().contains(STRINGS[60])) {
                return STRINGS[135];
            }
            final ViewSettings settings = new ViewSettings(entity);
            if (settings.enabled || settings.visible) {
                return STRINGS[80];
            }
            return STRINGS[75];
        } catch (IllegalArgumentException error) {
            throw wrap(error);
        }
    }

    Composite buildEditor(Composite parent, TObject entity) {
        final Composite composite = WidgetFactory.createPage(parent, 1);
        final String title = resolveTitle(entity);
        final String[] menu = new String[]{STRINGS[10], STRINGS[107], STRINGS[128], STRINGS[51], STRINGS[67], STRINGS[32] + Session.translate(STRINGS[110]) + STRINGS[81], STRINGS[22], STRINGS[26], STRINGS[63], STRINGS[120], STRINGS[19]};
        final PageContext desc = PageContext.create(title, menu, buildKeyList(entity)).withOptions(EnumSet.of(TableOption.T_CFG));
        new OptionPanel(this, composite, desc, entity);
        return composite;
    }

    private String joinValues(final String keyListType) {
        final StringBuilder sb = new StringBuilder();
        context.loadEntries(keyListType).forEach(obj -> sb.append(obj.get(STRINGS[13])).append(STRINGS[1]));
        return sb.toString();
    }

    public static void setDialogs(AbstractResultDialog[] dialogs) {
        ActionRegistry.dialogs = dialogs;
    }

    public static AbstractResultDialog[] getDialogs() {
        return dialogs;
    }

    private static <E extends Exception> E wrap(E e) {
        return e;
    }
}
