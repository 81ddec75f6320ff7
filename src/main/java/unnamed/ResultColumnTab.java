/*
 * Shows the owning ProfileEditor's result in a table filtered on two fields, with a titled action
 * group opened when actions are created. getResult reads owner.result on every call, so the table
 * follows whatever result the owner holds at that moment. The item and editor hooks do nothing.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;
import shop.TitledActionGroup;
import tobject.TObject;
import tobject.TResult;

class ResultColumnTab extends BasePage {
    final ProfileEditor owner;
    private static final String[] keys;

    // decodes the string table
    static {
        String[] strArr = new String[3];
        int i = 0;
        String str = "";
        int length2 = "".length();
        char c = '\r';
        int i2 = -1;
        while (true) {
            i2++;
            char[] charArray = str.substring(i2, i2 + c).toCharArray();
            int i3 = 0;
            do {
                int mask;
                switch (i3 % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 122;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 2;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                // This table has a single part, so one fixed key is combined with the positional
                // mask for every character.
                charArray[i3] = (char) (charArray[i3] ^ (11 ^ mask));
                i3++;
            } while (i3 < charArray.length);
            strArr[i++] = new String(charArray).intern();
            i2 += c;
            // Once the offset passes the end of the stored text, the table is complete and is
            // published in one assignment.
            if (i2 >= length2) {
                keys = strArr;
                break;
            }
            c = str.charAt(i2);
        }
    }

    ResultColumnTab(ProfileEditor profileEditor, Composite parent, PageContext pageContext) {
        super(parent, pageContext);
        this.owner = profileEditor;
    }

    @Override
    protected void init() {
        buildColumns();
        applyStyle(7);
    }

    @Override
    protected TResult getResult() {
        // Read on each call, so if the owner replaces result, the next load uses the new object.
        return this.owner.result;
    }

    @Override
    protected boolean accept(TObject tobject) {
        return acceptFields(tobject, new String[]{keys[1], keys[2]});
    }

    @Override
    protected void createActions() {
        // The group is opened straight away when actions are created, with the first decoded entry
        // as its title.
        new TitledActionGroup(this, keys[0]).open();
    }

    @Override
    public void clear() {
    }

    @Override
    public void itemAdded(TObject tobject) {
    }

    @Override
    public void itemRemoved(TObject tobject) {
    }

    @Override
    protected void createEditor(Composite composite, TObject tobject) {
    }
}
