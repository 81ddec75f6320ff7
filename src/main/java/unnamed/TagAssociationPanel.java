package unnamed;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.FieldEditor;
import shop.SearchAction;
import tobject.TObject;
import tobject.TResult;

/**
 * Association panel.
 */
class TagAssociationPanel extends BasePage {

    /**
     * Parent panel.
     */
    final TagHost host;

    /**
     * Constructor.
     * @param tagHost the parent tag host.
     * @param parent  the parent composite.
     * @param section passed to the base page.
     */
    TagAssociationPanel(TagHost tagHost, Composite parent, String[] section) {
        super(parent, section);
        host = tagHost;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initPanels() {
        buildLayout();
        bindEvents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearState() {}

    /**
     * {@inheritDoc}
     */
    @Override
    protected TResult execute() {
        TObject tag = host.repository.getTagsAll().searchObj(strings[0], host.selectedId);
        if (tag.isEmpty()) {
            return null;
        }
        return host.repository.getAssocTagObjects(List.of(tag.get(strings[11])));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayText(TObject row, String column) {
        if (column.equalsIgnoreCase(strings[15]) && !row.isBlank(strings[15])) {
            return formatText(row.containsAny(column, new String[]{strings[1]}));
        }
        return row.get(column);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Color getDisplayColor(TObject row, String column) {
        if (column.equalsIgnoreCase(strings[7])) {
            return toColor(row.containsAny(column, new String[]{strings[13]}));
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelect(TObject row) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate(TObject row) {}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addAction() {
        new SearchAction(this, strings[10], host.repository.getDescription()).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasRequiredFields(TObject slot) {
        return matchesAny(slot, new String[]{strings[8], strings[17], strings[5], strings[6], strings[16]});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buildControls(Composite composite, TObject row) {
        Composite compose = getColumnComposite(2);
        new FieldEditor(compose, strings[9], row.get(strings[3]));
        new FieldEditor(compose, strings[2], row.get(strings[4]));
        new FieldEditor(compose, strings[14], row.get(strings[18]));
        new FieldEditor(compose, strings[12], row.get(strings[15]));
    }

    private static final String[] strings;

    static {
        // Decodes the string table from two encoded parts, chunk by chunk.
        String[] decoded = new String[19];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\u0004';
        int index = -1;
        int key = 7;
        boolean lastPart = false;
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 18;
                        break;
                    case 5:
                        mask = 6;
                        break;
                    default:
                        mask = 120;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += chunkLength) < length) {
                chunkLength = encoded.charAt(index);
            } else if (!lastPart) {
                encoded = "";
                length = encoded.length();
                chunkLength = '\t';
                index = -1;
                key = 73;
                lastPart = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
