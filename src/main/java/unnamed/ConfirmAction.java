/*
 * Menu action with a decoded label that opens SettingsPage2 for the owner's current selection. It
 * refreshes the owner's viewer only when the page's confirm call returns true.
 */
package unnamed;

import org.eclipse.jface.action.Action;

class ConfirmAction extends Action {
    final ExportAction owner;
    private static final String LABEL;

    // Decodes the XOR-masked label.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (80 ^ mask(index)));
            index++;
        } while (index < chars.length);
        LABEL = new String(chars).intern();
    }

    /**
     * Seven repeating values; the char at index i is XORed with 80 ^ mask(i).
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 106;
            case 1:
                return 30;
            case 2:
                return 68;
            case 3:
                return 92;
            case 4:
                return 99;
            case 5:
                return 2;
            default:
                return 73;
        }
    }

    /**
     * The initial enabled state comes from the caller.
     */
    ConfirmAction(ExportAction owner, boolean enabled) {
        super(LABEL);
        this.owner = owner;
        this.setEnabled(enabled);
    }

    public void run() {
        if ((new SettingsPage2(ExportAction.dialogParent(this.owner), this.owner.selection, ExportAction.dialogContext(this.owner))).confirm()) {
            ExportAction.viewer(this.owner).refresh();
        }
    }
}
