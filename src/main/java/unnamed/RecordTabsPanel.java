/*
 * Builds a tabbed SWT view of one record, plus related data, read from a shared context. The
 * constructor reads the record, an account record, result lists, an optional extra record and a
 * timestamp from the context once. createTabs then adds one TabItem per section, and each tab's
 * control comes from a create...Tab method. Every tab method follows the same shape: a panel with
 * a toolbar on top, a two-column form of FieldEditor rows below it, and a final tablet adjustment.
 * Labels, field keys and value suffixes are all looked up by index in a string table decoded once
 * when the class loads. The toolbar's reload action asks parentView to rebuild and passes the tab
 * index to select afterwards.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;

import app.report.Session;

import shop.FieldEditor;
import shop.ContextHolder;
import shop.ToolbarHolder;
import shop.Widgets;
import shop.func.Dates;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

/**
 * The context used throughout comes from the superclass, which is built from the parent view's
 * context. createTabs can only run after the constructor, because every tab reads the fields the
 * constructor fills.
 */
public class RecordTabsPanel extends ContextHolder {

    /**
     * Stays null until createTabs runs. The reload listeners read its selection index at click
     * time, so they depend on createTabs having been called first.
     */
    private TabFolder tabFolder;

    /**
     * Supplies the context passed to the superclass and receives the reload call when the user
     * confirms a reload from any tab's toolbar.
     */
    final MainMenuPanel parentView;

    /**
     * Fetched with getRecord(false) and used by most tabs. It is package-private, unlike the other
     * data fields.
     */
    final TObject record;
    private final TObject accountRecord;
    /**
     * Stays null unless the context enables option TEXT[80]. Whether it is null decides if the
     * links tab is added and if the misc tab shows its three extra rows.
     */
    private TObject extraRecord;
    private final TResult primaryResults;
    private final TResult secondaryResults;
    /**
     * Starts as an empty TResult, so the statistics tab can iterate it even when option TEXT[74]
     * is off and nothing was loaded from the context.
     */
    private TResult optionalResults = new TResult();

    /**
     * Captured once from the context at construction. The info tab shows it after formatting it
     * with Startup.timestampFormatter, so a reload is needed to refresh it.
     */
    private final LocalDateTime timestamp;

    /**
     * Holds the 381 interned strings built by the static initializer. Every label, record key,
     * placeholder and suffix in this class is an index into it, so every index used must stay
     * below 381.
     */
    private static final String[] TEXT;

    static {
        // Each encoded block holds segments: the first is 16 chars long, every later one
        // is preceded by a char giving its length. Each block is decoded with its own key.
        final String[] blocks = { "", "" };
        // There is one key per block, picked by the block's position. The blocks and keys arrays
        // must therefore have the same length, or keys[block] goes out of bounds.
        final int[] keys = { 110, 47 };
        // The mask repeats every seven characters. Character p of a segment is XORed with
        // keys[block] ^ mask[p % 7], and p restarts at zero for each segment, so position 8 of any
        // segment uses mask[1].
        final int[] mask = { 121, 106, 44, 17, 59, 43, 63 };
        // Sized for the total number of segments across all blocks. One more segment than this
        // would make strings[count++] throw.
        final String[] strings = new String[381];
        int count = 0;
        for (int block = 0; block < blocks.length; block++) {
            final String data = blocks[block];
            final int length = data.length();
            // Only the first segment of each block has a fixed length. Each later length is read
            // from the data itself.
            int segmentLength = 16;
            // Starting at -1 and incrementing at the top of the loop makes the first segment begin
            // at 0. It also makes each later segment begin one character after its length
            // character.
            int index = -1;
            while (true) {
                index++;
                // For example, the first segment covers characters 0 to 15. Index then becomes 16,
                // the character there gives a length L, and the next pass starts the segment at 17
                // and covers 17 to 16 + L.
                final char[] chars = data.substring(index, index + segmentLength).toCharArray();
                int position = 0;
                // The do-while touches chars[0] before it tests the bound, so every segment must
                // hold at least one character.
                do {
                    chars[position] = (char) (chars[position] ^ (keys[block] ^ mask[position % 7]));
                } while (++position < chars.length);
                // Interning makes equal decoded strings share a single instance.
                strings[count++] = new String(chars).intern();
                // The block ends once the advanced index reaches or passes the data length.
                // Otherwise the character at that index is the next segment's length.
                if ((index += segmentLength) >= length) {
                    break;
                }
                // The char's numeric value is used directly as the segment length.
                segmentLength = data.charAt(index);
            }
        }
        TEXT = strings;
    }

    /**
     * Reads everything the tabs show from the context in one place, so all tabs render the same
     * data. Two context options decide whether the optional results and the extra record are
     * fetched at all.
     */
    public RecordTabsPanel(final MainMenuPanel parentView) throws ServiceException {
        super(parentView.context);
        this.parentView = parentView;

        this.record = context.getRecord(false);
        this.timestamp = context.getTimestamp();
        this.accountRecord = context.getAccountRecord();
        this.primaryResults = context.getPrimaryResults();
        this.secondaryResults = context.getSecondaryResults();

        // When TEXT[74] is disabled, the empty default set at the field declaration is kept.
        if (context.isEnabled(TEXT[74])) optionalResults = context.getOptionalResults();

        if (context.isEnabled(TEXT[80])) {
            extraRecord = context.getExtraRecord(true);
        }
    }

    /**
     * Only acts when the session reports a tablet. Each tab method calls it last, after its rows
     * have been added.
     */
    private void adjustForTablet(final Composite p_parent) {
        if (Session.getInstance().isTablet()) {
            Widgets.adjustForTablet(p_parent, -1);
        }
    }

    /**
     * Adds nine tabs in a fixed order at positions 0 to 8. The links tab is then added only when
     * extraRecord is loaded, and the extra tab only when the record has key TEXT[174], so the
     * extra tab sits at position 9 or 10. A null p_selection leaves the folder's default
     * selection.
     */
    public void createTabs(final Composite p_parent, final Integer p_selection) {
        tabFolder = new TabFolder(p_parent, SWT.NONE);

        final TabItem infoTab = new TabItem(tabFolder, SWT.NONE);
        infoTab.setText(TEXT[175]);
        // Each control is created with tabFolder as its parent, because SWT requires a TabItem's
        // control to be a child of its folder.
        infoTab.setControl(createInfoTab(tabFolder, record));

        final TabItem detailsTab = new TabItem(tabFolder, SWT.NONE);
        detailsTab.setText(TEXT[298]);
        detailsTab.setControl(createDetailsTab(tabFolder, record));

        final TabItem optionsTab = new TabItem(tabFolder, SWT.NONE);
        optionsTab.setText(TEXT[310]);
        optionsTab.setControl(createOptionsTab(tabFolder, record));

        final TabItem advancedTab = new TabItem(tabFolder, SWT.NONE);
        advancedTab.setText(TEXT[281]);
        advancedTab.setControl(createAdvancedTab(tabFolder, record));

        final TabItem networkTab = new TabItem(tabFolder, SWT.NONE);
        networkTab.setText(TEXT[26]);
        networkTab.setControl(createNetworkTab(tabFolder, record));

        final TabItem contactTab = new TabItem(tabFolder, SWT.NONE);
        contactTab.setText(TEXT[186]);
        contactTab.setControl(createContactTab(tabFolder, record));

        final TabItem addressTab = new TabItem(tabFolder, SWT.NONE);
        addressTab.setText(TEXT[237]);
        addressTab.setControl(createAddressTab(tabFolder, record));

        final TabItem statisticsTab = new TabItem(tabFolder, SWT.NONE);
        statisticsTab.setText(TEXT[189]);
        statisticsTab.setControl(createStatsTab(tabFolder));

        final TabItem additionalTab = new TabItem(tabFolder, SWT.NONE);
        additionalTab.setText(TEXT[299]);
        additionalTab.setControl(createMiscTab(tabFolder, record));

        // This guard is what lets createLinksTab use extraRecord without checking it for null.
        if (extraRecord != null) {
            final TabItem linksTab = new TabItem(tabFolder, SWT.NONE);
            linksTab.setText(TEXT[2]);
            linksTab.setControl(createLinksTab(tabFolder));
        }

        // The key that decides this tab's presence is the same key whose boolean value the extra
        // tab shows first.
        if (record.has(TEXT[174])) {
            final TabItem extraTab = new TabItem(tabFolder, SWT.NONE);
            extraTab.setText(TEXT[107]);
            extraTab.setControl(createExtraTab(tabFolder, record));
        }

        // The value normally comes back through parentView.reload from a toolbar listener. It is
        // either the index that was selected at click time or a fixed index.
        if (p_selection != null) tabFolder.setSelection(p_selection);
    }

    /**
     * Passing -1 as the selection makes the reload item reselect whichever tab is active when the
     * user clicks it.
     */
    private void createButtonBar(final Composite p_parent, final int p_tabIndex) {
        createToolbar(p_parent, p_tabIndex, -1);
    }

    /**
     * Builds one toolbar: the shared actions from ToolBarActions followed by three items for
     * reload, an info dialog and an action dialog. With selection -1, reload reselects the tab
     * active at click time. With any other value that exact index is used, so the options tab,
     * which passes 0, always returns to the first tab.
     */
    private void createToolbar(final Composite p_parent, final int p_tabIndex, final int selection) {
        final Composite toolbarGroup = Widgets.createPanel(p_parent, 1);
        final ToolbarHolder toolbar = new ToolbarHolder(toolbarGroup);

        // The action list is built against this panel, the new toolbar and the same context, and
        // then added before the three local items.
        Widgets.addActions(toolbar.toolBar, new ToolBarActions(this, toolbar.toolBar, context).build());

        // -1 keeps the currently selected tab after reloading
        Widgets.addItem(toolbar.toolBar, TEXT[203]).addListener(SWT.Selection, (Listener & Serializable) (p_event -> {
            try {
                // The reload stops without rebuilding unless the confirmation page, which receives
                // p_tabIndex, returns true.
                if (!new OptionsPage5(context, p_tabIndex).confirm()) return;
                // tabFolder is read inside the listener, not when the toolbar is built, so the
                // index reflects the user's latest tab choice.
                parentView.reload((selection == -1) ? tabFolder.getSelectionIndex() : selection);
            } catch (final ServiceException e) {
                // A ServiceException from the confirmation page or the reload is shown as an error
                // message instead of leaving the listener.
                Widgets.showError(e.getMessage());
            }
        }));

        // As with the reload item, the intersection cast makes each listener lambda also implement
        // Serializable.
        Widgets.addItem(toolbar.toolBar, TEXT[194]).addListener(SWT.Selection, (Listener & Serializable)
                (p_event -> new RecordInfoDialog(context).open()));

        Widgets.addItem(toolbar.toolBar, TEXT[356]).addListener(SWT.Selection, (Listener & Serializable)
                (p_event -> new RecordActionDialog(context).open()));
    }

    /**
     * Every text row goes through this method so it gets variant TEXT[247]. It returns the editor
     * so callers can chain emphasize or a tooltip.
     */
    private FieldEditor addTextField(final Composite p_parent, final String p_label, final String p_value) {
        final FieldEditor field = new FieldEditor(p_parent, p_label, p_value);
        field.setVariant(TEXT[247]);
        return field;
    }

    /**
     * Boxing with Boolean.valueOf passes an object rather than a String to the FieldEditor
     * constructor. Check rows get variant TEXT[283].
     */
    private FieldEditor addCheckField(final Composite p_parent, final String p_label, final boolean p_value) {
        final FieldEditor field = new FieldEditor(p_parent, p_label, Boolean.valueOf(p_value));
        field.setVariant(TEXT[283]);
        return field;
    }

    /**
     * Tab index 0. Two forms sit side by side: the left one holds fixed rows, and the right one
     * holds three optional groups, each gated by a record key, followed by five rows that always
     * appear.
     */
    private Composite createInfoTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 0);
            final Composite subComposite = Widgets.createColumns(mainComposite, 2);
                final Composite leftComposite = Widgets.createForm(subComposite, 2);
                final Composite rightComposite = Widgets.createForm(subComposite, 2);
                    subComposite.setLayoutData(new GridData(1810));
                        // Only the first three rows are emphasized.
                        addTextField(leftComposite, record.label(TEXT[368]), record.get(TEXT[227])).emphasize();
                        addTextField(leftComposite, record.label(TEXT[129]), record.get(TEXT[188])).emphasize();
                        // This value comes from the context's display name rather than from the
                        // record.
                        addTextField(leftComposite, TEXT[38], context.getDisplayName()).emphasize();
                        addTextField(leftComposite, record.label(TEXT[144]), record.getText(TEXT[264]));
                        addTextField(leftComposite, record.label(TEXT[248]), record.get(TEXT[50]));
                        if (record.has(TEXT[8]))
                        addTextField(leftComposite, record.label(TEXT[15]), record.get(TEXT[15]));
                        addTextField(leftComposite, record.label(TEXT[232]), record.get(TEXT[113]));
                        addCheckField(leftComposite, record.label(TEXT[147]), record.getBool(TEXT[88]));
                        addCheckField(leftComposite, TEXT[146], record.getBool(TEXT[10]));
                        addCheckField(leftComposite, record.label(TEXT[313]), record.getBool(TEXT[151]));
                        // The suffix is appended by concatenation with no emptiness check, so an
                        // empty value still shows the suffix alone.
                        addTextField(leftComposite, record.label(TEXT[82]), record.get(TEXT[160]) + TEXT[21]);
                        addTextField(leftComposite, record.label(TEXT[269]), record.getText(TEXT[201]));
                        addTextField(leftComposite, record.label(TEXT[176]), record.get(TEXT[216]) + TEXT[278]);
                        // Dates.display receives the raw string stored in the record.
                        addTextField(leftComposite, record.label(TEXT[373]), Dates.display(record.get(TEXT[241])));
                        addTextField(leftComposite, TEXT[145], record.get(TEXT[273]));
                        addTextField(leftComposite, record.label(TEXT[139]), Dates.display(record.get(TEXT[360])));
                        addTextField(leftComposite, record.label(TEXT[111]), Dates.display(record.get(TEXT[136])));
                        // The constructor's timestamp is first turned into a string with the
                        // startup formatter. It then goes through the same Dates.display call as
                        // the record's date strings.
                        addTextField(leftComposite, TEXT[77], Dates.display(timestamp.format(Startup.timestampFormatter)));
                        addTextField(rightComposite, record.label(TEXT[341]), record.get(TEXT[61]));
                    // Each braced group appears in full or not at all, depending on whether the
                    // record has the group's key.
                    if (record.has(TEXT[217])) {
                        addTextField(rightComposite, record.label(TEXT[322]), record.get(TEXT[322]));
                        addTextField(rightComposite, record.label(TEXT[20]), record.get(TEXT[337]));
                        addTextField(rightComposite, record.label(TEXT[161]), record.get(TEXT[361]));
                    }
                    if (record.has(TEXT[271])) {
                        // The same Formatter.format call is given different unit constants, TB
                        // here and MB two rows below.
                        addTextField(rightComposite, TEXT[185], Formatter.format(record.get(TEXT[89]), Formatter.TB));
                        addTextField(rightComposite, record.label(TEXT[84]), Dates.display(record.get(TEXT[42])));
                        addTextField(rightComposite, record.label(TEXT[9]), Formatter.format(record.get(TEXT[9]), Formatter.MB));
                        addTextField(rightComposite, record.label(TEXT[266]), record.get(TEXT[306]));
                        addTextField(rightComposite, record.label(TEXT[109]), Dates.display(record.get(TEXT[183])));
                        addTextField(rightComposite, record.label(TEXT[102]), record.getText(TEXT[76]));
                    }
                    if (record.has(TEXT[155])) {
                        addCheckField(rightComposite, record.label(TEXT[0]), record.getBool(TEXT[0]));
                        addCheckField(rightComposite, record.label(TEXT[234]), record.getBool(TEXT[240]));
                    }
                addTextField(rightComposite, TEXT[293], record.get(TEXT[5]));
                addTextField(rightComposite, TEXT[96], record.get(TEXT[83]) + TEXT[256]);
                addTextField(rightComposite, TEXT[60], record.getText(TEXT[124]));
                addTextField(rightComposite, TEXT[345], record.get(TEXT[288]));
                addTextField(rightComposite, TEXT[321], record.getText(TEXT[305]));

            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 1. Several rows swap in a placeholder when the stored value is an empty string.
     */
    private Composite createDetailsTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 1);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addTextField(subComposite, record.label(TEXT[41]), record.get(TEXT[319]) + TEXT[68]);
                if (record.has(TEXT[197])) {
                    addTextField(subComposite, record.label(TEXT[152]), record.get(TEXT[152]));
                }
                addTextField(subComposite, record.label(TEXT[125]), record.get(TEXT[369]));
                addCheckField(subComposite, record.label(TEXT[32]), record.getBool(TEXT[132]));
                addCheckField(subComposite, TEXT[138], record.getBool(TEXT[202]));
                // The suffix belongs only to the else branch, because + binds tighter than ?:. An
                // empty value shows TEXT[339] alone, and a value of "5" shows "5" followed by
                // TEXT[112].
                addTextField(subComposite, record.label(TEXT[353]), (record.get(TEXT[12]).equals("")) ? TEXT[339] : record.get(TEXT[12]) + TEXT[112]);
                // TEXT[63] is the placeholder for empty values on this tab and on the network and
                // address tabs.
                addTextField(subComposite, record.label(TEXT[325]), (record.get(TEXT[31]).equals("")) ? TEXT[63] : record.get(TEXT[31]));
                if (record.has(TEXT[370])) {
                    addTextField(subComposite, record.label(TEXT[340]), (record.get(TEXT[340]).equals("")) ? TEXT[63] : record.get(TEXT[340]));
                }
                addTextField(subComposite, TEXT[52], record.get(TEXT[92]));
                addCheckField(subComposite, TEXT[44], record.getBool(TEXT[36]));
                addTextField(subComposite, TEXT[108], record.get(TEXT[165]));
                if (record.has(TEXT[352])) {
                    addTextField(subComposite, record.label(TEXT[34]), record.getText(TEXT[213]));
                    addTextField(subComposite, record.label(TEXT[137]), record.getText(TEXT[115]));
                    addTextField(subComposite, record.label(TEXT[311]), record.getText(TEXT[311]));
                    addCheckField(subComposite, record.label(TEXT[75]), record.getBool(TEXT[154]));
                }
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Unlike the other tabs, this one builds its toolbar with tab index 0 and a fixed selection of
     * 0. Reloading from here therefore reselects the first tab, not this one.
     */
    private Composite createOptionsTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createToolbar(mainComposite, 0, 0);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addCheckField(subComposite, TEXT[251], record.getBool(TEXT[238]));
                addTextField(subComposite, TEXT[69], record.get(TEXT[190]));
                addTextField(subComposite, TEXT[279], record.get(TEXT[120]));
                addTextField(subComposite, TEXT[178], record.get(TEXT[97]));
                addTextField(subComposite, TEXT[210], record.get(TEXT[128]));
                // These unbraced ifs guard only the single row that follows them.
                if (record.has(TEXT[296]))
                addTextField(subComposite, TEXT[374], record.get(TEXT[59]));
                if (record.has(TEXT[1]))
                addTextField(subComposite, TEXT[349], record.get(TEXT[162]));
                addTextField(subComposite, TEXT[166], record.get(TEXT[71]));
                addTextField(subComposite, record.label(TEXT[275]), record.get(TEXT[134]));
                if (record.has(TEXT[211]))
                addTextField(subComposite, TEXT[336], record.get(TEXT[168]));
                addCheckField(subComposite, TEXT[56], record.getBool(TEXT[229]));
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 2. Most rows here are optional, and each is gated by its own record key.
     */
    private Composite createAdvancedTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 2);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addCheckField(subComposite, TEXT[320], record.getBool(TEXT[140]));
                addTextField(subComposite, TEXT[287], record.get(TEXT[27]));
                if (record.has(TEXT[158]))
                addCheckField(subComposite, TEXT[272], record.getBool(TEXT[54]));
                if (record.has(TEXT[239]))
                addTextField(subComposite, record.label(TEXT[163]), record.get(TEXT[163]));
                if (record.has(TEXT[259]))
                addCheckField(subComposite, record.label(TEXT[193]), record.getBool(TEXT[193]));
                if (record.has(TEXT[289]))
                addTextField(subComposite, record.label(TEXT[284]), record.get(TEXT[284]) + TEXT[127]);
                if (record.has(TEXT[355]))
                addTextField(subComposite, record.label(TEXT[46]), record.get(TEXT[46]) + TEXT[199]);
                if (record.has(TEXT[358]))
                addTextField(subComposite, record.label(TEXT[130]), record.get(TEXT[130]) + TEXT[199]);
                addCheckField(subComposite, TEXT[187], record.getBool(TEXT[98]));
                addCheckField(subComposite, TEXT[106], record.getBool(TEXT[249]));
                addCheckField(subComposite, TEXT[35], record.getBool(TEXT[250]));
                addTextField(subComposite, TEXT[101], record.get(TEXT[220]) + TEXT[58]);
                if (record.has(TEXT[219]))
                addCheckField(subComposite, record.label(TEXT[378]), record.getBool(TEXT[378]));
                addTextField(subComposite, TEXT[45], record.get(TEXT[314]));
                if (record.has(TEXT[307]))
                addTextField(subComposite, record.label(TEXT[262]), record.getText(TEXT[262]));
                // The two rows in this block appear together only when the record has TEXT[351].
                if (record.has(TEXT[351])) {
                addTextField(subComposite, record.label(TEXT[285]), record.get(TEXT[285]));
                addTextField(subComposite, record.label(TEXT[110]), record.get(TEXT[379]));
            }
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 3. The check row keeps its returned editor in a variable so a tooltip can be set
     * on its control.
     */
    private Composite createNetworkTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 3);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addTextField(subComposite, TEXT[230], record.get(TEXT[347]) + TEXT[290]);
                FieldEditor field;
                field = addCheckField(subComposite, TEXT[143], record.getBool(TEXT[317]));
                    field.getControl().setToolTipText(TEXT[157]);
                addTextField(subComposite, TEXT[204], record.get(TEXT[85]) + TEXT[16]);
                addTextField(subComposite, TEXT[328], record.get(TEXT[338]));
                    addCheckField(subComposite, record.label(TEXT[300]), record.getBool(TEXT[4]));
                // An empty value shows TEXT[63] without a suffix. Only a non-empty value gets
                // TEXT[198] appended, and the next row follows the same pattern with TEXT[21].
                addTextField(subComposite, record.label(TEXT[357]), (record.get(TEXT[149]).equals("")) ? TEXT[63] : record.get(TEXT[149]) + TEXT[198]);
                addTextField(subComposite, record.label(TEXT[104]), (record.get(TEXT[153]).equals("")) ? TEXT[63] : record.get(TEXT[153]) + TEXT[21]);
                addTextField(subComposite, TEXT[263], record.get(TEXT[302]));
                addTextField(subComposite, TEXT[94], record.get(TEXT[70]) + TEXT[184]);
                addTextField(subComposite, TEXT[81], record.get(TEXT[159]));
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 4. Three rows set tooltips by chaining from the returned editor.
     */
    private Composite createContactTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 4);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                final String firstValue = (record.get(TEXT[245]).equals("")) ? TEXT[362] : record.get(TEXT[255]) + TEXT[278];
                addTextField(subComposite, record.label(TEXT[255]), firstValue);
                addTextField(subComposite, record.label(TEXT[103]), (record.get(TEXT[119]).equals("")) ? TEXT[286] : record.get(TEXT[119]) + TEXT[278]);
                addTextField(subComposite, record.label(TEXT[316]), record.get(TEXT[334]));
                if (record.has(TEXT[126])) {
                    addTextField(subComposite, TEXT[295], record.get(TEXT[365]) + TEXT[17]);
                }
                // The tooltip is set on the control of the editor just created, in the same
                // expression.
                addCheckField(subComposite, TEXT[72], record.getBool(TEXT[66])).getControl().setToolTipText(TEXT[235]);
                addTextField(subComposite, TEXT[350], record.get(TEXT[40]));
                if (record.has(TEXT[25])) {
                    addCheckField(subComposite, TEXT[181], record.getBool(TEXT[90]));
                }
                addCheckField(subComposite, TEXT[212], record.getBool(TEXT[267]));
                addTextField(subComposite, TEXT[260], record.getText(TEXT[304])).getControl().setToolTipText(TEXT[377]);
                addTextField(subComposite, TEXT[292], record.getText(TEXT[364])).getControl().setToolTipText(TEXT[43]);
                addTextField(subComposite, record.label(TEXT[195]), record.get(TEXT[375]));
                // These three rows appear only when the record has TEXT[99].
                if (record.has(TEXT[99])) {
                    addTextField(subComposite, TEXT[222], record.get(TEXT[231]) + TEXT[21]);
                    addTextField(subComposite, TEXT[363], record.get(TEXT[225]));
                    addTextField(subComposite, TEXT[359], record.get(TEXT[33]));
                }
                addTextField(subComposite, TEXT[87], record.getText(TEXT[376]));
                addTextField(subComposite, TEXT[236], record.get(TEXT[254]));
                addCheckField(subComposite, TEXT[312], record.getBool(TEXT[28]));
                addCheckField(subComposite, TEXT[141], record.getBool(TEXT[79]));
                addTextField(subComposite, TEXT[177], record.getText(TEXT[23]));
                addTextField(subComposite, record.label(TEXT[372]), record.get(TEXT[118]));
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 5. Some rows choose their placeholder with record.isEmpty and others with an
     * equals("") test, and different placeholders are used for different rows.
     */
    private Composite createAddressTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 5);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addTextField(subComposite, record.label(TEXT[55]), record.get(TEXT[221]));
                addTextField(subComposite, record.label(TEXT[95]), record.get(TEXT[207]));
                addTextField(subComposite, record.label(TEXT[142]), record.get(TEXT[150]) + TEXT[278]);
                // When isEmpty reports true, TEXT[326] is shown alone. Otherwise the stored value
                // is followed by TEXT[131].
                addTextField(subComposite, record.label(TEXT[169]), record.isEmpty(TEXT[191]) ? TEXT[326] : record.get(TEXT[191]) + TEXT[131]);
                addTextField(subComposite, record.label(TEXT[179]), (record.get(TEXT[324]).equals("")) ? TEXT[63] : record.get(TEXT[324]));
                addTextField(subComposite, record.label(TEXT[329]), record.isEmpty(TEXT[164]) ? TEXT[308] : record.get(TEXT[164]) + TEXT[327]);
                addTextField(subComposite, record.label(TEXT[274]), record.isEmpty(TEXT[270]) ? TEXT[308] : record.get(TEXT[270]) + TEXT[182]);
                addTextField(subComposite, record.label(TEXT[331]), (record.get(TEXT[200]).equals("")) ? TEXT[286] : record.get(TEXT[200]) + TEXT[114]);
                addTextField(subComposite, record.label(TEXT[13]), (record.get(TEXT[19]).equals("")) ? TEXT[37] : record.get(TEXT[19]) + TEXT[278]);
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 6. Account rows come first, then each result set is flattened into one text row.
     */
    private Composite createStatsTab(final TabFolder p_parent) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 6);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addTextField(subComposite, accountRecord.label(TEXT[294]), accountRecord.getText(TEXT[276]));
                addTextField(subComposite, accountRecord.label(TEXT[214]), accountRecord.getText(TEXT[301]));
                addTextField(subComposite, accountRecord.label(TEXT[332]), accountRecord.get(TEXT[48]));
                addTextField(subComposite, accountRecord.label(TEXT[226]), accountRecord.get(TEXT[277]));
                addTextField(subComposite, accountRecord.label(TEXT[105]), accountRecord.get(TEXT[315]));
                addTextField(subComposite, accountRecord.label(TEXT[180]), accountRecord.get(TEXT[380]));
                addTextField(subComposite, accountRecord.label(TEXT[354]), accountRecord.get(TEXT[343]) + TEXT[278]);
                addTextField(subComposite, accountRecord.label(TEXT[39]), accountRecord.get(TEXT[243]) + TEXT[278]);
                addCheckField(subComposite, accountRecord.label(TEXT[309]), accountRecord.getBool(TEXT[348]));
                addCheckField(subComposite, accountRecord.label(TEXT[121]), accountRecord.getBool(TEXT[246]));
                addTextField(subComposite, accountRecord.label(TEXT[342]), accountRecord.getText(TEXT[215]));

            final StringBuilder collection = new StringBuilder();
            // Each entry contributes its value followed by a space. Two entries "a" and "b" give
            // "a b " with a trailing space, and an empty result set gives an empty row.
            primaryResults.forEach(entry -> collection.append(entry.get(TEXT[291])).append(" "));
            addTextField(subComposite, TEXT[335], collection.toString());

            final StringBuilder collection2 = new StringBuilder();
            secondaryResults.forEach(entry -> collection2.append(entry.get(TEXT[47])).append(" "));
            addTextField(subComposite, TEXT[135], collection2.toString());

            // This test reads option TEXT[228] at build time, not TEXT[74], which decided loading.
            // When TEXT[228] is on but nothing was loaded, the row iterates the empty default and
            // shows nothing.
            if (context.isEnabled(TEXT[228])) {
                final StringBuilder collection3 = new StringBuilder();
                optionalResults.forEach(entry -> collection3.append(entry.get(TEXT[291])).append(" "));
                addTextField(subComposite, TEXT[173], collection3.toString());
            }
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 8. The trailing rows come from extraRecord rather than from the record.
     */
    private Composite createMiscTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 8);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                final String firstValue = (record.get(TEXT[268]).equals("")) ? TEXT[206] : record.get(TEXT[3]) + TEXT[14];
                addTextField(subComposite, TEXT[148], firstValue);
                addTextField(subComposite, TEXT[265], record.get(TEXT[242]));
                addTextField(subComposite, TEXT[116], record.get(TEXT[280]) + TEXT[21]);
                addTextField(subComposite, record.label(TEXT[333]), record.get(TEXT[318]) + TEXT[21]);
                if (record.has(TEXT[167]))
                    addTextField(subComposite, TEXT[258], record.get(TEXT[303]));
                if (record.has(TEXT[62]))
                    addTextField(subComposite, TEXT[156], record.get(TEXT[133]));
                addTextField(subComposite, TEXT[297], record.get(TEXT[22]));

                // The null test comes first because extraRecord is only loaded when its option is
                // enabled, and the key check then gates the three rows.
                if (extraRecord != null && extraRecord.has(TEXT[218])) {
                    addTextField(subComposite, extraRecord.label(TEXT[330]), extraRecord.get(TEXT[323]));
                    addCheckField(subComposite, extraRecord.label(TEXT[366]), extraRecord.getBool(TEXT[366]));
                    addTextField(subComposite, extraRecord.label(TEXT[233]), extraRecord.get(TEXT[30]));
                }
            adjustForTablet(mainComposite);
        return mainComposite;
    }

    /**
     * Tab index 9. It reads extraRecord without a null check, relying on createTabs to call it
     * only when extraRecord was loaded.
     */
    private Composite createLinksTab(final TabFolder p_parent) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 9);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addCheckField(subComposite, TEXT[346], extraRecord.getBool(TEXT[117]));
                // The same key TEXT[160] supplies both the label and the value, and TEXT[131] is
                // appended.
                addTextField(subComposite, extraRecord.label(TEXT[160]), extraRecord.get(TEXT[160]) + TEXT[131]);
                addCheckField(subComposite, extraRecord.label(TEXT[7]), extraRecord.getBool(TEXT[57]));
                addCheckField(subComposite, extraRecord.label(TEXT[170]), extraRecord.getBool(TEXT[244]));
                // This row and the next two all append TEXT[14] to their values.
                addTextField(subComposite, extraRecord.label(TEXT[196]), extraRecord.get(TEXT[171]) + TEXT[14]);
                addTextField(subComposite, extraRecord.label(TEXT[261]), extraRecord.get(TEXT[122]) + TEXT[14]);
                addTextField(subComposite, extraRecord.label(TEXT[91]), extraRecord.get(TEXT[100]) + TEXT[14]);
            adjustForTablet(mainComposite);
         return mainComposite;
    }

    /**
     * Tab index 10. It exists only when the record has TEXT[174], and its first row shows that
     * key's boolean value.
     */
    private Composite createExtraTab(final TabFolder p_parent, final TObject record) {
        final Composite mainComposite = Widgets.createPanel(p_parent, 1);
            createButtonBar(mainComposite, 10);
            final Composite subComposite = Widgets.createForm(mainComposite, 2);
                addCheckField(subComposite, record.label(TEXT[64]), record.getBool(TEXT[174]));
                addTextField(subComposite, record.label(TEXT[93]), record.getText(TEXT[282]));
                addCheckField(subComposite, record.label(TEXT[6]), record.getBool(TEXT[257]));
                addTextField(subComposite, record.label(TEXT[371]), record.get(TEXT[367]));
                addTextField(subComposite, record.label(TEXT[18]), record.get(TEXT[11]));
                addTextField(subComposite, record.label(TEXT[29]), record.get(TEXT[123]));
                addTextField(subComposite, record.label(TEXT[192]), record.get(TEXT[344]));
                // These last two rows use getText rather than get to read their values.
                addTextField(subComposite, record.label(TEXT[209]), record.getText(TEXT[208]));
                addTextField(subComposite, record.label(TEXT[67]), record.getText(TEXT[223]));
            adjustForTablet(mainComposite);
        return mainComposite;
    }
}
