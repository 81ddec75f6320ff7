/*
 * Shows log lines from the page context in a read-only, scrollable, wrapping text area. The
 * constructor loads the lines once, and createDialogArea appends them with a console font and
 * colours; if loading throws DataException, the dialog opens empty.
 */
package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import shop.BaseDialog;
import shop.ColorPalette;
import shop.FontStyle;
import shop.WidgetFactory;

class LogDialog extends BaseDialog {

    /**
     * Starts empty so the dialog still renders when getLogLines fails.
     */
    ArrayList<String> lines = new ArrayList<String>();
    private static final String title;
    static {
        char[] chars = "".toCharArray();
        int[] mask = {41, 63, 35, 41, 51, 97, 19};
        int j = 0;
        do {
            // Each char is XORed with 58 combined with the mask entry at j mod 7, so the mask
            // repeats every seven characters.
            chars[j] = (char) (chars[j] ^ (58 ^ mask[j % 7]));
            j++;
        } while (j < chars.length);
        // Built once at class load, before any constructor hands it to super.
        title = new String(chars).intern();
    }
    LogDialog(AppContext2 pageContext) {
        super(title, 800, 600);
        try {
            this.lines = pageContext.getLogLines();
        } catch (DataException noLogs) {
            // keep the empty list
        }
    }

    // <editor-fold defaultstate="collapsed" desc="createDialogArea">
    @Override
    protected Control createDialogArea(Composite parent) {
        parent = WidgetFactory.createComposite(parent, 1);

        // create the text area which we display our logs in
        Text text = new Text(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP | SWT.MULTI);
        text.setLayoutData(new GridData(GridData.FILL_BOTH));

        // add every log line to the text area
        for (String line : lines) {
            text.append(line);
            // The separator follows every line, including the last.
            text.append(System.lineSeparator());
        }
        // set font, background and foreground
        text.setFont(FontStyle.CONSOLE2.getFont());
        text.setBackground(ColorPalette.LIGHTBGR.getColor());
        text.setForeground(WidgetFactory.getSystemColor(2));

        // Returns the new one-column composite, not the original parent.
        return parent;
    }
    // </editor-fold>
}
