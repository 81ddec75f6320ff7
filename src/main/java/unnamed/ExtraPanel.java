/*
 * Lists license data for a settings page and adds one button that resets the license after
 * confirmation. Rows come from the page's saved result while it is in its initial state, and from
 * the license otherwise. Selection, change, close and row filling do nothing. Button and dialog
 * texts come from a label table built once by the static initializer.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class ExtraPanel extends BasePage {
    ExtraPanel(SettingsPage settingsPage, Composite composite, String[] columns) {
        // Assigned before the superclass constructor so that getResult and showGroup, if called
        // from it, already have a model.
        model = settingsPage;
        super(composite, columns);
    }

    @Override
    protected boolean isVisible(TObject item) {
        // Every row is shown; no filtering is applied.
        return true;
    }

    @Override
    protected TResult getResult() {
        return this.model.initial ? this.model.saveResult : this.model.license.fetchResult();
    }

    @Override
    public void onSelect(TObject record) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onChange(TObject record) {
    }

    @Override
    protected void fillRow(Composite parent, TObject record) {
    }

    @Override
    protected void showGroup() {
        (new TitledActionGroup(this, this.model.license.getName(), this.model.license.getName())).show();
    }

    @Override
    protected void bindListeners() {
        // The intersection cast makes the lambda serializable, and the try/catch passes any
        // IllegalArgumentException on unchanged, since rethrow returns its argument.
        this.addButton(labels[9]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
            try {
                this.onButtonClick(event);
            } catch (IllegalArgumentException e) {
                throw rethrow(e);
            }
        });
    }

    private void onButtonClick(Event event) {
        // Nothing changes unless the user confirms; the license is reset first and the settings
        // page is committed after.
        if (WidgetFactory.confirm(labels[3], labels[7])) {
            this.model.license.reset();
            this.model.commit();
        }

    }

    private static IllegalArgumentException rethrow(IllegalArgumentException e) {
        return e;
    }

    final SettingsPage model;
    private static final String[] labels;

    // Decodes the label table from its encoded form.
    static {
        // Holds at most ten entries; an eleventh would overflow the array.
        String[] decoded = new String[10];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 2;
        int key = 78;
        int pos = -1;
        boolean lastPart = false;

        while (true) {
            pos++;
            // Each pass reads the chunk that starts one past the current position, because the
            // increment above steps over the length character.
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 103;
                        break;
                    default:
                        mask = 5;
                }

                // Each character is XORed with the key combined with a mask that cycles through
                // seven values by position within the chunk.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                // The character right after a chunk gives the next chunk's length.
                chunkLength = data.charAt(pos);
            } else if (!lastPart) {
                data = "";
                dataLength = data.length();
                chunkLength = 30;
                key = 10;
                pos = -1;
                lastPart = true;
            } else {
                break;
            }
        }

        labels = decoded;
    }
}
