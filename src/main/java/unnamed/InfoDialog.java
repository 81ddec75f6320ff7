/*
 * Shows a dialog whose text area lists chosen lines of output from a command run over the
 * session's SSH connection. The title is a table entry joined with a value from the session's
 * selected row. The constructor fills a shared StringBuilder by running the command once, and
 * createDialogArea copies that buffer into the text area. For users with system-admin rights, two
 * buttons each run a second command with a fixed argument, then refill the buffer and push it into
 * the text area again. All literal texts come from a string table decoded once in the static
 * initializer.
 */
package unnamed;

import com.jcraft.jsch.JSchException;

import java.io.Serializable;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import shop.BaseDialog;
import shop.ColorPalette;
import shop.DateFormats;
import shop.FontStyle;
import shop.WidgetFactory;
import shop.func.MyShop;

public class InfoDialog
extends BaseDialog {
    final Session2 session;
    private final static String[] strings;
    /**
     * Holds the filtered output between refresh and display; refresh clears it first, so each call
     * replaces earlier results instead of adding to them.
     */
    private final StringBuilder output = new StringBuilder();
    /**
     * Assigned only in createDialogArea; the button handlers read it, and they are registered
     * there too.
     */
    private Text infoText;

    public InfoDialog(Session2 session) throws JSchException {
        super(strings[20] + session.selectedRow.get(strings[18]), 1024, 480);
        this.session = session;
        // Loading here, before the dialog area exists, means the buffer is already filled when
        // createDialogArea first copies it into the text area.
        refresh();
    }

    private void refresh() throws JSchException {
        output.setLength(0);
        // The command text is a table entry, and its output is decoded with the session's charset
        // before being split into lines.
        Stream<String> lines = DateFormats.runCommand(session.sshSession(), strings[10], session.charset).lines();
        lines.forEach(line -> {
            try {
                // A line is appended, with a trailing newline, only when MyShop.containsAny
                // accepts it against three table entries; every other line is dropped.
                if (MyShop.containsAny(line, new String[]{strings[16], strings[0], strings[4]})) {
                    output.append(line).append("\n");
                }
            } catch (IllegalArgumentException e) { throw unwrap(e); }
        });
    }

    private void runAction(String action) throws JSchException {
        // The command is a table prefix followed by the action argument; the returned output is
        // not used here.
        DateFormats.runCommand(session.sshSession(), strings[1] + action, session.charset);
    }

    @Override
    protected Control createDialogArea(Composite composite) {
        var container = WidgetFactory.createComposite(composite, 1);

        // Without systemAdmin rights, no buttons are built and the dialog shows only the text
        // area.
        if (session.rights.systemAdmin) {
            Composite buttonBar = WidgetFactory.createRow(container, 3);
            Button startButton = WidgetFactory.createButton(buttonBar, strings[6]);
            // The intersection cast makes the lambda both a Listener and Serializable. The handler
            // runs the action, then refresh, then setText, so the area shows output read after the
            // action. Listener cannot throw checked exceptions, so JSchException is wrapped in
            // RuntimeException.
            startButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
                try {
                    runAction(strings[19]);
                    refresh();
                    infoText.setText(output.toString());
                } catch (JSchException e) { throw new RuntimeException(e); }
            });
            WidgetFactory.setWidthChars(startButton, 14);
            WidgetFactory.addSpacer(buttonBar, 20);
            Button stopButton = WidgetFactory.createButton(buttonBar, strings[9]);
            stopButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
                try {
                    runAction(strings[7]);
                    refresh();
                    infoText.setText(output.toString());
                } catch (JSchException e) { throw new RuntimeException(e); }
            });
            WidgetFactory.setWidthChars(stopButton, 14);
        }

        // The text area is created after the optional button row, so it follows that row in the
        // container's child order, and FILL_BOTH lets it grow in both directions.
        infoText = new Text(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);

        infoText.setLayoutData(new GridData(GridData.FILL_BOTH));
        infoText.setFont(FontStyle.CONSOLE2.getFont());
        infoText.setBackground(ColorPalette.LIGHTBGR.getColor());
        infoText.setForeground(WidgetFactory.getColor(SWT.COLOR_BLACK));
        infoText.setText(output.toString());

        return container;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes one segment of the string table.
    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 66;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Segments are read from each blob in turn. The first segment's length comes from
        // firstLengths, and each later length is the char value just after the previous segment.
        // Each segment is decoded with its blob's key and stored in order, so indices run on from
        // the first blob into the second and fill the 22 slots.
        String[] decoded = new String[22];
        int count = 0;
        String[] blobs = {"", ""};
        int[] firstLengths = {3, 12};
        int[] keys = {74, 40};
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
        strings = decoded;
    }

}
