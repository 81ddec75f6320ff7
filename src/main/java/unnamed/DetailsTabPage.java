/*
 * Shows rule members in a filterable list page and builds a tabbed detail view for the selected
 * one. BasePage calls the overridden hooks: loadData fetches the list from the shared
 * ReturnPanel's service, resetData clears that service's cached rule members, and formatValue,
 * getCellColor and accept shape how each row is shown and filtered. The create, add, edit and
 * delete actions open dialogs or call the service, then refresh through refreshIfChanged. All
 * labels and property keys come from STRINGS, which the static block fills once when the class
 * loads.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DetailsTabPage extends BasePage {
    /**
     * Shared ReturnPanel that supplies the data service and receives the related and additional
     * tab items built in createDetails.
     */
    final ReturnPanel context;
    private static final String[] STRINGS;

    static {
        // The second decode call starts at the slot count returned by the first, so both packed
        // sources fill one array in a row without overlap.
        String[] decoded = new String[30];
        int count = decode("", 17, 54, decoded, 0);
        decode("", 7, 52, decoded, count);
        STRINGS = decoded;
    }

    // Unpacks the length-prefixed, XOR-encoded chunks of packed into target, starting at index
    private static int decode(String packed, int firstLength, int key, String[] target, int index) {
        int length = firstLength;
        int position = 0;
        while (true) {
            char[] chars = packed.substring(position, position + length).toCharArray();
            int j = 0;
            do {
                // Each char is XORed with the call's key combined with a per-position mask, so the
                // same char decodes differently at different offsets.
                chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
                j++;
            } while (j < chars.length);
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= packed.length()) {
                return index;
            }
            // The char after each chunk gives the next chunk's length as its numeric code; only
            // the first length comes from the argument.
            length = packed.charAt(position);
            position++;
        }
    }

    /**
     * Cycles through seven fixed values by position modulo 7; for example, position 9 gives 9 % 7
     * = 2 and returns 123.
     */
    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 50;
            case 1:
                return 81;
            case 2:
                return 123;
            case 3:
                return 67;
            case 4:
                return 18;
            case 5:
                return 73;
            default:
                return 69;
        }
    }
    
    DetailsTabPage(ReturnPanel panel, Composite parent, String[] columns) {
        super(parent, columns);
        context = panel;

    }

    @Override
    protected void init() {
        createToolbar();
        addFilter();
    }

    @Override
    protected TResult loadData() {
        try {
            return context.service.getRuleMembers();
        } catch (DataException ex) {
            WidgetFactory.showError(ex.getMessage());
            // Returning null after the error dialog hands BasePage no result instead of throwing.
            return null;
        }
    }

    @Override
    protected void resetData() {
        // Clears the cached rule-member data so the next loadData fetches a fresh list.
        context.service.invalidate(NodeKind.RULEMEMBERS);
    }

    @Override
    protected TObject createEmpty() {
        return context.service.createObject(STRINGS[11]);
    }

    @Override
    public String formatValue(TObject node, String property) {
        if (property.equalsIgnoreCase(STRINGS[29])) {
           // This property is boolean, so it is shown through the shared flag formatting rather
           // than as raw text.
           return formatFlag(node.getBool(property));
        }
        if (property.equalsIgnoreCase(STRINGS[19])) {
            // A value that matches the fixed string (ignoring case) gets a fixed label, and any
            // other value gets a suffix appended.
            return node.get(property).equalsIgnoreCase(STRINGS[4]) ? STRINGS[23] : node.get(property) + STRINGS[1];
        } else if (property.equalsIgnoreCase(STRINGS[20])) {
            return ValueFormatter.describe(node.get(property));
        } else return node.get(property);
    }

    @Override
    protected Color getCellColor(TObject objNode, String property) {
        if (property.equalsIgnoreCase(STRINGS[16])) {
            return getFlagColor(objNode.getBool(property));
        }
        return null;
    }

    @Override
    protected boolean accept(TObject objNode) {
        // Text filtering is checked against two properties, so a row is kept if matchesFilter
        // accepts it on either of them.
        return matchesFilter(objNode, new String[]{STRINGS[27], STRINGS[3]});
    }

    @Override
    protected void create() {
        (new RuleMemberCreateDialog(this, context.service)).open();
    }

    @Override
    public void add() {
        ServerSettingsPage elementPage = new ServerSettingsPage(context.service);
        // Only a confirmed selection adds an entry; cancelling leaves the list as it was.
        if (elementPage.confirm()) {
            String memberSelected = elementPage.getSelection().get(STRINGS[27]);
            addEntry(STRINGS[8], memberSelected);
        }
    }

    @Override
    public void edit(TObject entity) {
        refreshIfChanged((new RuleMemberEditDialog(context.service, entity)).open());
    }

    @Override
    public void delete(TObject objNode) {
        String name = objNode.getDisplayName(STRINGS[27]);
        // The prompt puts a fixed prefix before the member's display name. If the service throws,
        // the error is shown and the list is not refreshed.
        if (WidgetFactory.confirm(STRINGS[5] + name)) {
            try {
                context.service.deleteRuleMember(objNode.get(STRINGS[27]));
                refreshIfChanged(true);
            } catch (DataException ex) {
                WidgetFactory.showError(ex.getMessage());
            }
        }
    }

    private Composite buildPropertyGroup(Composite parent, TObject node) {
        // -------------------------
        // dettaglio generico
        Composite generalGroup = createGroup(parent);
        new FieldEditor(generalGroup, node.label(STRINGS[27]), node.get(STRINGS[27])).highlight();
        new FieldEditor(generalGroup, node.label(STRINGS[16]), node.getBool(STRINGS[16]));
        // Same rule as formatValue: a value matching the fixed string shows a fixed label,
        // otherwise the value with a suffix.
        new FieldEditor(generalGroup, node.label(STRINGS[25]), node.get(STRINGS[25]).equalsIgnoreCase(STRINGS[7]) ? STRINGS[21] : node.get(STRINGS[25]) + STRINGS[18]);
        new FieldEditor(generalGroup, node.label(STRINGS[6]), node.get(STRINGS[12]));
        new FieldEditor(generalGroup, node.label(STRINGS[10]), ValueFormatter.formatExpression(node.get(STRINGS[13])));
        new FieldEditor(generalGroup, node.label(STRINGS[26]), ValueFormatter.formatExpression(node.get(STRINGS[26])));
        // This field is added only when the node carries the checked property, so the group's
        // layout differs between members.
        if (node.has(STRINGS[24])) new FieldEditor(generalGroup, node.label(STRINGS[17]), node.getBool(STRINGS[17]));
        // Two separate node values are merged into a single displayed date field.
        new FieldEditor(generalGroup, node.label(STRINGS[15]), DateFormats.combine(node.get(STRINGS[28]), node.get(STRINGS[2])));
        new FieldEditor(generalGroup, node.label(STRINGS[14]), node.get(STRINGS[3]));

        return generalGroup;
    }

    @Override
    protected void createDetails(Composite composite, TObject node) {
        // Creazione TabFolder
        final TabFolder tabFolder = WidgetFactory.createTabFolder(composite);
        tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        TabItem generalItem = new TabItem(tabFolder, SWT.NULL);
        generalItem.setText(Session.translate(STRINGS[22]));
        generalItem.setControl(this.buildPropertyGroup(tabFolder, node));

        // Each call replaces the tab items kept on the shared panel with the ones built for the
        // current node.
        context.relatedTab = new TabItem(tabFolder, SWT.NULL);
        context.relatedTab.setText(STRINGS[9]);
        context.relatedTab.setControl(context.createRelatedPanel(tabFolder, node));

        context.additionalTab = new TabItem(tabFolder, SWT.NULL);
        context.additionalTab.setText(STRINGS[0]);
        context.additionalTab.setControl(context.createAdditionalPanel(tabFolder, node));
    }

}
