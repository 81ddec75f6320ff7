/*
 * Opens a settings dialog tied to a SalesAnalysisPanel and a TObject. Both are kept in
 * package-visible fields, and the TabPanel built in createDialogArea receives this dialog, so it
 * can reach them. The title and the six tab labels come from a seven-entry table decoded at class
 * load. The decoding uses the same segment scheme as InfoDialog, with different masks and keys.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.WidgetFactory;

import tobject.TObject;

class SetupDialog
extends BaseDialog {
    final TObject settings;
    final SalesAnalysisPanel parent;
    private final static String[] labels;

    SetupDialog(SalesAnalysisPanel parent, TObject settings) {
        // Entry 3 serves only as the title, so the tab labels below use the other six entries.
        super(labels[3], 1100, 600);
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    protected Control createDialogArea(Composite composite) {
        var container = WidgetFactory.createComposite(composite, 1);
        // The array order sets the order of labels handed to TabPanel: entries 4, 1, 2, 6, 0 and
        // then 5.
        new TabPanel(this, container, new String[]{
            labels[4],
            labels[1],
            labels[2],
            labels[6],
            labels[0],
            labels[5]
            });
        return container;
    }

    // Decodes one segment of the string table.
    private static String decode(String segment, int key) {
        // Like InfoDialog's decode, each char is XORed with key ^ a mask picked by position modulo
        // 7, but here the mask values differ.
        char[] chars = segment.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 107;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 48;
                    break;
                default:
                    mask = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // The two blobs together yield seven segments, filling entries 0 to 6 in the order they
        // are read.
        String[] decoded = new String[7];
        int count = 0;
        String[] blobs = {"", ""};
        int[] firstLengths = {41, 23};
        int[] keys = {5, 98};
        for (int part = 0; part < blobs.length; part++) {
            String data = blobs[part];
            int length = data.length();
            int segmentLength = firstLengths[part];
            int pos = -1;
            while (true) {
                pos++;
                decoded[count++] = decode(data.substring(pos, pos + segmentLength), keys[part]);
                pos += segmentLength;
                if (pos >= length) {
                    break;
                }
                segmentLength = data.charAt(pos);
            }
        }
        labels = decoded;
    }
}
