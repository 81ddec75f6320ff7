/*
 * Builds a dialog for a single item, which is looked up by a key read from the settings object. A
 * toolbar holds add, edit and delete items, and under it a group shows the item's fields.
 * createDialogArea creates the three tool items and then calls refreshItems, which fills the group
 * and enables only the actions that fit whether the item exists. Each tool item's listener opens
 * another dialog or deletes the item, then calls refreshItems. All labels and keys come from the
 * table S, which the static initializer fills.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import shop.AbstractResultDialog;
import shop.BaseDialog;
import shop.FieldEditor;
import shop.ToolbarHolder;
import shop.WidgetFactory;
import tobject.TObject;

class ItemListDialog extends BaseDialog {

    /**
     * S[1] is read from this object for the title, the lookup, creating and deleting.
     */
    final TObject settings;
    /**
     * Created on the first refresh and cleared on later ones, so repeated refreshes reuse one
     * group instead of stacking new ones.
     */
    Composite fieldsGroup;
    /**
     * Assigned in createDialogArea; refreshItems dereferences them, so it must not run before they
     * exist.
     */
    ToolItem add, edit, delete;
    final AppContext2 context;

    ItemListDialog(AppContext2 ctx, TObject settings) {
        super(S[15] + settings.get(S[1]), 800, 240);
        this.context = ctx;
        this.settings = settings;
    }

    private void refreshItems(Composite contentArea) {
        if (fieldsGroup == null) {
            // Only the first call's parent is used, because later calls find fieldsGroup already
            // set.
            fieldsGroup = WidgetFactory.createGroup(contentArea, S[23], 2);
        } else {
            WidgetFactory.clear(fieldsGroup);
        }
        try {
            TObject item = context.findItem(settings.get(S[1]));
            // An empty item gets no editors; below, only add is enabled (add true, edit false,
            // delete false).
            if (!item.isEmpty()) {
                new FieldEditor(fieldsGroup, item.getLabel(S[9]), item.get(S[12]));
                new FieldEditor(fieldsGroup, item.getLabel(S[6]), item.get(S[10]));
                new FieldEditor(fieldsGroup, item.getLabel(S[24]), item.get(S[19]));
                new FieldEditor(fieldsGroup, item.getLabel(S[7]), item.get(S[18]));
                new FieldEditor(fieldsGroup, item.getLabel(S[16]), item.get(S[27]));
            }

            // Lays out the group again so that editors added after it was first shown get sized.
            fieldsGroup.layout(true);
            add.setEnabled(item.isEmpty());
            edit.setEnabled(!item.isEmpty());
            delete.setEnabled(!item.isEmpty());
        } catch (DataException ignored) {
            // lookup failed: leave the area and buttons as they are
        }

    }

    @Override
    protected Control createDialogArea(Composite contentArea) {
        Composite composite = WidgetFactory.createComposite(contentArea, 1);
        ToolbarHolder toolbar = new ToolbarHolder(composite);
        add = WidgetFactory.createToolItem(toolbar.toolBar, S[28]);
        // The intersection cast makes the lambda serializable. The field group is rebuilt once
        // show returns, so a newly created item appears.
        add.addListener(SWT.Selection, (Listener & Serializable) event -> {
            new ItemCreator(context, settings.get(S[1])).show();
            refreshItems(contentArea);
        });

        edit = WidgetFactory.createToolItem(toolbar.toolBar, S[0]);
        // A failed lookup is reported in an error dialog, and the area is not refreshed.
        edit.addListener(SWT.Selection, (Listener & Serializable) event -> {
            try {
                TObject item = context.findItem(settings.get(S[13]));
                new ItemEditPage(context, item).show();
                refreshItems(contentArea);
            } catch (DataException e) {
                WidgetFactory.showError(e.getMessage());
            }
        });

        delete = WidgetFactory.createToolItem(toolbar.toolBar, S[21]);
        delete.addListener(SWT.Selection, (Listener & Serializable) event -> {
            // Deletion runs only after the user confirms. Its result is passed to showResult, and
            // the area is then refreshed so that add becomes enabled again.
            if (WidgetFactory.confirm(S[17])) {
                try {
                    AbstractResultDialog.showResult(context.deleteItem(settings.get(S[1])));
                    refreshItems(contentArea);
                } catch (DataException e) {
                    WidgetFactory.showError(e.getMessage());
                }
            }
        });
        // Runs after all three tool items are assigned, because refreshItems toggles them.
        refreshItems(composite);
        return composite;
    }

    /**
     * Filled once by the static block before any instance uses it.
     */
    private static final String[] S;

    // decodes the string table
    static {
        String[] values = new String[32];
        int charIndex = 0;
        String prefix = "";
        int length = "".length();
        char chunkLength = '\u0018';
        int strIndex = -1;
        int key = 63;
        boolean secondPart = false;
        while (true) {
            strIndex++;
            char[] currentChar = prefix.substring(strIndex, strIndex + chunkLength).toCharArray();
            int position = 0;
            do {
                int salt;
                switch (position % 7) {
                    case 0:
                        salt = 117;
                        break;
                    case 1:
                        salt = 92;
                        break;
                    case 2:
                        salt = 74;
                        break;
                    case 3:
                        salt = 77;
                        break;
                    case 4:
                        salt = 45;
                        break;
                    case 5:
                        salt = 119;
                        break;
                    default:
                        salt = 95;
                        break;
                }
                // XORs each char with key ^ salt, where the salt cycles through seven constants by
                // position mod 7.
                currentChar[position] = (char) (currentChar[position] ^ (key ^ salt));
                position++;
            } while (position < currentChar.length);
            // Results are stored in order, so each S index refers to a fixed decoded entry.
            values[charIndex++] = new String(currentChar).intern();
            strIndex += chunkLength;
            if (strIndex < length) {
                // The char following a chunk gives the next chunk's length.
                chunkLength = prefix.charAt(strIndex);
                continue;
            }
            if (secondPart) {
                break;
            }
            // After the first source ends, a second pass runs with its own key and first chunk
            // length, and the loop stops once that pass ends.
            prefix = "";
            length = "".length();
            chunkLength = 'E';
            strIndex = -1;
            key = 48;
            secondPart = true;
        }
        S = values;
    }

}
