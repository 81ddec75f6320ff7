/*
 * A table page that shows a list of entries taken from a snapshot of context.model, and keeps the
 * buttons of a shared OptionsContext in step with the user's input. load stores a fresh snapshot
 * in the context and looks up the entries to show. init builds the table and hooks two widgets to
 * onValidate and onValueChanged. Both handlers run a ValidationCheck against the model and turn
 * buttons on or off from its result. fillRow records the selected value in the context and enables
 * the refresh button.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class OptionsPage6 extends BasePage {

    /**
     * Shared with other code: this page writes context.snapshot and context.selected and toggles
     * the context's buttons.
     */
    final OptionsContext context;
    private static final String[] STRINGS;

    static {
        // Decodes the string table used by this class.
        String[] decoded = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\n';
        int position = -1;
        decode:
        while (true) {
            // Key for the first pass; after that pass it becomes 124 and a second string is
            // decoded.
            int key = 61;
            position++;
            String segment = data.substring(position, position + segmentLength);
            int mode = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 79;
                            break;
                        case 1:
                            mask = 15;
                            break;
                        case 2:
                            mask = 119;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        case 4:
                            mask = 69;
                            break;
                        case 5:
                            mask = 100;
                            break;
                        default:
                            mask = 69;
                            break;
                    }
                    // Each char is XORed with key ^ mask, and the mask cycles through seven values
                    // by index % 7, so index 7 uses the same mask as index 0.
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                // In mode -1 the first pass is being read; when it runs out, a second data string
                // is loaded and read in mode 0, whose end publishes the decoded array as STRINGS.
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            continue decode;
                        }
                        data = "";
                        dataLength = "".length();
                        segmentLength = '\n';
                        position = -1;
                        break;
                }
                key = 124;
                position++;
                segment = data.substring(position, position + segmentLength);
                mode = 0;
            }
        }
    }

    OptionsPage6(final OptionsContext context, final Composite parent,
        final String columns[]) {
        super(parent, columns);

        this.context = context;
    }

    @Override
    protected void init() {
       createTable();

       // The intersection cast makes each method-reference listener Serializable as well as a
       // Listener.
       widget(STRINGS[5]).addListener(SWT.Selection, (Listener & Serializable) this::onValidate);
       widget(STRINGS[3]).addListener(SWT.Selection, (Listener & Serializable) this::onValueChanged);
    }

    @Override
    protected void selectProxyNode() {
        context.model.select(NodeKind.PROXYNODE);
    }

    @Override
    protected TResult load() {
        // The snapshot is kept in context before the lookup, so other code reading
        // context.snapshot sees the same data this call returns.
        context.snapshot = context.model.snapshot();
        return context.snapshot.lookup(STRINGS[0]);
    }

    @Override
    protected void createActions() {
        new RefreshTask(this, context.model).create();
    }

    @Override
    protected boolean isValid(final TObject obj) {
        return matchesAny(obj, new String[] { STRINGS[0] });
    }

    @Override
    public void onOpen() {

    }

    private void onValidate(final Event evt) {
        try {
            // Runs with an empty value; a true result enables the page and the delete button, but
            // a false one disables nothing here.
            if (new ValidationCheck(context.model, "").check()) {
                setEnabled(true);
                context.deleteButton.setEnabled(true);
            }
        } catch (final ServiceException ex) { WidgetFactory.showError(ex.getMessage()); }
    }

    @Override
    public void onSelect(TObject obj) {

    }

    @Override
    public void onChange(TObject obj) {

    }

    @Override
    protected void fillRow(Composite row, TObject obj) {
        // context.selected is overwritten only when there are values, so an empty row keeps the
        // previous selection.
        if (!getValues().isEmpty())
           context.selected = getValues().get(STRINGS[0]);

        // The null check allows this to run before the refresh button has been created.
        if (context.refreshButton != null)
           context.refreshButton.setEnabled(true);
    }


    private void onValueChanged(final Event evt) {
        try {
            // One result sets all four buttons together; if the check throws, an error is shown
            // and the buttons keep their old states.
            boolean match = new ValidationCheck(context.model, getValues().get(STRINGS[13])).check();

            context.deleteButton.setEnabled(match);
            context.copyButton.setEnabled(match);
            context.detailsButton.setEnabled(match);
            context.refreshButton.setEnabled(match);
        } catch (final ServiceException ex) { WidgetFactory.showError(ex.getMessage());}
    }
}
