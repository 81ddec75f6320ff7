package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

/**
 * Sub-table of a {@link ServerGroupListPanel} showing the entries of one server group.
 */
class ServerGroupItemPanel extends BasePage {

    final ServerGroupListPanel parent;
    final TObject item;
    private static final String[] strings = new String[3];

    static {
        decrypt("", '\u0007', 57, 0);
    }


    /**
     * @param listPage    owning list panel (provides group context)
     * @param item        the group row this sub-table belongs to
     */
    ServerGroupItemPanel(ServerGroupListPanel listPage, Composite parent, String[] labels, EnumSet<TableOption> options, TObject item) {
        this.parent = listPage;
        this.item = item;
        super(parent, labels, options);
    }

    //============================          Page construction methods           ==========================================//


    @Override
    protected void setupTable() {

        applyStyle(8);
    }

    @Override
    protected TObject createTemplate() {
        return parent.context.context.createObject(strings[0]);
    }

    @Override
    protected TResult loadResult() {
        try {
            return parent.context.context.getServerGroupMembers(item.get(strings[2]));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    @Override
    protected void startLoader() {

        new TitledActionGroup(this, strings[1],
                parent.context.context.getDescription())
                .start();
    }


    @Override
    protected boolean isSelectable(TObject item) {
        return true;
    }

    @Override
    public void editItem(TObject object){

    }

    @Override
    public void deleteItem(TObject object) {

    }


    @Override
    protected void viewDetail(Composite composite, TObject item) {

    }


    @Override
    public void addItem() {

    }

    /**
     * Decodes the length-prefixed chunks of {@code encoded} into {@code strings}, starting at
     * {@code index}, and returns the index after the last decoded chunk.
     */
    private static int decrypt(String encoded, int firstLength, int seed, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] data = encoded.substring(pos, pos + length).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0: key = 3; break;
                    case 1: key = 96; break;
                    case 2: key = 15; break;
                    case 3: key = 20; break;
                    case 4: key = 86; break;
                    case 5: key = 17; break;
                    default: key = 75; break;
                }
                data[i] = (char) (data[i] ^ seed ^ key);
                i++;
            } while (i < data.length);
            strings[index++] = new String(data).intern();
            pos += length;
            if (pos >= encoded.length()) {
                return index;
            }
            length = encoded.charAt(pos);
            pos++;
        }
    }
}
