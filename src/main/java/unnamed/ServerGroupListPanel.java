/*
 * Lists server groups in a table page. loadResult fetches them through the shared context,
 * clearCache drops the SERVERGROUP node cache, and add, edit and delete go through dialogs or a
 * delete command whose result is passed to showResult. viewDetail builds a nested
 * ServerGroupItemPanel for the selected row, which reaches the same context through its parent
 * field. Property names and labels come from the static strings table by index, so the static
 * initializer must fill it before any page method runs.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

/**
 * Lists all server groups; the detail view shows a
 * {@link ServerGroupItemPanel} for the selected group.
 */
class ServerGroupListPanel extends BasePage {


    final GroupContext context;
    private static final String[] strings = new String[11];

    static {
        // The first call returns the next free index, so the second chunk run fills the slots
        // after it instead of overwriting index 0.
        int next = decrypt("", '\b', 50, 0);
        decrypt("", '\n', 17, next);
    }


    ServerGroupListPanel(GroupContext context, Composite parent, String[] labels) {
        this.context = context;
        super(parent, labels);
    }

    //============================          Page construction methods           ==========================================//


    @Override
    protected void setupTable() {

        applyDefaultStyle();

    }

    @Override
    protected void clearCache() {
        // Only the server-group node is invalidated, so the next loadResult fetches groups again.
        context.context.invalidate(NodeKind.SERVERGROUP);
    }

    @Override
    protected TResult loadResult() {
        // On a ServiceException the message is shown and null is returned instead of a result.
        try {
            return context.context.getServerGroups();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    @Override
    protected TObject createTemplate() {
        return context.context.createObject(strings[5]);
    }

    @Override
    protected void startLoader() {

        new GroupLoader(this,
                context.context)
                .start();
    }


    @Override
    protected boolean isSelectable(TObject item) {
        return true;
    }

    @Override
    public String formatValue(TObject item, String propName) {

        // Only the property named by strings[0] goes through ValueFormatter, matched
        // case-insensitively; every other property uses the base formatting.
        if (propName.equalsIgnoreCase(strings[0])) {

            return ValueFormatter.format(item.get(propName));
        }

        return super.formatValue(item, propName);
    }

    @Override
    public void addItem() {

        try {
            ServerGroupStatus dialog = new ServerGroupStatus(context.context);
            // A row is selected only when the dialog is confirmed, using the key field strings[9]
            // from the returned object.
            if (dialog.open()) {
                TObject obj = dialog.getResult();
                selectItem(strings[7],
                        obj.get(strings[9]));
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    /**
     * Opens the {@link ServerGroupAction} dialog for the selected group and shows its result.
     *
     * @param object currently selected table row
     */
    @Override
    public void editItem(TObject object) {
        try {
            showResult(new ServerGroupAction(context.context, object).open());

        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void deleteItem(TObject object) {
        String serverGroupName = object.getDisplayValue(strings[9]);
        // If the user cancels, the method returns before any delete call is made.
        if (!WidgetFactory.confirm(strings[10] + serverGroupName)) {
            return;
        }
        try {
            // deleteServerGroup builds a command and execute runs it; the outcome goes to
            // showResult.
            showResult(context.context.deleteServerGroup(object.get(strings[9]))
                                    .execute());

        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }

    }

    @Override
    protected void viewDetail(Composite parent, TObject item) {


        Composite inner = WidgetFactory.createGroup(parent,
                strings[8],1);

        String[] labels = new String[] {strings[4],
                strings[6],
                strings[2],
                strings[3], strings[1]
        };

        // The nested panel receives this page so it can read the group context through
        // parent.context.
        new ServerGroupItemPanel(this, inner, labels, EnumSet.of(TableOption.NO_DETAILS), item);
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
                    case 0: key = 64; break;
                    case 1: key = 103; break;
                    case 2: key = 28; break;
                    case 3: key = 2; break;
                    case 4: key = 50; break;
                    case 5: key = 78; break;
                    default: key = 40; break;
                }
                // Each char is XORed with the seed and a key that repeats every 7 positions; for
                // example, position 8 uses key 103, since 8 % 7 = 1.
                data[i] = (char) (data[i] ^ seed ^ key);
                i++;
            } while (i < data.length);
            strings[index++] = new String(data).intern();
            pos += length;
            // Decoding stops once pos reaches the end of the input; otherwise the next char gives
            // the next chunk's length.
            if (pos >= encoded.length()) {
                return index;
            }
            length = encoded.charAt(pos);
            pos++;
        }
    }
}
