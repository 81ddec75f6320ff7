/*
 * Action with a decoded label that opens a ConfigPage for the owner's current selection, using
 * ExportAction.pageParent as the page's parent.
 */
package unnamed;

import org.eclipse.jface.action.Action;

class ToggleViewAction extends Action {
    final ExportAction owner;
    private static final String LABEL;

    // Decodes the XOR-masked label.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (1 ^ mask(index)));
            index++;
        } while (index < chars.length);
        LABEL = new String(chars).intern();
    }

    /**
     * Repeats every seven positions and is combined with key 1 before the XOR.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 75;
            case 1:
                return 63;
            case 2:
                return 118;
            case 3:
                return 10;
            case 4:
                return 93;
            case 5:
                return 27;
            default:
                return 107;
        }
    }

    /**
     * The enabled state is set by the caller at construction.
     */
    ToggleViewAction(ExportAction owner, boolean enabled) {
        super(LABEL);
        this.owner = owner;
        this.setEnabled(enabled);
    }

    public void run() {
        (new ConfigPage(ExportAction.pageParent(this.owner), this.owner.selection)).open();
    }
}
