/*
 * Lists retention sets with a drop-down filter and a text filter, and offers create, edit and
 * delete dialogs. init builds the optional status label, the filter area, a sorting selector and a
 * combo filled from the panel's source. It stores the combo on the shared ReturnPanel, and accept
 * reads it back, so init must run before any rows are filtered. Changing the combo selection calls
 * refresh, which runs accept again on every row.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class EditorPage2 extends BasePage {

    final ReturnPanel context;
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[23];
        int count = decode("", 8, 10, decoded, 0);
        decode("", 34, 42, decoded, count);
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
                chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
                j++;
            } while (j < chars.length);
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= packed.length()) {
                return index;
            }
            length = packed.charAt(position);
            position++;
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 5;
            case 1:
                return 42;
            case 2:
                return 84;
            case 3:
                return 79;
            case 4:
                return 35;
            case 5:
                return 108;
            default:
                return 103;
        }
    }

    EditorPage2(ReturnPanel panel, Composite parent, String[] columns) {
        super(parent, columns);
        context = panel;

    }

    @Override
    protected void init() {
        // The status label appears only when the panel's selected node has the checked property,
        // and it shows that node's formatted value plus a suffix.
        if(context.selectedNode.has(STRINGS[15])) new LabelBuilder(statusArea, STRINGS[6], context.selectedNode.getFormatted(STRINGS[13]) + STRINGS[20]).show();
        addFilter();
        createSortingSelector();
        ComboField2 filterCombo = new ComboField2(filterArea, new ComboOptions(context.source).setFilter(STRINGS[14]).setSelected(STRINGS[16]));
        // The intersection cast makes the lambda both a Listener and Serializable. Each selection
        // change re-filters the list.
        filterCombo.addListener(SWT.Selection, (Listener & Serializable) (event) -> refresh());
        // Kept on the panel so accept can read the current combo choice.
        context.filterCombo = filterCombo;
    }

    @Override
    protected void resetData() {
        context.service.invalidate(NodeKind.RETENTIONSET);
    }

    @Override
    protected TResult loadData() {
        try {
            return context.service.getRetentionSets();
        } catch (DataException ex) {
            WidgetFactory.showError(ex.getMessage());
            return null;
        }
    }

    @Override
    protected TObject createEmpty() {
        return context.service.createObject(STRINGS[4]);
    }

    @Override
    public String formatValue(TObject node, String property) {
        if (property.equalsIgnoreCase(STRINGS[9]) ) {
            // This property is shown as a size through Formatter in megabytes.
            return Formatter.format(node.get(property), Formatter.MB);

        } else if (property.equalsIgnoreCase(STRINGS[19])) {
            // A value that matches the fixed string (ignoring case) gets a fixed label, and other
            // values get a suffix appended.
            if(node.get(property).equalsIgnoreCase(STRINGS[10])) {
                return STRINGS[5];
            } else {
                return node.get(property) + STRINGS[11];
            }
        } else if (property.equalsIgnoreCase(STRINGS[17])) {
            return ValueFormatter.describe(node.get(property));
        } else return node.get(property);
    }

    @Override
    protected boolean accept(TObject objNode) {
        // Selection index 0 lets every row through. Any other choice keeps only nodes whose
        // property matches the combo's current text.
        boolean isName = context.filterCombo.getSelectionIndex() == 0 || objNode.matchesAny(STRINGS[2], new String[]{context.filterCombo.getText()});
        if (!isName) return false;
        // Rows that pass the combo check must also pass the text filter on two properties.
        return matchesFilter(objNode, new String[]{STRINGS[0], STRINGS[7]});
    }

    @Override
    protected void create() {
        (new RetentionSetCreateDialog(this, context.service)).open();
    }

    @Override
    public void add() { }

    @Override
    public void edit(TObject entity) {
        refreshIfChanged((new RetentionSetEditDialog(context.service, entity)).open());
    }

    @Override
    public void delete(TObject entity) {
        // Deletion goes through a dialog given the service and this page, and the list refreshes
        // only when the dialog reports a change.
        refreshIfChanged((new RetentionSetDeleteDialog(context.service, this)).open());
    }

    @Override
    protected void createDetails(Composite composite, TObject entity) {
    }

}
