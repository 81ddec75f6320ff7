/*
 * Builds an SWT search screen with two tabs: one holds a configured table view, the other a filter
 * panel above a result table. The constructor preloads the tag list, the selected-name list and
 * the sorted available-name list from the context, and the combo boxes built later are given these
 * same lists. Choosing a tag re-runs both name lookups through applyFilters. The search button
 * turns the combos and date/time pickers into a query object, runs it through QueryExecutor and
 * refreshes the result page. Every column key and caption comes from the labels table filled by
 * the static initializer.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.BasePage;
import shop.CheckboxField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.ContextHolder;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class SearchPanel extends ContextHolder {
    SearchViewPage searchView;
    ComboField2 summaryList;
    TabItem overviewTab;
    TabItem resultTab;
    private final int rowLimit = 6;

    /**
     * Tags and the unfiltered name list are loaded before any widget exists, so the combos created
     * later start out filled. The available names come from loadRecords(true) and are sorted
     * alphabetically. A DataException from any of these loads propagates out of the constructor.
     */
    public SearchPanel(AppContext2 context) throws DataException {
        super(context);
        tags.addAll(context.getTags());
        runSearch("");
        ArrayList<String> names = context.loadRecords(true).getValueList(
            labels[52]);
        Collections.sort(names);
        availableNames.addAll(names);
    }

    private ComboField2 tagFilter;
    /**
     * Reset by runSearch and passed to the options of selectedFilter; applyFilters pushes its new
     * contents back with setList.
     */
    private final ArrayList<String> selectedNames = new ArrayList<>();
    private ComboField2 selectedFilter;
    /**
     * Rebuilt by the constructor and refreshAvailable, and passed to the options of
     * availableFilter.
     */
    private final ArrayList<String> availableNames = new ArrayList<>();
    private ComboField2 availableFilter;
    private DateTimePicker startDate;
    private DateTimePicker endDate;
    private DateTimePicker startTime;
    private DateTimePicker endTime;
    /**
     * Filled only by the constructor and then given to the tag combo.
     */
    final ArrayList<String> tags = new ArrayList<>();
    CheckboxField firstCheckbox;
    CheckboxField secondCheckbox;
    CheckboxField thirdCheckbox;
    Button searchButton;
    private BasePage resultView;
    TResult pending = new TResult();

    /**
     * Создаёт две вкладки внутри переданного контейнера:
     * поисковую и результатную.
     */
    public void createContents(Composite parent) {
        TabFolder tf = new TabFolder(parent, SWT.NONE);
        TabItem searchTab = new TabItem(tf, SWT.NONE);
        searchTab.setText(labels[8]);
        searchTab.setControl(createSearchTab(tf));
        TabItem resultPageTab = new TabItem(tf, SWT.NONE);
        resultPageTab.setText(labels[5]);
        resultPageTab.setControl(createSearchPage(tf));
    }

    /**
     * An empty filter loads every name, otherwise only the names for that tag. The list is cleared
     * first, so a failing load leaves it empty rather than holding the previous names.
     */
    private void runSearch(String filter) throws DataException {
        selectedNames.clear();
        TResult names = filter.isEmpty()
            ? context.loadNames()
            : context.loadNamesForTag(filter);
        selectedNames.addAll(names.getValues(labels[47]));
    }

    /**
     * Вкладка поиска, структура таблицы
     */
    private Composite createSearchTab(Composite tabFolder) {
        Composite c = WidgetFactory.createComposite(tabFolder, 1);
        // The table gets twelve column keys, with configuration and markup enabled.
        shop.PageContext ctx = shop.PageContext
            .create(labels[51],
                new String[]{labels[17], labels[52],
                    labels[38], labels[6],
                    labels[20], labels[34],
                    labels[11], labels[64],
                    labels[23], labels[50],
                    labels[21], labels[37]})
            .withOptions(EnumSet.of(TableOption.T_CFG, TableOption.T_MARKUP_ENABLED));
        searchView = new SearchViewPage(this, c, ctx);
        return c;
    }

    /**
     * Разбивает строку запроса на части с учётом кавычек
     * и возвращает каждую часть отдельной строкой TResult
     */
    private TResult parseQuery(String input) {
        // Blank input, including input that is only whitespace, yields an empty result.
        if (input.isBlank()) {
            return new TResult();
        }

        TResult parsed = new TResult();

        StringBuilder lastParsable = new StringBuilder();

        boolean recentIsParsable = false;

        // A part that starts with a quote but doesn't end with one opens a quoted run, and later
        // parts are appended with a leading space until a part ending in a quote closes it. For
        // example, the parts "red, big and car" become one row, red big car. If a run is still
        // open when the input ends, its collected text is not added.
        for (String part : input.split(labels[28])) {
            if (part.isEmpty())
                continue;
            // charAt(0) is reachable because empty parts were skipped. A lone quote, or a part
            // quoted at both ends, doesn't open a run and is stored as it is, quotes included.
            boolean opensQuote = part.charAt(0) == '"'
                && part.charAt(part.length() - 1) != '"';

            if (opensQuote || recentIsParsable) {
                recentIsParsable = true;
                lastParsable.append(" ").append(part);
                if (part.charAt(part.length() - 1) == '"')
                    recentIsParsable = false;
            }

            if (recentIsParsable) {
                continue;
            }

            String lastParsableStr = lastParsable.toString();

            if (!lastParsableStr.isEmpty()) {
                // Quote marks inside the run become spaces, and trim removes the leading space
                // added by append.
                part = "" + lastParsableStr
                    .replaceAll("\"", " ").trim() + "";
                lastParsable = new StringBuilder();
            }

            parsed.add(new TObject()
                .put(labels[39], part));
        }

        return parsed;
    }

    /**
     * Показывает страницу с единственным полем для строки row.
     */
    private Composite createSingleField(Composite tabFolder, TObject row) {
        Composite c = WidgetFactory.createComposite(tabFolder, 1);
        new SingleFieldPanel(this, c, new String[]{labels[40]}, row);
        return c;
    }

    final Composite createFieldGroup(Composite tabFolder,
        TObject sourceRow) {
        Composite c = WidgetFactory.createComposite(tabFolder, 1);
        new ToolItemListenerPanel(this,
            c, new String[]{labels[3], labels[25],
            labels[14], labels[32], labels[63],
            labels[65], labels[54]}, sourceRow);
        return c;
    }

    /**
     * Перечитывает список доступных имён с учётом
     * фильтра по выбранному тегу.
     */
    private void refreshAvailable() throws DataException {
        availableNames.clear();
        // Index 0 is treated as "no tag", so the first combo entry never narrows the list.
        final String tag = tagFilter.getSelectionIndex() > 0
            ? tagFilter.getText() : "";
        TResult remaining = context.loadRecords(true);
        if (!tag.isEmpty()) {
            // The predicate is true for records whose labels[17] value differs from the selected
            // tag. labels[17] is also the key under which buildQueryObject stores the tag.
            remaining.filter(t -> {
                return !t.equalsAny(labels[17],
                    new String[]{tag});
            });
        }
        ArrayList<String> sorted = remaining.getValueList(
            labels[52]);
        Collections.sort(sorted);
        availableNames.addAll(sorted);
    }

    /**
     * Добавляет строку с ключом, подписью и значением записи
     */
    private void addEntryRow(Composite pathBar,
        Map.Entry<String, Integer> entry) {
        String path = entry.getKey();
        // The caption is looked up from the key, and the integer value is shown as decimal text.
        WidgetFactory.addRow(pathBar, path, DateFormats.captionFor(path),
            String.valueOf(entry.getValue()));
    }

    /**
     * Формирует TObject с параметрами запроса:
     * начало и конец периода, выбранные значения фильтров.
     */
    private TObject buildQueryObject() {
        TObject q = new TObject();

        // The start is widened to just before the chosen minute: a picker value of 10:00 becomes
        // 09:59:59. The end becomes 12:00:01 for 12:00, so both boundary minutes fall inside the
        // period. This matters only if TIME_FORMAT prints seconds.
        final LocalDateTime start = DateTimePicker.combine(startDate, startTime).minusMinutes(1).withSecond(59);
        final LocalDateTime end = DateTimePicker.combine(endDate, endTime).withSecond(1);

        q.put(labels[62], start.format(DateFormats.DATE_FORMAT));
        q.put(labels[57],
            start.format(DateFormats.TIME_FORMAT));
        q.put(labels[12], end.format(DateFormats.DATE_FORMAT));
        q.put(labels[35],
            end.format(DateFormats.TIME_FORMAT));

        // Each filter contributes its text, with an empty string as the fallback passed to
        // getTextOr.
        q.put(labels[47], selectedFilter.getTextOr(""));
        q.put(labels[17], tagFilter.getTextOr(""));
        q.put(labels[52], availableFilter.getTextOr(""));

        return q;
    }

    private void executeQuery(TObject query) {
        new QueryExecutor(this, query).run();
    }

    final void applyFilters() {
        // tagFilter is assigned only in createFilterPanel, so calls made before the panel is built
        // do nothing.
        if (tagFilter == null)
            return;

        // runSearch must finish before setList, and the first entry is reselected after the list
        // is replaced. refreshAvailable reads the tag combo's current selection. If a load fails,
        // an error is shown and the remaining steps are skipped, so the selected-name combo may
        // already be refreshed while the available one is not.
        try {
            runSearch(tagFilter.getTextOr(""));
            selectedFilter.setList(selectedNames);
            selectedFilter.selectIndex(0);
            refreshAvailable();
            availableFilter.setList(availableNames);
        } catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    private void createFilterPanel(Composite parent) {
        Composite root = WidgetFactory.createGroup(parent, labels[58], 8);

        tagFilter = new ComboField2(root,
            new ComboOptions(this.tags)
                .setFilter(labels[41]));
        // The intersection cast makes the lambda serializable as well as a Listener.
        tagFilter.addListener(SWT.Selection, (Listener & Serializable) ev -> applyFilters());

        availableFilter = new ComboField2(root,
            new ComboOptions(
                this.availableNames)
                    .setFilter(labels[46]))
                        .setHeight(170);

        selectedFilter = new ComboField2(root,
            new ComboOptions(
                this.selectedNames)
                    .setFilter(labels[43])
                    .useCompact())
                        .setHeight(170);
        selectedFilter.selectIndex(0);

        Composite row = WidgetFactory.createComposite(root, 4);

        row.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        // Default range: from twelve hours ago up to two hours ahead, each rounded down to the
        // hour. At 14:37 this gives 02:00 to 16:00. withMinute keeps the seconds, but
        // buildQueryObject overwrites them.
        LocalDateTime start = LocalDateTime.now().minusHours(12).withMinute(0);
        startDate = new DateTimePicker(row, labels[44], LocalDate.from(start));
        startTime = new DateTimePicker(row, "", LocalTime.from(start));

        LocalDateTime end = LocalDateTime.now().plusHours(2).withMinute(0);
        endDate = new DateTimePicker(row, labels[60], LocalDate.from(end));
        endTime = new DateTimePicker(row, "", LocalTime.from(end));

        searchButton = WidgetFactory.createButton(root);

        searchButton.setLayoutData(new GridData(GridData.FILL_VERTICAL));

        // resultView is created by createSearchPage right after this panel, before any click can
        // occur. run() is called directly, so the query finishes on this thread before the result
        // page is refreshed.
        searchButton.addListener(SWT.Selection, (Listener & Serializable) ev -> {
            executeQuery(buildQueryObject());
            resultView.refresh(true);
        });
    }

    /**
     * Собирает страницу из панели фильтров и таблицы результатов.
     */
    private Composite createSearchPage(TabFolder tabFolder) {
        Composite content = WidgetFactory.createComposite(tabFolder, 1);

        createFilterPanel(content);

        Composite resultContainer = WidgetFactory.createComposite(content, 1, 0, 0, 0);
        // GRAB_VERTICAL lets the result table take the remaining height under the filter panel.
        resultContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
            | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));

        createResultView(resultContainer);

        return content;
    }

    /**
     * Таблица результатов поиска
     */
    private void createResultView(Composite resultTabHost) {
        // Ten column keys, followed by a second array of nine further keys passed to
        // PageContext.create.
        var searchResultColumnDefs = new String[]{
            labels[30], labels[0],
            labels[33], labels[7],
            labels[19], labels[31],
            labels[36], labels[2],
            labels[10], labels[26]};
        shop.PageContext searchResultContext = shop.PageContext
            .create(labels[61], searchResultColumnDefs, new String[]{
                labels[59], labels[24],
                labels[18], labels[29],
                labels[1], labels[48],
                labels[9], labels[45],
                labels[4]})
            .withOptions(EnumSet.of(
                TableOption.T_CFG, TableOption.T_NOREFRESHICON));
        resultView = new ResultViewPage(this, resultTabHost, searchResultContext);
    }

    private static final String[] labels;
    static {
        String[] decoded = new String[67];
        int index = 0;
        String packed = "";
        int packedLength = packed.length();
        // Two packed strings are processed in turn. Each has its own XOR key and its own length
        // for the first chunk.
        int key = 10;
        boolean lastPart = false;

        char chunkLength = (char) 20;
        int position = -1;
        while (true) {
            position++;
            // Position starts at -1 so that the increment lands on the first chunk. After that,
            // each chunk is preceded by one character giving its length, which the increment then
            // skips.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            // первый символ обрабатывается до проверки длины фрагмента
            do {
                int mask;
                // The mask cycles through seven values by the character's index within its chunk,
                // and each character is XORed with key ^ mask.
                switch (charIndex % 7) { case 0: mask = 0x2c; break; case 1: mask = 0x25; break; case 2: mask = 0x01; break; case 3: mask = 0x3a; break; case 4: mask = 0x35; break; case 5: mask = 0x79; break; default: mask = 0x1a; break;}
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            // Each chunk fills the next of the 67 slots, in order.
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // lastPart ends the loop once the second string is used up. Otherwise the second
            // string is set up with first-chunk length 18 and key 114.
            if (lastPart)
                break;
            packed = "";
            packedLength = packed.length();
            chunkLength = (char) 18;
            position = -1;
            key = 114;
            lastPart = true;
        }
        labels = decoded;
    }
}
