package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.SearchAction;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

/**
 * ToolItemListenerPanel is a {@link BasePage} bound to a single row of a
 * {@link SearchPanel}.
 *
 * <p>It lays out 6 columns and wires a tool item that runs a
 * {@link QueryTask} for the row and hands the outcome to the owner's search
 * view. Its search queries the owner's {@link AppContext} with values taken
 * from the row and shows the rows of the result.</p>
 *
 * @see SearchPanel
 * @see BasePage
 */
class ToolItemListenerPanel extends BasePage {

    /**
     * Parent panel.
     */
    final SearchPanel owner;

    /**
     * Row whose values drive the search and the tool item's task.
     */
    final TObject data;

    private static final String[] strings;

    static {
        // Decodes the string table from two encoded parts, chunk by chunk.
        String[] decoded = new String[11];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\u000b';
        int index = -1;
        int key = 106;
        boolean lastPart = false;
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += chunkLength) < length) {
                chunkLength = encoded.charAt(index);
            } else if (!lastPart) {
                encoded = "";
                length = encoded.length();
                chunkLength = '3';
                index = -1;
                key = 94;
                lastPart = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    /**
     * Constructor.
     * @param searchPanel the parent search panel.
     * @param parent      the parent composite.
     * @param labels      passed to the base page.
     * @param row         the row this page works on.
     */
    ToolItemListenerPanel(SearchPanel searchPanel, Composite parent, String[] labels, TObject row) {
        super(parent, labels);
        owner = searchPanel;
        data = row;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initPanels() {
        setColumnCount(6);
        getItem(strings[3]).addListener(SWT.Selection, (Listener & Serializable) event -> {
            try {
                owner.searchView.handle(new QueryTask(owner.context, data).run());
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TResult execute() {
        try {
            TResult result = owner.context.query(data.get(strings[2]), data.get(strings[5]));
            WidgetFactory.showResults(owner.resultTab, result.getRows());
            return result;
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearState() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelect(TObject row) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate(TObject row) {}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addAction() {
        new SearchAction(this, strings[1], owner.context.getDescription()).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasRequiredFields(TObject slot) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buildControls(Composite composite, TObject settings) {}
}
