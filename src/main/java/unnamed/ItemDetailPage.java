package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import app.ShopSync;
import app.report.HelpDialog;
import app.report.Session;

import shop.BasePage;
import shop.ColorPalette;
import shop.ConfigLoader;
import shop.FieldEditor;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class ItemDetailPage extends BasePage {

    final SessionState model;

    // Encoded string table, decoded once when the class loads.
    private static final String[] STRINGS;

    static {
        String[] table = new String[74];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int pos = -1;
        int seed = 19;
        boolean lastPart = false;
        while (true) {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 87;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 117;
                        break;
                    case 4:
                        key = 81;
                        break;
                    case 5:
                        key = 22;
                        break;
                    default:
                        key = 88;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u000b';
            pos = -1;
            seed = 20;
            lastPart = true;
        }
        STRINGS = table;
    }

    ItemDetailPage(SessionState m, Composite p, PageContext c) {
        // The model is set before the base constructor runs, as the base may call back into this page.
        this.model = m;
        super(p, c);
    }

    @Override
    protected void build() {
        setUp();
        boolean s = model.rootView.isSystemAdminOnly() && !model.rootView.isStaff();
        if (s) enableAdminActions();
        menuItem(STRINGS[21]).addListener(SWT.Selection, (Listener & Serializable) e -> new ReportDialog().open());
        if (s) menuItem(STRINGS[68]).addListener(SWT.Selection, (Listener & Serializable) e -> new HelpDialog().open());
        menuItem(STRINGS[34]).addListener(SWT.Selection, (Listener & Serializable) e -> new AboutDialog().open());
        getTable().setData(STRINGS[55], 1);
        showStatus(STRINGS[67], 8000);
    }

    @Override
    protected TResult getResult() {
        return model.rootView.buildResult();
    }

    @Override
    protected void performLoad() {
        new PageLoader(model, this).start();
    }

    @Override
    protected void updateButtons() {
        boolean processAll = RuntimeFlags.processAll();
        for (TableItem item : getTable().getItems()) {
            TObject n = (TObject) item.getData();
            var ex = WidgetFactory.createTableButton(getTable(), n.get(STRINGS[22]).toUpperCase());
            var en = n.getBool(STRINGS[15]) && n.getBool(STRINGS[63]);
            ex.addListener(SWT.Selection, (Listener & Serializable) e -> {
                if (en) ConfigLoader.open(n, STRINGS[58]);
            });
            ex.setEnabled(en);
            placeControl(135, ex, item, STRINGS[22]);
            // Only the first row is handled unless the flag allows all rows.
            if (!processAll) break;
        }
    }

    @Override
    protected boolean hasAnyField(TObject n) {
        return matchesAnyField(n, new String[] { STRINGS[25], STRINGS[22], STRINGS[56] });
    }

    private void navigate(String value) {
        ShopSync.resetState();
        MyShop.setMode(8);
        WidgetFactory.showInfo(value);
        reload(true);
    }

    @Override
    public void onConfirm() {
        if (!model.rootView.isSystemAdminOnly()) return;
        if (!new CheckAction(TObject.EMPTY).ask()) return;
        navigate(STRINGS[23]);
    }

    @Override
    public void confirmItem(TObject n) {
        if (!model.rootView.isSystemAdminOnly()) return;
        if (!new CheckAction(n).ask()) return;
        navigate(STRINGS[66]);
    }

    private void removeItem(int id) {
        new SendIdTask(this, id).execute();
    }

    @Override
    public void handleDelete(TObject n) {
        if (!model.rootView.isSystemAdminOnly()) return;
        String label = n.getPlain(STRINGS[71]);
        if (!WidgetFactory.confirm(STRINGS[3] + label)) return;
        removeItem(n.getInt(STRINGS[57]));
        navigate(STRINGS[7]);
    }

    @Override
    public String formatField(TObject n, String f) {
        if (f.equalsIgnoreCase(STRINGS[52]) || f.equalsIgnoreCase(STRINGS[32])) {
            return n.isBlank(f) ? "" : formatNumber(n.getDouble(f), 94.0);
        }
        if (f.equalsIgnoreCase(STRINGS[28])) return formatFlag(n.getBool(f));
        if (f.equalsIgnoreCase(STRINGS[0]) && n.get(f).length() > 6) return MyShop.subString(n.get(f), n.get(f).length() - 3);
        if (f.equalsIgnoreCase(STRINGS[4])) return formatFlag(n.getBool(f));
        if (f.equalsIgnoreCase(STRINGS[19])) return n.getBool(f) ? STRINGS[65] : STRINGS[30];
        return n.get(f);
    }

    private boolean isHighlighted(String value) {
        boolean couldBe = value.equals(STRINGS[70])
                || value.contains(STRINGS[26]);
        boolean c = value.equals(STRINGS[13])
                || value.contains(STRINGS[42]);
        return couldBe && c;
    }

    @Override
    protected Color colorFor(TObject n, String f) {
        if (f.matches(STRINGS[38])) return flagColor(n.getBool(f));
        if (f.equalsIgnoreCase(STRINGS[19])) return n.getBool(f) ? ColorPalette.DARKGREEN.getColor()
                : ColorPalette.REALRED.getColor();
        if (f.equalsIgnoreCase(STRINGS[37])) return flagColor(n.getBool(f));
        return null;
    }

    private Composite buildInfoPanel(Composite p, TObject i) {
        boolean expand = RuntimeFlags.expandDetails();
        model.rootView.touchActivity();
        Composite c = createFieldPanel(p);
        new FieldEditor(c, STRINGS[47], i.get(STRINGS[22])).emphasize();
        String selling = i.get(STRINGS[9]).toLowerCase();
        if (!selling.isEmpty()) {
            var selF = new FieldEditor(c, STRINGS[49], selling);
            if (selling.contains(STRINGS[29])) selF.getControl().setForeground(ColorPalette.REALRED.getColor());
            if (expand) {
                var where = i.get(STRINGS[16]).isBlank()
                        ? ""
                        : STRINGS[27] + i.get(STRINGS[2]);
                new FieldEditor(c, STRINGS[33], STRINGS[35] + where);
            }
        } else {
            var where = i.get(STRINGS[16]).isBlank()
                    ? ""
                    : STRINGS[27] + i.get(STRINGS[2]);
            new FieldEditor(c, STRINGS[33], STRINGS[35] + where);
        }
        new FieldEditor(c, STRINGS[53], i.get(STRINGS[69]) + "" + i.get(STRINGS[44]));
        var statF = new FieldEditor(c, STRINGS[72], i.get(STRINGS[6]).toLowerCase());
        var statControl = statF.getControl();
        Color senseColor;
        if (isHighlighted(i.get(STRINGS[43]).toLowerCase()))
            senseColor = ColorPalette.DARKGREEN.getColor();
        else
            senseColor = ColorPalette.REALRED.getColor();
        statControl.setForeground(senseColor);
        new FieldEditor(c, STRINGS[60], i.get(STRINGS[61]));
        new FieldEditor(c, STRINGS[45], i.get(STRINGS[11]));
        new FieldEditor(c, STRINGS[14], Boolean.valueOf(i.getBool(STRINGS[62])));
        new FieldEditor(c, STRINGS[41], i.get(STRINGS[18]));
        return c;
    }

    private Composite buildNotesPanel(Composite p, TObject i) {
        Composite c = WidgetFactory.createPanel(p, 1);
        Text area = new Text(c, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
        area.setLayoutData(new GridData(GridData.FILL_BOTH));
        area.setText(i.get(STRINGS[20]));
        WidgetFactory.setTextStyle(area, 1); WidgetFactory.setTextMargin(area, 0);
        return c;
    }

    @Override
    protected void buildTabs(Composite p, TObject item) {
        TabFolder f = WidgetFactory.createTabFolder(p);
        TabItem i1 = new TabItem(f, SWT.NONE);
        i1.setText(Session.translate(STRINGS[10]));
        i1.setControl(buildInfoPanel(f, item));
        TabItem i2 = new TabItem(f, SWT.NONE);
        i2.setText(STRINGS[48]);
        i2.setControl(buildNotesPanel(f, item));
        var stuffExists = !item.get(STRINGS[12]).isBlank();
        WidgetFactory.highlightTab(i2, stuffExists);

        // Remember the chosen tab for the next detail view.
        f.setSelection(model.selectedTab);
        f.addListener(SWT.Selection, (Listener & Serializable) e -> model.selectedTab = f.getSelectionIndex());
    }

}
