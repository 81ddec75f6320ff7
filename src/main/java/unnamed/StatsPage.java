/*
 * Provides one statistics tab of a tabbed settings page: it wires action buttons, a filter combo
 * and two total labels, then fills a table from the owner context's stats result. The owner
 * TabbedSettingsPage is shared state: this page stores the filter combo and labels on it, and
 * later hooks read them back. buildWidgets must therefore run before updateLabels or
 * matchesFilter. Cell text comes from formatValue, which picks a formatting rule by column name.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

/**
 * Implements the BasePage hooks; the empty overrides deliberately add nothing for this page.
 */
class StatsPage extends BasePage {

    StatsPage(TabbedSettingsPage owner, Composite parent, String[] columns) {
        super(parent, columns);
        this.owner = owner;
    }

    @Override
    protected void buildWidgets() {
        // Buttons must exist before getButton looks them up below.
        this.createButtons();
        // Tablet sessions get no listeners on the two job buttons.
        if(!Session.getInstance().isTablet()) {
            // The intersection cast makes the lambda Serializable as well as a Listener.
            this.getButton(STRINGS[22]).addListener(SWT.Selection, ((Listener & Serializable)(event) -> {
                try {
                    (new ActionJob(this.owner.context, STRINGS[0], STRINGS[0])).execute();
                } catch (ServiceException e) {
                    // A failed job is reported in an error dialog instead of escaping the SWT
                    // event handler.
                    WidgetFactory.showError(e.getMessage());
                }

            }));
            this.getButton(STRINGS[4]).addListener(SWT.Selection, ((Listener & Serializable)(event) -> {
                try {
                    (new ExportJob(this.owner.context, STRINGS[12])).execute();
                } catch (ServiceException e) {
                    WidgetFactory.showError(e.getMessage());
                }

            }));
        }

        // The log button only gets a listener when the context lacks this option.
        if(!this.owner.context.hasOption(STRINGS[3])) {
            this.getButton(STRINGS[19]).addListener(SWT.Selection, ((Listener & Serializable)(event) -> {
                (new LogDialog(this.owner.context)).open();
            }));
        }

        final ComboOptions options = (new ComboOptions(this.owner.configEntries)).setFilter(STRINGS[32]);
        // Kept on the owner so matchesFilter can read the current selection.
        this.owner.statsFilter = new ComboField2(filterArea, options);
        this.owner.statsFilter.addListener(SWT.Selection, ((Listener & Serializable)(event) -> {
            // Each selection change refreshes the page, so rows are filtered again.
            this.refresh();
        }));
        // Labels start empty; updateLabels fills them from the fetched totals.
        this.owner.firstTotalLabel = (new LabelBuilder(statusArea, STRINGS[17], "")).build();
        this.owner.secondTotalLabel = (new LabelBuilder(statusArea, STRINGS[24], "")).build();
    }

    @Override
    protected void clearStats() {
        this.owner.context.reset(NodeKind.DEDUPSTATS);
    }

    @Override
    protected void decorate(Composite parent, TObject object) {
    }

    @Override
    protected void updateLabels() {
        TResult result = this.getResult();
        // Only the first total gets a suffix appended after its MB formatting.
        this.owner.firstTotalLabel.setValue(Formatter.formatTotal(result.getTotal(STRINGS[8]), Formatter.MB) + STRINGS[14]);
        this.owner.secondTotalLabel.setValue(Formatter.formatTotal(result.getTotal(STRINGS[26]), Formatter.MB));
        // Re-lays the status area because the new label texts can change its width.
        statusArea.layout(true);
    }

    @Override
    protected TResult fetchResult() {
        try {
            return this.owner.context.fetchStats(true);
        } catch (ServiceException e) {
            // On failure the error is shown and null is returned as the result.
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    @Override
    public String formatValue(TObject object, String column) {
        // Rules are tried in order and the first matching column rule wins, so a column covered by
        // several patterns takes the earliest one.
        if(column.equalsIgnoreCase(STRINGS[1]) && !object.isNull(STRINGS[16])) {
            return object.get(column);
        } else if(column.matches(STRINGS[23])) {
            return Formatter.format(object.get(column), Formatter.MB);
        } else if(column.equalsIgnoreCase(STRINGS[33])) {
            // A null value shows as blank instead of being formatted.
            return object.isNull(column)?"":Formatter.format(object.getNumber(column), Formatter.MB);
        } else if(column.matches(STRINGS[21])) {
            return object.isNull(column)?"":String.format(STRINGS[29], new Object[]{object.get(column)}) + STRINGS[30];
        } else if(column.matches(STRINGS[20])) {
            // Byte formatting applies only when the checked field is non-null and its total is
            // non-zero; otherwise the cell is blank.
            return !object.isNull(STRINGS[6]) && object.getNumber(STRINGS[8]).doubleValue() != 0.0D?Formatter.format(object.getNumber(column), Formatter.B):"";
        } else {
            // Columns matching no rule show their raw value, except one routed through
            // ValueFormatter.
            return column.equalsIgnoreCase(STRINGS[9])?ValueFormatter.format(object.get(column)):object.get(column);
        }
    }

    @Override
    public void onRowSaved(TObject object) {
    }

    @Override
    public void onRowLoaded(TObject object) {
    }

    @Override
    protected void openDetails() {
        (new PageLoader2(this.owner, this, this.owner.context)).load();
    }

    @Override
    protected boolean matchesFilter(TObject object) {
        // Combo index 0 lets every row pass; any other selection requires the row to match the
        // combo text.
        boolean matches = this.owner.statsFilter.getSelectionIndex() == 0 || object.matchesAny(STRINGS[36], new String[]{this.owner.statsFilter.getText()});
        // Rows passing the combo test must also match the text search on two fields.
        return matches?this.matchesText(object, new String[]{STRINGS[25], STRINGS[31]}):false;
    }

    @Override
    public void afterCreate() {
    }

    final TabbedSettingsPage owner;
    /**
     * Filled once by the static initializer; every caller indexes it by fixed position.
     */
    private static final String[] STRINGS;

    // Decodes the page's string table: each chunk is prefixed by its length and XOR-masked with a key and a 7-entry table.
    static {
        String[] strings = new String[38];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // pos starts at -1, so the first ++pos reads chunk 0..3; pos then lands on 3, whose char
        // gives the next length, and the next chunk starts at 4.
        char chunkLength = 3;
        int pos = -1;

        outer:
        while(true) {
            // The first segment uses key 93 and the second uses key 67.
            int key = 93;
            ++pos;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;

            while(true) {
                char[] chars = chunk.toCharArray();
                int index = 0;

                do {
                    int mask;
                    switch(index % 7) {
                        case 0:
                            mask = 48;
                            break;
                        case 1:
                            mask = 98;
                            break;
                        case 2:
                            mask = 123;
                            break;
                        case 3:
                            mask = 92;
                            break;
                        case 4:
                            mask = 17;
                            break;
                        case 5:
                            mask = 102;
                            break;
                        default:
                            mask = 80;
                            break;
                    }

                    // Each char is XORed with key^mask, and the mask repeats every seven
                    // characters.
                    chars[index] = (char)(chars[index] ^ (key ^ mask));
                    ++index;
                } while(index < chars.length);

                String decoded = (new String(chars)).intern();
                // pass -1 marks the first segment; pass 0, the second, ends by publishing the
                // array.
                switch(pass) {
                    case 0:
                        strings[count++] = decoded;
                        if((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }

                        STRINGS = strings;
                        break outer;
                    default:
                        strings[count++] = decoded;
                        if((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }

                        // When the first segment runs out, decoding restarts on a second segment
                        // with chunk length 11.
                        data = "";
                        dataLength = "".length();
                        chunkLength = 11;
                        pos = -1;
                        break;
                }

                key = 67;
                ++pos;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }
}
