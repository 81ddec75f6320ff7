/*
 * Builds a page that queries the service for the input object and shows the rows in a table, with
 * a toolbar button that opens a detail dialog for the same input. The shared LambdaRegistry
 * carries the service, the latest result and the two status labels. buildUi must run before
 * fillFields, because fillFields writes the result's count and sum into those labels. When the
 * input's command matches a marker, loadResult adds a column filled from part of another field.
 * getValue formats a few named columns and passes all others to the base page.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolItem;

import shop.BasePage;
import shop.DetailDialog;
import shop.LabelBuilder;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class ResultPage extends BasePage {

    /**
     * Shared with DetailDialog and ActionRunner, and written here: result in loadResult,
     * titleField and valueField in buildUi.
     */
    final LambdaRegistry context;
    final TObject input;
    private static final String[] STRINGS;

    // Decodes the string table from two blocks of length-prefixed entries
    static {
        String[] decoded = new String[29];
        int count = 0;
        String[] blocks = {"", ""};
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            // Each block has its own key, which is XORed with a mask that repeats every seven
            // characters by position within the entry.
            int blockKey = block == 0 ? 37 : 67;
            int pos = 0;
            // Only the first entry's length is fixed here; each later entry's length is read from
            // the character just before it.
            int len = '\n';
            while (true) {
                char[] chars = data.substring(pos, pos + len).toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 42;
                            break;
                        case 1:
                            mask = 121;
                            break;
                        case 2:
                            mask = 8;
                            break;
                        case 3:
                            mask = 99;
                            break;
                        case 4:
                            mask = 120;
                            break;
                        case 5:
                            mask = 34;
                            break;
                        default:
                            mask = 39;
                            break;
                    }
                    chars[j] ^= blockKey ^ mask;
                    j++;
                } while (j < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += len;
                if (pos >= data.length()) {
                    break;
                }
                len = data.charAt(pos);
                pos++;
            }
        }
        STRINGS = decoded;
    }

    ResultPage(LambdaRegistry context, Composite parent, PageContext pageContext, TObject input) {
        super(parent, pageContext);
        this.context = context;
        this.input = input;
    }

    @Override
    protected void buildUi() {
        ToolItem detailItem = addToolItem(STRINGS[8]);
        // The intersection cast makes the lambda serializable; each click opens a new dialog on
        // the same service and input.
        detailItem.addListener(SWT.Selection, (Listener & Serializable) e -> new DetailDialog(context.service, input).open());

        initTableArea();
        initInfoArea();
        // Both labels start empty and are kept on the context so fillFields can set their values
        // later.
        context.titleField = new LabelBuilder(statusArea, STRINGS[14], "").create();
        WidgetFactory.addSpacer(statusArea, 10);
        context.valueField = new LabelBuilder(statusArea, STRINGS[24], "").create();

        if (!context.searchSource.isEmpty()) {
            // Looks up the matching object by the value the input holds under the same key.
            TObject ref = context.searchSource.searchObj(STRINGS[22], input.get(STRINGS[22]));

            String size;
            try {
                // An empty size means no match was found, so neither the spacer nor the size label
                // is added.
                size = !ref.isEmpty() ? Formatter.formatSize(ref.get(STRINGS[21]), Formatter.MB) : "";
            } catch (IllegalArgumentException e) {
                throw e;
            }

            try {
                if (!size.isEmpty()) {
                    WidgetFactory.addSpacer(statusArea, 10);
                    new LabelBuilder(statusArea, STRINGS[16], size).create();
                }
            } catch (IllegalArgumentException e2) {
                throw e2;
            }
        }
    }

    // Returns the fourth separated part of the value, or an empty string
    private String extractPart(String input) {
        // String.split takes a regular expression and drops trailing empty parts.
        String[] parts = input.split(STRINGS[1]);
        int count;
        try {
            count = parts.length;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            // For example, parts a, b, c, d gives "d"; a value with three or fewer parts gives "".
            return count > 3 ? parts[3] : "";
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
    }

    @Override
    protected TResult loadResult() {
        try {
            try {
                // The result is stored on the shared context rather than held locally, so other
                // holders of the context see the same rows.
                context.result = context.service.query(input.get(STRINGS[13]));
                String command = input.get(STRINGS[7]).toUpperCase();
                // The marker is compared against the upper-cased command.
                if (command.contains(STRINGS[6])) {
                    // The column is added before any row is filled.
                    context.result.addColumn(STRINGS[3], "");
                    context.result.forEach(row -> row.put(STRINGS[23], extractPart(row.get(STRINGS[10]))));
                }
            } catch (ServiceException e) {
                throw e;
            }
            return context.result;
        } catch (ServiceException e) {
            // A query failure is shown to the user and reported as a null result instead of being
            // thrown.
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    @Override
    public TObject getSettings() {
        return context.service.createObject(STRINGS[27]);
    }

    @Override
    protected boolean checkRequired(TObject s) {
        return hasValues(s, new String[]{STRINGS[15]});
    }

    /**
     * The argument is ignored; data comes from a new Fetcher on the same service.
     */
    @Override public void loadData(TObject i) { applyData(new Fetcher(context.service, this).fetch()); }

    @Override
    protected void fillFields() {
        TResult r = getResult();
        context.titleField.setValue(Formatter.formatNumber(r.count(STRINGS[26])));
        context.valueField.setValue(Formatter.formatSizeValue(r.sum(STRINGS[28]), Formatter.MB));
        // Lays out the view again so the labels fit their new text.
        getView().layout(true);
    }

    @Override
    public String getValue(TObject source, String key) {
        try {
            try {
                // The first check is a whole-key regular-expression match; the rest compare
                // case-insensitively, and the first match wins.
                if (key.matches(STRINGS[5])) return Formatter.formatSize(source.get(key), Formatter.MB);
            } catch (IllegalArgumentException e) { throw e; }

            try {
                if (key.equalsIgnoreCase(STRINGS[0])) return ValueFormatter.format(source.get(key));
            } catch (IllegalArgumentException e) { throw e; }

            try {
                // Rounds to one decimal place, then appends a fixed suffix.
                if (key.equalsIgnoreCase(STRINGS[4])) return source.getRounded(key, 1) + STRINGS[17];
            } catch (IllegalArgumentException e) { throw e; }

            try {
                if (key.equalsIgnoreCase(STRINGS[2])) return source.getFormatted(key);
            } catch (IllegalArgumentException e) { throw e; }
        } catch (IllegalArgumentException e) { throw e; }
        return super.getValue(source, key);
    }

    @Override
    protected void runAction() {
        new ActionRunner(context, this, context.service, input).run();
    }

    /**
     * These overrides do nothing on this page.
     */
    @Override public void reset() { }
    @Override public void applyData(TObject object) { }
    @Override protected void createContent(Composite p, TObject data) { }
}
