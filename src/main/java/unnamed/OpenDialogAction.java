/*
 * Action whose run opens a DetailDialog built from a decoded string and one column of the owner's
 * selected row. The label and the column name come from the three-entry STRINGS table, which the
 * static initializer fills once.
 */
package unnamed;

import org.eclipse.jface.action.Action;

import shop.DetailDialog;

class OpenDialogAction extends Action {
    final DetailPanel owner;
    private static final String[] STRINGS;

    // Decodes the packed, XOR-masked string constants.
    static {
        String[] decoded = new String[3];
        unpack(decoded, 0, "", 12, 92);
        STRINGS = decoded;
    }

    /**
     * Decodes packed chunk by chunk. The first chunk has length chunkLength, and each later length
     * is the char right after the previous chunk. Chars are XORed with key ^ mask(index), with
     * index restarting for each chunk.
     */
    private static int unpack(String[] target, int count, String packed, int chunkLength, int key) {
        int offset = 0;
        while (true) {
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(offset);
            offset++;
        }
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 113;
            case 1:
                return 121;
            case 2:
                return 49;
            case 3:
                return 121;
            case 4:
                return 25;
            case 5:
                return 116;
            default:
                return 26;
        }
    }

    OpenDialogAction(DetailPanel owner) {
        super(STRINGS[0]);
        this.owner = owner;
    }

    /**
     * The selected row is read when the action runs, not when it is built, so the dialog reflects
     * the selection at that moment.
     */
    public void run() {
        (new DetailDialog(STRINGS[2], this.owner.getSelectedRow().get(STRINGS[1]))).open();
    }
}
