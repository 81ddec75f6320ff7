package shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.report.LogoutPage;
import app.report.Session;

import shop.func.Formatter;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;
import tobject.ValueType;

public class BasePage extends ShopContext {

	public static final Font boldFont = pageFont(SWT.BOLD);
	public static final Font font = pageFont(SWT.NORMAL);
	public static final Font highlightFont = pageFont(SWT.BOLD | SWT.ITALIC);
	public static final Font accentFont = pageFont(SWT.ITALIC);

	private static final AtomicInteger pages = new AtomicInteger();

	protected final String[] columns;
	protected final EnumSet<TableOption> options;
	private final PageContext spec;
	private final String[] searchKeys;

	protected final Composite view;
	private final Composite topBar;
	private final ToolBar toolBar;
	protected final Composite filterArea;
	protected final Composite statusArea;
	private final SearchTextField searchField;
	private Label statusLabel;
	private Composite detailArea;
	private Table table;
	private final MenuManager contextMenu = new MenuManager();
	private final List<ToolItem> rowActions = new ArrayList<>();
	private final List<TableEditor> editors = new ArrayList<>();
	private final List<ServerPushThread> timers = new ArrayList<>();

	private TResult rows = new TResult();
	private TResult shown = new TResult();
	private final HashSet<String> checked = new HashSet<>();
	private int pageSize;
	private int sortColumn = -1;
	private boolean sortUp = true;
	private boolean sortable;
	private String lastDigest;
	private boolean built;

	public BasePage(Composite parent, String[] columns) {
		this(parent, null, columns, EnumSet.noneOf(TableOption.class), columns);
	}

	public BasePage(Composite parent, String[] columns, EnumSet<TableOption> options) {
		this(parent, null, columns, options, columns);
	}

	public BasePage(Composite parent, PageContext spec) {
		this(parent, spec, spec.columns, spec.options, spec.columns);
	}

	protected BasePage(Composite parent, String[] columns, EnumSet<TableOption> options, String[] searchKeys) {
		this(parent, null, columns, options, searchKeys);
	}

	private BasePage(Composite parent, PageContext spec, String[] columns, EnumSet<TableOption> options,
			String[] searchKeys) {
		pages.incrementAndGet();
		this.spec = spec;
		this.columns = columns == null ? new String[0] : columns;
		this.options = options == null ? EnumSet.noneOf(TableOption.class) : options;
		this.searchKeys = searchKeys == null ? this.columns : searchKeys;
		sortable = !this.options.contains(TableOption.NO_SORT);
		for (String key : this.columns) {
			fields.put(key, new Cell(key, Session.translate(Cell.of(key)), "", ValueType.STRING));
		}
		view = new Composite(parent, SWT.NONE);
		view.setLayout(gridLayout(1, 0));
		view.setLayoutData(new GridData(GridData.FILL_BOTH));
		if (spec != null && !spec.title.isEmpty()) {
			Label title = new Label(view, SWT.NONE);
			title.setText(spec.title);
			title.setFont(boldFont);
		}
		topBar = new Composite(view, SWT.NONE);
		topBar.setLayout(gridLayout(3, 2));
		topBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolBar = new ToolBar(topBar, SWT.FLAT | SWT.RIGHT);
		filterArea = new Composite(topBar, SWT.NONE);
		filterArea.setLayout(new RowLayout(SWT.HORIZONTAL));
		filterArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		searchField = new SearchTextField(topBar, this);
		statusArea = new Composite(view, SWT.NONE);
		statusArea.setLayout(new RowLayout(SWT.HORIZONTAL));
		statusArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (!this.options.contains(TableOption.NO_TOOLBAR) && !this.options.contains(TableOption.T_NOREFRESHICON)) {
			toolItem(Session.translate("Refresh"), null).addListener(SWT.Selection,
					(Listener & Serializable) e -> fireStart());
		}
		view.addListener(SWT.Dispose, (Listener & Serializable) e -> {
			timers.forEach(ServerPushThread::requestStop);
			fireDispose();
		});
		// The pages set their own fields after this constructor: the hooks run once it is over,
		// or as soon as the page is used
		view.getDisplay().asyncExec(() -> {
			if (!view.isDisposed()) {
				assemble();
			}
		});
	}

	private void assemble() {
		if (built) {
			return;
		}
		built = true;
		createTable();
		fireInit();
		initTable();
		layoutBars();
		fireStart();
		view.getParent().layout(true, true);
	}

	private static Font pageFont(int style) {
		return new Font(Display.getCurrent(), new FontData("Arial", 10, style));
	}

	private static GridLayout gridLayout(int columns, int margin) {
		GridLayout gl = new GridLayout(columns, false);
		gl.marginWidth = margin;
		gl.marginHeight = margin;
		return gl;
	}

	public static int flowCounter() {
		return pages.get();
	}

	public Table getTable() {
		assemble();
		return table;
	}

	protected void createTable() {
		if (table != null) {
			return;
		}
		table = new Table(view, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION | SWT.CHECK | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(!options.contains(TableOption.NO_HEADER));
		table.setLinesVisible(true);
		if (options.contains(TableOption.T_MARKUP_ENABLED)) {
			table.setData(RWT.MARKUP_ENABLED, Boolean.TRUE);
		}
		table.setData(RWT.ACTIVE_KEYS, new String[] { "DEL", "INSERT" });
		for (int i = 0; i < columns.length; i++) {
			final int index = i;
			TableColumn tc = new TableColumn(table, SWT.LEFT);
			tc.setText(fields.get(columns[i]).value);
			tc.setWidth(defaultSize);
			tc.setMoveable(options.contains(TableOption.T_CFG));
			tc.addListener(SWT.Selection, (Listener & Serializable) e -> sortBy(index));
		}
		table.addListener(SWT.Selection, (Listener & Serializable) e -> {
			if (e.detail == SWT.CHECK) {
				TableItem item = (TableItem) e.item;
				String id = ((TObject) item.getData()).getId();
				if (item.getChecked()) {
					checked.add(id);
				} else {
					checked.remove(id);
				}
				return;
			}
			showDetail();
		});
		table.addListener(SWT.DefaultSelection, (Listener & Serializable) e -> fireEdit(getSelectedRow()));
		table.addListener(SWT.KeyDown, (Listener & Serializable) e -> {
			if (e.keyCode == SWT.DEL) {
				fireDelete(getSelectedRow());
			} else if (e.keyCode == SWT.INSERT) {
				fireAdd();
			}
		});
		if (!options.contains(TableOption.T_NOMENU)) {
			contextMenu.setRemoveAllWhenShown(true);
			contextMenu.addMenuListener((IMenuListener & Serializable) m -> {
				fireMenu();
				new MainActionGroup(this).runAction();
			});
			table.setMenu(contextMenu.createContextMenu(table));
		}
		if (!options.contains(TableOption.NO_TOOLBAR) && !options.contains(TableOption.T_NOBTNCHECKALL)) {
			toolItem(Session.translate("Check all"), null).addListener(SWT.Selection,
					(Listener & Serializable) e -> checkAll());
		}
		if (!options.contains(TableOption.NO_DETAILS)) {
			detailArea = new Composite(view, SWT.NONE);
			detailArea.setLayout(gridLayout(1, 2));
			detailArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		if (pageSize > 0) {
			setPageSize(pageSize);
		}
	}

	public MenuManager getContextMenu() {
		return contextMenu;
	}

	private void checkAll() {
		boolean all = !isValid();
		for (TableItem item : table.getItems()) {
			item.setChecked(all);
			String id = ((TObject) item.getData()).getId();
			if (all) {
				checked.add(id);
			} else {
				checked.remove(id);
			}
		}
	}

	void closeDetail() {
		table.deselectAll();
		showDetail();
	}

	void clearChecks() {
		checked.clear();
		for (TableItem item : table.getItems()) {
			item.setChecked(false);
		}
	}

	String helpTopic() {
		if (spec != null) {
			return spec.page.isEmpty() ? spec.name : spec.page;
		}
		return getClass().getSimpleName();
	}

	public void setPageSize(int rowsShown) {
		pageSize = rowsShown;
		if (table != null) {
			((GridData) table.getLayoutData()).heightHint = rowsShown * table.getItemHeight() + table.getHeaderHeight();
			view.layout(true, true);
		}
	}

	protected void setSortColumn(int index) {
		sortColumn = index;
		render();
	}

	private void sortBy(int index) {
		if (!sortable) {
			return;
		}
		sortUp = sortColumn != index || !sortUp;
		sortColumn = index;
		table.setSortColumn(table.getColumn(index));
		table.setSortDirection(sortUp ? SWT.UP : SWT.DOWN);
		render();
	}

	protected void enableSorting() {
		sortable = true;
	}

	protected void enableFiltering() {
		searchField.textField.setVisible(true);
		show(topBar, true);
		view.layout(true, true);
	}

	public void reload(boolean changed) {
		if (!changed || view.isDisposed()) {
			return;
		}
		assemble();
		fireReset();
		TResult r = getResult();
		rows = r == null ? new TResult() : r;
		render();
	}

	public void refresh() {
		assemble();
		render();
	}

	public void refresh(boolean changed) {
		reload(changed);
	}

	private void render() {
		if (table == null || table.isDisposed()) {
			return;
		}
		List<TObject> list = new ArrayList<>();
		for (TObject row : rows) {
			if (accept(row)) {
				list.add(row);
			}
		}
		if (sortColumn >= 0 && sortColumn < columns.length) {
			String key = columns[sortColumn];
			Comparator<TObject> byText = Comparator.comparing(r -> text(r, key), String.CASE_INSENSITIVE_ORDER);
			list.sort(sortUp ? byText : byText.reversed());
		}
		shown = new TResult();
		list.forEach(shown::add);
		if (options.contains(TableOption.MD5)) {
			StringBuilder sb = new StringBuilder();
			list.forEach(r -> sb.append(r.digest()));
			if (sb.toString().equals(lastDigest)) {
				fireAfter();
				return;
			}
			lastDigest = sb.toString();
		}
		String keep = rowKey(getSelectedRow());
		editors.forEach(ed -> {
			if (ed.getEditor() != null) {
				ed.getEditor().dispose();
			}
			ed.dispose();
		});
		editors.clear();
		table.removeAll();
		for (TObject row : list) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setData(row);
			item.setChecked(checked.contains(row.getId()));
			for (int i = 0; i < columns.length; i++) {
				item.setText(i, text(row, columns[i]));
				Color fg = getForeground(row, columns[i]);
				Color bg = getBackground(row, columns[i]);
				Font f = getFont(row, columns[i]);
				if (fg != null) {
					item.setForeground(i, fg);
				}
				if (bg != null) {
					item.setBackground(i, bg);
				}
				if (f != null) {
					item.setFont(i, f);
				}
			}
			if (!keep.isEmpty() && keep.equals(rowKey(row))) {
				table.setSelection(item);
			}
		}
		fireAfter();
		showDetail();
	}

	private String text(TObject row, String key) {
		String s = formatValue(row, key);
		return s == null ? "" : s;
	}

	private String rowKey(TObject row) {
		if (row.isEmpty()) {
			return "";
		}
		if (spec != null && !spec.keyField.isEmpty()) {
			return row.get(spec.keyField);
		}
		return columns.length > 0 ? row.get(columns[0]) : row.getId();
	}

	private void showDetail() {
		TObject row = getSelectedRow();
		rowActions.forEach(t -> t.setEnabled(!row.isEmpty()));
		if (detailArea == null || detailArea.isDisposed()) {
			return;
		}
		for (Control c : detailArea.getChildren()) {
			c.dispose();
		}
		if (!row.isEmpty()) {
			fireDetail(detailArea, row);
		}
		view.layout(true, true);
	}

	public void select(String key, String value) {
		reload(true);
		for (TableItem item : table.getItems()) {
			if (((TObject) item.getData()).get(key).equals(value)) {
				table.setSelection(item);
				table.showSelection();
				break;
			}
		}
		showDetail();
	}

	public void markChecked(String id) {
		assemble();
		checked.add(id);
		for (TableItem item : table.getItems()) {
			if (((TObject) item.getData()).getId().equals(id)) {
				item.setChecked(true);
			}
		}
	}

	protected void scheduleRefresh(String name, int period) {
		ServerPushThread timer = new ServerPushThread(name, period, period) {
			@Override
			protected void doWork() {
			}

			@Override
			protected void updateUi() {
				Session session = Session.getInstance();
				if (session.isExpired() || session.isInactive()) {
					new LogoutPage().show();
					return;
				}
				reload(true);
			}

			@Override
			protected boolean shouldContinue() {
				return !view.isDisposed();
			}

			@Override
			protected void initProgress() {
			}

			@Override
			protected void finish() {
			}
		};
		timers.add(timer);
		timer.start();
	}

	protected void setRefreshTimer(String name, int period) {
		scheduleRefresh(name, period);
	}

	protected void showStatus(String text, int millis) {
		if (statusLabel == null || statusLabel.isDisposed()) {
			statusLabel = new Label(statusArea, SWT.NONE);
		}
		statusLabel.setText(text);
		Object token = new Object();
		statusLabel.setData(token);
		layoutBars();
		Label label = statusLabel;
		view.getDisplay().timerExec(millis, () -> {
			if (!label.isDisposed() && label.getData() == token) {
				label.setText("");
			}
		});
	}

	protected void showResult(TResult result) {
		reload(AbstractResultDialog.showResult(result));
	}

	protected void handleResult(TResult result) {
		showResult(result);
	}

	public TResult getRows() {
		assemble();
		return rows;
	}

	protected TResult currentResult() {
		return shown;
	}

	public TResult getCheckedRows() {
		assemble();
		TResult r = new TResult();
		for (TObject row : rows) {
			if (checked.contains(row.getId())) {
				r.add(row);
			}
		}
		return r;
	}

	protected TResult getSelectedRows() {
		TResult r = new TResult();
		for (TableItem item : table.getSelection()) {
			r.add((TObject) item.getData());
		}
		return r;
	}

	public TObject getSelectedRow() {
		if (table == null || table.isDisposed() || table.getSelectionCount() == 0) {
			return TObject.EMPTY;
		}
		return (TObject) table.getSelection()[0].getData();
	}

	public void setActionsEnabled(boolean enabled) {
		rowActions.forEach(t -> t.setEnabled(enabled));
	}

	@Override
	public boolean isValid() {
		for (TableItem item : getTable().getItems()) {
			if (!item.getChecked()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setColumnValues(String key, ArrayList<String> values) {
		assemble();
		int i = 0;
		for (TObject row : rows) {
			if (i < values.size()) {
				row.put(key, values.get(i++));
			}
		}
		while (i < values.size()) {
			rows.add(new TObject().put(key, values.get(i++)));
		}
		render();
	}

	public void setItems(String key, ArrayList<String> values) {
		setColumnValues(key, values);
	}

	@Override
	public TObject entries() {
		return getSettings();
	}

	@Override
	public String lookup(TObject row, String key) {
		return text(row, key);
	}

	protected String filterText() {
		return searchField.getNormalizedText();
	}

	protected boolean matchesAny(TObject row, String... keys) {
		String s = filterText();
		if (s.isEmpty()) {
			return true;
		}
		for (String key : keys) {
			if (text(row, key).toLowerCase().contains(s)) {
				return true;
			}
		}
		return false;
	}

	protected boolean matchesAll(TObject row, String... keys) {
		for (String word : filterText().split("\\s+")) {
			boolean found = word.isEmpty();
			for (String key : keys) {
				found |= text(row, key).toLowerCase().contains(word);
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	private ToolItem toolItem(String text, Image image) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setText(text);
		if (image != null) {
			item.setImage(image);
		}
		topBar.layout(true, true);
		return item;
	}

	protected ToolItem addToolItem(String text) {
		return toolItem(text, null);
	}

	protected ToolItem addButton(String text, Image image) {
		return toolItem(text, image);
	}

	protected Button findControl(String text) {
		Button b = new Button(filterArea, SWT.PUSH);
		b.setText(text);
		return b;
	}

	protected void addSeparator() {
		new ToolItem(toolBar, SWT.SEPARATOR);
	}

	protected void addDefaultButtons() {
		toolItem(Session.translate("Add"), null).addListener(SWT.Selection, (Listener & Serializable) e -> fireAdd());
		ToolItem edit = toolItem(Session.translate("Edit"), null);
		edit.addListener(SWT.Selection, (Listener & Serializable) e -> fireEdit(getSelectedRow()));
		ToolItem delete = toolItem(Session.translate("Delete"), null);
		delete.addListener(SWT.Selection, (Listener & Serializable) e -> fireDelete(getSelectedRow()));
		rowActions.add(edit);
		rowActions.add(delete);
		setActionsEnabled(!getSelectedRow().isEmpty());
	}

	protected void addSpacing(int width) {
		Label gap = new Label(filterArea, SWT.NONE);
		gap.setLayoutData(new org.eclipse.swt.layout.RowData(width, SWT.DEFAULT));
	}

	protected void layoutBars() {
		boolean bar = !options.contains(TableOption.NO_TOOLBAR);
		toolBar.setVisible(bar);
		searchField.textField.setVisible(bar);
		show(topBar, bar || filterArea.getChildren().length > 0);
		show(statusArea, statusArea.getChildren().length > 0);
		view.layout(true, true);
	}

	private static void show(Control c, boolean visible) {
		c.setVisible(visible);
		((GridData) c.getLayoutData()).exclude = !visible;
	}

	public Composite getView() {
		return view;
	}

	protected Composite createFilterArea() {
		return filterArea;
	}

	protected Composite createStatusArea() {
		return statusArea;
	}

	protected Composite getDetailArea() {
		return detailArea != null ? detailArea : view;
	}

	protected Composite createDetailArea(int columns) {
		return createPanel(getDetailArea(), columns);
	}

	protected Composite createPanel(Composite parent, int columns) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(gridLayout(columns, 2));
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return c;
	}

	protected Composite createGroup(Composite parent) {
		Group g = new Group(parent, SWT.NONE);
		g.setLayout(gridLayout(2, 4));
		g.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return g;
	}

	protected String yesNo(boolean b) {
		return Session.translate(b ? "Yes" : "No");
	}

	protected Color colorFor(boolean b) {
		return (b ? ColorPalette.GREEN : ColorPalette.RED).getColor();
	}

	protected String formatPercent(Double value, double max) {
		return value == null ? "" : String.format("%.1f %%", Math.min(value, max));
	}

	protected String formatNumber(Double value, double max) {
		return value == null ? "" : String.format("%.1f", Math.min(value, max));
	}

	protected String formatWith(String value, int kind) {
		return Formatter.formatWith(value, kind);
	}

	protected String formatUpper(String s) {
		return s.toUpperCase();
	}

	protected String getResult(String value) {
		return Session.translate(value);
	}

	protected void addEditor(int width, Button control, TableItem item, String key) {
		TableEditor ed = new TableEditor(table);
		ed.minimumWidth = width;
		ed.horizontalAlignment = SWT.LEFT;
		int index = java.util.Arrays.asList(columns).indexOf(key);
		ed.setEditor(control, item, Math.max(index, 0));
		editors.add(ed);
	}

	protected Composite detailArea() {
		return getDetailArea();
	}

	protected Composite getDetailComposite() {
		return getDetailArea();
	}

	protected Composite getDetailsComposite() {
		return getDetailArea();
	}

	protected Composite getDetailsArea() {
		return getDetailArea();
	}

	protected Composite getContentArea() {
		return getDetailArea();
	}

	protected Composite getComposite() {
		return getDetailArea();
	}

	protected Composite getEditorArea() {
		return getDetailArea();
	}

	protected Composite getFieldComposite() {
		return getDetailArea();
	}

	protected Composite createDetailArea() {
		return createDetailArea(1);
	}

	protected Composite createDetailComposite() {
		return createDetailArea(1);
	}

	protected Composite createDetailGroup() {
		return createDetailArea(1);
	}

	protected Composite newComposite() {
		return createDetailArea(1);
	}

	protected Composite createTab() {
		return createDetailArea(1);
	}

	protected Composite createDetailsArea(int n) {
		return createDetailArea(n);
	}

	protected Composite createSection(int n) {
		return createDetailArea(n);
	}

	protected Composite createColumns(int n) {
		return createDetailArea(n);
	}

	protected Composite getColumnComposite(int n) {
		return createDetailArea(n);
	}

	protected Composite createCell(int n) {
		return createDetailArea(n);
	}

	protected Composite getChild(int n) {
		return createDetailArea(n);
	}

	protected Composite getSection(int n) {
		return createDetailArea(n);
	}

	protected Composite createContent(int n) {
		return createDetailArea(n);
	}

	protected Composite getComposite(int n) {
		return createDetailArea(n);
	}

	protected Composite column(int n) {
		return createDetailArea(n);
	}

	protected Composite createFieldPanel(Composite parent) {
		return createPanel(parent, 2);
	}

	protected Composite createFieldGrid(Composite parent) {
		return createPanel(parent, 2);
	}

	protected Composite createSplitPanel(Composite parent, int n) {
		return createPanel(parent, n);
	}

	protected ToolItem addButton(String text) {
		return addToolItem(text);
	}

	protected ToolItem addToolButton(String text) {
		return addToolItem(text);
	}

	protected ToolItem addToolbarButton(String text) {
		return addToolItem(text);
	}

	protected ToolItem getToolItem(String text) {
		return addToolItem(text);
	}

	protected ToolItem getItem(String text) {
		return addToolItem(text);
	}

	protected ToolItem getButton(String text) {
		return addToolItem(text);
	}

	protected ToolItem findButton(String text) {
		return addToolItem(text);
	}

	protected ToolItem findItem(String text) {
		return addToolItem(text);
	}

	protected ToolItem button(String text) {
		return addToolItem(text);
	}

	protected ToolItem widget(String text) {
		return addToolItem(text);
	}

	protected ToolItem extra(String text) {
		return addToolItem(text);
	}

	protected ToolItem menuItem(String text) {
		return addToolItem(text);
	}

	protected ToolItem createButton(String text) {
		return addToolItem(text);
	}

	protected Button getControl(String text) {
		return findControl(text);
	}

	protected void createSeparator() {
		addSeparator();
	}

	protected void addSpacer() {
		addSpacing(10);
	}

	protected void createButtons() {
		addDefaultButtons();
	}

	protected void createToolbar() {
		layoutBars();
	}

	protected void createToolBar() {
		layoutBars();
	}

	protected void initToolbar() {
		layoutBars();
	}

	protected void beginToolbar() {
		layoutBars();
	}

	protected void endToolbar() {
		layoutBars();
	}

	protected void beginInit() {
		layoutBars();
	}

	protected void endInit() {
		layoutBars();
	}

	protected void completeControls() {
		layoutBars();
	}

	protected void finishFilters() {
		layoutBars();
	}

	protected void complete() {
		layoutBars();
	}

	protected void layoutPage() {
		layoutBars();
	}

	protected void createLayout() {
		layoutBars();
	}

	protected void prepareLayout() {
		layoutBars();
	}

	protected void setUp() {
		layoutBars();
	}

	protected void ensureWidgets() {
		layoutBars();
	}

	protected void initDefaultControls() {
		layoutBars();
	}

	protected void createFields() {
		layoutBars();
	}

	protected void buildFields() {
		layoutBars();
	}

	protected void createFilterFields() {
		layoutBars();
	}

	protected void createSummaryFields() {
		layoutBars();
	}

	protected void createFilters() {
		layoutBars();
	}

	protected void createFilterBar() {
		layoutBars();
	}

	protected void prepareFilters() {
		layoutBars();
	}

	protected void createHeader() {
		layoutBars();
	}

	protected void addFilter() {
		layoutBars();
	}

	protected void createSortingSelector() {
		layoutBars();
	}

	protected void createButtonBar() {
		layoutBars();
	}

	protected void bindEvents() {
		layoutBars();
	}

	protected void createBaseControls() {
		layoutBars();
	}

	protected void initInfoArea() {
		layoutBars();
	}

	protected void initTableArea() {
		layoutBars();
	}

	protected void buildColumns() {
		createTable();
	}

	protected void updateView() {
		render();
	}

	protected void refreshView() {
		render();
	}

	protected void setVisibleRows(int n) {
		setPageSize(n);
	}

	protected void applyStyle(int n) {
		setPageSize(n);
	}

	protected void setStyle(int n) {
		setPageSize(n);
	}

	protected void setColumns(int n) {
		setPageSize(n);
	}

	protected void setColumnCount(int n) {
		setPageSize(n);
	}

	protected void applyLayout(int n) {
		setPageSize(n);
	}

	protected void beginSection(int n) {
		setPageSize(n);
	}

	protected void setOptions(int n) {
		setPageSize(n);
	}

	protected void setTabIndex(int n) {
		setPageSize(n);
	}

	protected void applyDefaultStyle() {
		setPageSize(10);
	}

	public void markChanged(boolean changed) {
		reload(changed);
	}

	public void setDirty(boolean changed) {
		reload(changed);
	}

	public void setModified(boolean changed) {
		reload(changed);
	}

	protected void refreshIfChanged(boolean changed) {
		reload(changed);
	}

	protected void refreshIf(boolean changed) {
		reload(changed);
	}

	protected void closeDialog(boolean changed) {
		reload(changed);
	}

	protected void finish(boolean changed) {
		reload(changed);
	}

	protected void update(boolean changed) {
		reload(changed);
	}

	protected void refreshData(boolean changed) {
		reload(changed);
	}

	protected void onsearch(boolean changed) {
		reload(changed);
	}

	protected void handleResult(boolean changed) {
		reload(changed);
	}

	protected void load(boolean changed) {
		reload(changed);
	}

	protected void updateView(boolean changed) {
		reload(changed);
	}

	protected void setLoading(boolean changed) {
		reload(changed);
	}

	protected void selectItem(String key, String value) {
		select(key, value);
	}

	protected void selectRow(String key, String value) {
		select(key, value);
	}

	public void setValue(String key, String value) {
		select(key, value);
	}

	protected void addEntry(String key, String value) {
		select(key, value);
	}

	protected void putObject(String key, String value) {
		select(key, value);
	}

	protected void updateField(String key, String value) {
		select(key, value);
	}

	protected TResult getRecords() {
		return currentResult();
	}

	protected TResult getLastResult() {
		return currentResult();
	}

	protected TResult getFilteredResult() {
		return currentResult();
	}

	protected TObject getSelected() {
		return getSelectedRow();
	}

	protected TObject getValues() {
		return getSelectedRow();
	}

	protected boolean matchesFilter(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matchesText(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matchesSearch(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matchesSearchText(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean containsText(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matchesAnyField(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matchesColumns(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean acceptFields(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean hasValues(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean hasFields(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean validateFields(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean containsFields(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean checkRequired(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean checkFields(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean matches(TObject row, String... keys) {
		return matchesAny(row, keys);
	}

	protected boolean acceptAll(TObject row) {
		return matchesAny(row, columns);
	}

	protected boolean checkRow(TObject row) {
		return matchesAny(row, columns);
	}

	protected String formatFlag(boolean b) {
		return yesNo(b);
	}

	protected String boolText(boolean b) {
		return yesNo(b);
	}

	protected String formatText(boolean b) {
		return yesNo(b);
	}

	protected String formatBoolean(boolean b) {
		return yesNo(b);
	}

	protected Color flagColor(boolean b) {
		return colorFor(b);
	}

	protected Color boolColor(boolean b) {
		return colorFor(b);
	}

	protected Color toColor(boolean b) {
		return colorFor(b);
	}

	protected Color stateColor(boolean b) {
		return colorFor(b);
	}

	protected Color getFlagColor(boolean b) {
		return colorFor(b);
	}

	protected Color booleanColor(boolean b) {
		return colorFor(b);
	}

	protected String formatValue(String value) {
		return getResult(value);
	}

	protected void setCellControl(int width, Button control, TableItem item, String key) {
		addEditor(width, control, item, key);
	}

	protected void addButtonAt(int width, Button control, TableItem item, String key) {
		addEditor(width, control, item, key);
	}

	protected void placeControl(int width, Button control, TableItem item, String key) {
		addEditor(width, control, item, key);
	}

	protected void enableAdminActions() {
		setActionsEnabled(true);
	}

	protected void setEditable(boolean editable) {
		setActionsEnabled(editable);
	}

	protected void setEnabled(boolean enabled) {
		table.setEnabled(enabled);
	}

	private void fireInit() {
		init();
		initControls();
		buildControls();
		createControls();
		configure();
		build();
		buildUi();
		initWidgets();
		initPanels();
		onInit();
		setup();
		initView();
		initialize();
		createWidgets();
		buildWidgets();
		setupListeners();
		hookListeners();
		bindListeners();
		setupTable();
		buildLayout();
		onCreate();
		loadValue();
	}

	private void fireStart() {
		reload();
		prepare();
		startLoading();
		startLoader();
		startLoad();
		startRefresh();
		runRefresh();
		performLoad();
		loadCatalogs();
		loadStatistics();
		loadLibraries();
		loadDevClasses();
		showDrives();
		showNodesShort();
		selectProxyNode();
		refreshStats();
		onRefresh();
		refreshAll();
		refreshData();
		runSearch();
		onActivate();
		onShow();
		onOpen();
		afterCreate();
	}

	private void fireReset() {
		reset();
		clear();
		onReset();
		resetData();
		clearCache();
		clearState();
		clearSelection();
		resetPool();
		clearStats();
		saveState();
	}

	private void fireAfter() {
		updateSummary();
		updateLabels();
		afterLoad();
		updateCount();
		updateCounts();
		updateTotals();
		refreshLabels();
		updateButtons();
		updateActions();
		updateStatusColor();
		fillFields();
		createTableEditor();
		createTableEditors();
		decorateRows();
		addRowButtons();
		applyChanges();
	}

	private void fireMenu() {
		startTask();
		createActions();
		showDialog();
		openDialog();
		runAction();
		runActions();
		openDetails();
		initData();
		addButtons();
		openActions();
		openSetup();
		openHistory();
		runDialog();
		showGroup();
		showReport();
		showResults();
		openReport();
		runBatch();
		runEditor();
		executeAction();
		export();
		openEditor();
		openFilterDialog();
		openDetailDialog();
		showDetails();
		runOptionalAction();
		checkAvailability();
		onConfirm();
		onSave();
		openServers();
		showAdmins();
	}

	private void fireAdd() {
		onAdd();
		add();
		addItem();
		addRow();
		create();
		addAction();
		onCustom();
	}

	private void fireEdit(TObject row) {
		if (row.isEmpty()) {
			return;
		}
		onEdit(row);
		edit(row);
		editItem(row);
		editRow(row);
		applyEdit(row);
		saveObject(row);
		onSave(row);
		applyObject(row);
		onSelect(row);
		onRowSelected(row);
		onItemSelected(row);
		recordSelected(row);
		onLoad(row);
		loadData(row);
		onDataLoaded(row);
		onObjectLoaded(row);
		onLoaded(row);
		bindObject(row);
		itemAdded(row);
		onAdd(row);
		refresh(row);
		handleAction(row);
		confirmItem(row);
		apply(row);
		onFocus(row);
		onRowSaved(row);
		applyDateRange(row);
		onEntryAdded(row);
		onSelectionChanged(row);
		applyResult(row);
	}

	private void fireDelete(TObject row) {
		if (row.isEmpty()) {
			return;
		}
		onDelete(row);
		delete(row);
		deleteItem(row);
		deleteRow(row);
		deleteRecord(row);
		removeObject(row);
		deleteObject(row);
		removeItem(row);
		handleDelete(row);
		onRemove(row);
		itemRemoved(row);
		onItemRemoved(row);
		onRowRemoved(row);
		release(row);
		unbindObject(row);
		onUnload(row);
		onRowDeselected(row);
		onDeselect(row);
		onChange(row);
		onRowChanged(row);
		onActivate(row);
		onApply(row);
		onOpen(row);
		recordOpened(row);
		onItemChanged(row);
		onDataChanged(row);
		onObjectChanged(row);
		applyData(row);
		saveSettings(row);
		submit(row);
		commit(row);
		save(row);
		onAccept(row);
		onUpdate(row);
		publishHealth(row);
		handleResult(row);
		onRefresh(row);
		onRowLoaded(row);
	}

	private void fireDetail(Composite parent, TObject row) {
		fillRow(parent, row);
		createDetail(parent, row);
		createDetails(parent, row);
		fillPanel(parent, row);
		viewDetail(parent, row);
		buildControls(parent, row);
		addRow(parent, row);
		buildFields(parent, row);
		fillDetails(parent, row);
		createEditor(parent, row);
		createWidget(parent, row);
		setupWidgets(parent, row);
		fillCell(parent, row);
		buildDetail(parent, row);
		displayPage(parent, row);
		buildDetails(parent, row);
		createContent(parent, row);
		fillLabels(parent, row);
		populate(parent, row);
		fillComposite(parent, row);
		showDetails(parent, row);
		buildCell(parent, row);
		createTabs(parent, row);
		buildForm(parent, row);
		buildTabs(parent, row);
		layoutFields(parent, row);
		paintCell(parent, row);
		decorate(parent, row);
		buildLabels(parent, row);
		onPanelCreated(parent, row);
		buildRow(parent, row);
		customizeComposite(parent, row);
		decorateRow(parent, row);
		createField(parent, row);
		buildContent(parent, row);
		buildLayout(parent, row);
		fillHeader(parent, row);
		populateRow(parent, row);
	}

	private void fireDispose() {
		onClose();
		onDispose();
		onDetach();
		dispose();
	}

	protected void init() {
	}

	protected void initControls() {
	}

	protected void buildControls() {
	}

	protected void createControls() {
	}

	protected void configure() {
	}

	protected void build() {
	}

	protected void buildUi() {
	}

	protected void initWidgets() {
	}

	protected void initPanels() {
	}

	protected void onInit() {
	}

	protected void setup() {
	}

	protected void initView() {
	}

	protected void initialize() {
	}

	protected void createWidgets() {
	}

	protected void buildWidgets() {
	}

	protected void setupListeners() {
	}

	protected void hookListeners() {
	}

	protected void bindListeners() {
	}

	protected void setupTable() {
	}

	protected void buildLayout() {
	}

	protected void onCreate() {
	}

	protected void loadValue() {
	}

	protected void initTable() {
	}

	protected void reload() {
		reload(true);
	}

	protected void prepare() {
	}

	protected void startLoading() {
	}

	protected void startLoader() {
	}

	protected void startLoad() {
	}

	protected void startRefresh() {
	}

	protected void runRefresh() {
	}

	protected void performLoad() {
	}

	protected void loadCatalogs() {
	}

	protected void loadStatistics() {
	}

	protected void loadLibraries() {
	}

	protected void loadDevClasses() {
	}

	protected void showDrives() {
	}

	protected void showNodesShort() {
	}

	protected void selectProxyNode() {
	}

	protected void refreshStats() {
	}

	protected void onRefresh() {
	}

	protected void refreshAll() {
	}

	protected void refreshData() {
	}

	protected void runSearch() {
	}

	protected void onActivate() {
	}

	protected void onShow() {
	}

	protected void onOpen() {
	}

	protected void afterCreate() {
	}

	// before the rows are read again
	protected void reset() {
	}

	protected void clear() {
	}

	protected void onReset() {
	}

	protected void resetData() {
	}

	protected void clearCache() {
	}

	protected void clearState() {
	}

	protected void clearSelection() {
	}

	protected void resetPool() {
	}

	protected void clearStats() {
	}

	protected void saveState() {
	}

	// after the rows are shown
	protected void updateSummary() {
	}

	protected void updateLabels() {
	}

	protected void afterLoad() {
	}

	protected void updateCount() {
	}

	protected void updateCounts() {
	}

	protected void updateTotals() {
	}

	protected void refreshLabels() {
	}

	protected void updateButtons() {
	}

	protected void updateActions() {
	}

	protected void updateStatusColor() {
	}

	protected void fillFields() {
	}

	protected void createTableEditor() {
	}

	protected void createTableEditors() {
	}

	protected void decorateRows() {
	}

	protected void addRowButtons() {
	}

	protected void applyChanges() {
	}

	protected void startTask() {
	}

	protected void createActions() {
	}

	protected void showDialog() {
	}

	protected void openDialog() {
	}

	protected void runAction() {
	}

	protected void runActions() {
	}

	protected void openDetails() {
	}

	protected void initData() {
	}

	protected void addButtons() {
	}

	protected void openActions() {
	}

	protected void openSetup() {
	}

	protected void openHistory() {
	}

	protected void runDialog() {
	}

	protected void showGroup() {
	}

	protected void showReport() {
	}

	protected void showResults() {
	}

	protected void openReport() {
	}

	protected void runBatch() {
	}

	protected void runEditor() {
	}

	protected void executeAction() {
	}

	protected void export() {
	}

	protected void openEditor() {
	}

	protected void openFilterDialog() {
	}

	protected void openDetailDialog() {
	}

	protected void showDetails() {
	}

	protected void runOptionalAction() {
	}

	protected void checkAvailability() {
	}

	protected void onConfirm() {
	}

	protected void onSave() {
	}

	protected void openServers() {
	}

	protected void showAdmins() {
	}

	protected void onAdd() {
	}

	protected void add() {
	}

	protected void addItem() {
	}

	protected void addRow() {
	}

	protected void create() {
	}

	protected void addAction() {
	}

	protected void onCustom() {
	}

	protected void onEdit(TObject row) {
	}

	protected void edit(TObject row) {
	}

	protected void editItem(TObject row) {
	}

	protected void editRow(TObject row) {
	}

	protected void applyEdit(TObject row) {
	}

	protected void saveObject(TObject row) {
	}

	protected void onSave(TObject row) {
	}

	protected void applyObject(TObject row) {
	}

	protected void onSelect(TObject row) {
	}

	protected void onRowSelected(TObject row) {
	}

	protected void onItemSelected(TObject row) {
	}

	protected void recordSelected(TObject row) {
	}

	protected void onLoad(TObject row) {
	}

	protected void loadData(TObject row) {
	}

	protected void onDataLoaded(TObject row) {
	}

	protected void onObjectLoaded(TObject row) {
	}

	protected void onLoaded(TObject row) {
	}

	protected void bindObject(TObject row) {
	}

	protected void itemAdded(TObject row) {
	}

	protected void onAdd(TObject row) {
	}

	protected void refresh(TObject row) {
	}

	protected void handleAction(TObject row) {
	}

	protected void confirmItem(TObject row) {
	}

	protected void apply(TObject row) {
	}

	protected void onFocus(TObject row) {
	}

	protected void onRowSaved(TObject row) {
	}

	protected void applyDateRange(TObject row) {
	}

	protected void onEntryAdded(TObject row) {
	}

	protected void onSelectionChanged(TObject row) {
	}

	protected void applyResult(TObject row) {
	}

	protected void onDelete(TObject row) {
	}

	protected void delete(TObject row) {
	}

	protected void deleteItem(TObject row) {
	}

	protected void deleteRow(TObject row) {
	}

	protected void deleteRecord(TObject row) {
	}

	protected void removeObject(TObject row) {
	}

	protected void deleteObject(TObject row) {
	}

	protected void removeItem(TObject row) {
	}

	protected void handleDelete(TObject row) {
	}

	protected void onRemove(TObject row) {
	}

	protected void itemRemoved(TObject row) {
	}

	protected void onItemRemoved(TObject row) {
	}

	protected void onRowRemoved(TObject row) {
	}

	protected void release(TObject row) {
	}

	protected void unbindObject(TObject row) {
	}

	protected void onUnload(TObject row) {
	}

	protected void onRowDeselected(TObject row) {
	}

	protected void onDeselect(TObject row) {
	}

	protected void onChange(TObject row) {
	}

	protected void onRowChanged(TObject row) {
	}

	protected void onActivate(TObject row) {
	}

	protected void onApply(TObject row) {
	}

	protected void onOpen(TObject row) {
	}

	protected void recordOpened(TObject row) {
	}

	protected void onItemChanged(TObject row) {
	}

	protected void onDataChanged(TObject row) {
	}

	protected void onObjectChanged(TObject row) {
	}

	protected void applyData(TObject row) {
	}

	protected void saveSettings(TObject row) {
	}

	protected void submit(TObject row) {
	}

	protected void commit(TObject row) {
	}

	protected void save(TObject row) {
	}

	protected void onAccept(TObject row) {
	}

	protected void onUpdate(TObject row) {
	}

	protected void publishHealth(TObject row) {
	}

	protected void handleResult(TObject row) {
	}

	protected void onRefresh(TObject row) {
	}

	protected void onRowLoaded(TObject row) {
	}

	protected void fillRow(Composite parent, TObject row) {
	}

	protected void createDetail(Composite parent, TObject row) {
	}

	protected void createDetails(Composite parent, TObject row) {
	}

	protected void fillPanel(Composite parent, TObject row) {
	}

	protected void viewDetail(Composite parent, TObject row) {
	}

	protected void buildControls(Composite parent, TObject row) {
	}

	protected void addRow(Composite parent, TObject row) {
	}

	protected void buildFields(Composite parent, TObject row) {
	}

	protected void fillDetails(Composite parent, TObject row) {
	}

	protected void createEditor(Composite parent, TObject row) {
	}

	protected void createWidget(Composite parent, TObject row) {
	}

	protected void setupWidgets(Composite parent, TObject row) {
	}

	protected void fillCell(Composite parent, TObject row) {
	}

	protected void buildDetail(Composite parent, TObject row) {
	}

	protected void displayPage(Composite parent, TObject row) {
	}

	protected void buildDetails(Composite parent, TObject row) {
	}

	protected void createContent(Composite parent, TObject row) {
	}

	protected void fillLabels(Composite parent, TObject row) {
	}

	protected void populate(Composite parent, TObject row) {
	}

	protected void fillComposite(Composite parent, TObject row) {
	}

	protected void showDetails(Composite parent, TObject row) {
	}

	protected void buildCell(Composite parent, TObject row) {
	}

	protected void createTabs(Composite parent, TObject row) {
	}

	protected void buildForm(Composite parent, TObject row) {
	}

	protected void buildTabs(Composite parent, TObject row) {
	}

	protected void layoutFields(Composite parent, TObject row) {
	}

	protected void paintCell(Composite parent, TObject row) {
	}

	protected void decorate(Composite parent, TObject row) {
	}

	protected void buildLabels(Composite parent, TObject row) {
	}

	protected void onPanelCreated(Composite parent, TObject row) {
	}

	protected void buildRow(Composite parent, TObject row) {
	}

	protected void customizeComposite(Composite parent, TObject row) {
	}

	protected void decorateRow(Composite parent, TObject row) {
	}

	protected void createField(Composite parent, TObject row) {
	}

	protected void buildContent(Composite parent, TObject row) {
	}

	protected void buildLayout(Composite parent, TObject row) {
	}

	protected void fillHeader(Composite parent, TObject row) {
	}

	protected void populateRow(Composite parent, TObject row) {
	}

	protected void dispose() {
	}

	protected void onClose() {
	}

	protected void onDispose() {
	}

	protected void onDetach() {
	}

	@Override
	protected TResult getResult() {
		return loadResult();
	}

	protected TResult loadResult() {
		return fetchResult();
	}

	protected TResult fetchResult() {
		return buildResult();
	}

	protected TResult buildResult() {
		return loadResults();
	}

	protected TResult loadResults() {
		return getResultType();
	}

	protected TResult getResultType() {
		return load();
	}

	protected TResult load() {
		return execute();
	}

	protected TResult execute() {
		return buildTable();
	}

	protected TResult buildTable() {
		return query();
	}

	protected TResult query() {
		return loadRecords();
	}

	protected TResult loadRecords() {
		return computeResult();
	}

	protected TResult computeResult() {
		return search();
	}

	protected TResult search() {
		return queryResult();
	}

	protected TResult queryResult() {
		return fetch();
	}

	protected TResult fetch() {
		return getData();
	}

	public TResult getData() {
		if (loadData() instanceof TResult r) {
			return r;
		}
		return spec != null && spec.data != null ? spec.data : rows;
	}

	protected Object loadData() {
		return null;
	}

	protected boolean accept(TObject row) {
		return isValid(row);
	}

	protected boolean isValid(TObject row) {
		return isEditable(row);
	}

	protected boolean isEditable(TObject row) {
		return accepts(row);
	}

	protected boolean accepts(TObject row) {
		return matches(row);
	}

	protected boolean matches(TObject row) {
		return isRowEnabled(row);
	}

	protected boolean isRowEnabled(TObject row) {
		return canSelect(row);
	}

	protected boolean canSelect(TObject row) {
		return isApplicable(row);
	}

	protected boolean isApplicable(TObject row) {
		return isEnabled(row);
	}

	protected boolean isEnabled(TObject row) {
		return matchesFilter(row);
	}

	protected boolean matchesFilter(TObject row) {
		return isSelectable(row);
	}

	protected boolean isSelectable(TObject row) {
		return hasRequiredFields(row);
	}

	protected boolean hasRequiredFields(TObject row) {
		return isVisible(row);
	}

	protected boolean isVisible(TObject row) {
		return matchesSearch(row);
	}

	protected boolean matchesSearch(TObject row) {
		return checkRequired(row);
	}

	protected boolean checkRequired(TObject row) {
		return canEdit(row);
	}

	protected boolean canEdit(TObject row) {
		return shouldShow(row);
	}

	protected boolean shouldShow(TObject row) {
		return hasAnyField(row);
	}

	protected boolean hasAnyField(TObject row) {
		return canSave(row);
	}

	protected boolean canSave(TObject row) {
		return checkFields(row);
	}

	protected boolean checkFields(TObject row) {
		return isEnabledFor(row);
	}

	protected boolean isEnabledFor(TObject row) {
		return acceptRow(row);
	}

	protected boolean acceptRow(TObject row) {
		return isHidden(row);
	}

	protected boolean isHidden(TObject row) {
		return validate(row);
	}

	protected boolean validate(TObject row) {
		return matchesAny(row, searchKeys);
	}

	protected String formatValue(TObject row, String key) {
		return getText(row, key);
	}

	protected String getText(TObject row, String key) {
		return getColumnText(row, key);
	}

	protected String getColumnText(TObject row, String key) {
		return getCellText(row, key);
	}

	protected String getCellText(TObject row, String key) {
		return getValue(row, key);
	}

	protected String getValue(TObject row, String key) {
		return lookupValue(row, key);
	}

	protected String lookupValue(TObject row, String key) {
		return formatField(row, key);
	}

	protected String formatField(TObject row, String key) {
		return resolveValue(row, key);
	}

	protected String resolveValue(TObject row, String key) {
		return describe(row, key);
	}

	protected String describe(TObject row, String key) {
		return getLabel(row, key);
	}

	protected String getLabel(TObject row, String key) {
		return readField(row, key);
	}

	protected String readField(TObject row, String key) {
		return getDisplayValue(row, key);
	}

	protected String getDisplayValue(TObject row, String key) {
		return getDisplayText(row, key);
	}

	protected String getDisplayText(TObject row, String key) {
		return formatCell(row, key);
	}

	protected String formatCell(TObject row, String key) {
		return cellText(row, key);
	}

	protected String cellText(TObject row, String key) {
		return row.get(key);
	}

	protected Color getForeground(TObject row, String key) {
		return colorFor(row, key);
	}

	protected Color colorFor(TObject row, String key) {
		return getColor(row, key);
	}

	protected Color getColor(TObject row, String key) {
		return getCellColor(row, key);
	}

	protected Color getCellColor(TObject row, String key) {
		return colorOf(row, key);
	}

	protected Color colorOf(TObject row, String key) {
		return getDisplayColor(row, key);
	}

	protected Color getDisplayColor(TObject row, String key) {
		return flagColor(row, key);
	}

	protected Color flagColor(TObject row, String key) {
		return foregroundColor(row, key);
	}

	protected Color foregroundColor(TObject row, String key) {
		return getWarningColor(row, key);
	}

	protected Color getWarningColor(TObject row, String key) {
		return getColorForKey(row, key);
	}

	protected Color getColorForKey(TObject row, String key) {
		return getForegroundColor(row, key);
	}

	protected Color getForegroundColor(TObject row, String key) {
		return getColumnColor(row, key);
	}

	protected Color getColumnColor(TObject row, String key) {
		return getCellForeground(row, key);
	}

	protected Color getCellForeground(TObject row, String key) {
		return null;
	}

	protected Color getBackground(TObject row, String key) {
		return rowColor(row, key);
	}

	protected Color rowColor(TObject row, String key) {
		return getHighlightColor(row, key);
	}

	protected Color getHighlightColor(TObject row, String key) {
		return getColorFor(row, key);
	}

	protected Color getColorFor(TObject row, String key) {
		return getBackgroundColor(row, key);
	}

	protected Color getBackgroundColor(TObject row, String key) {
		return getCellBackground(row, key);
	}

	protected Color getCellBackground(TObject row, String key) {
		return null;
	}

	protected Font getFont(TObject row, String key) {
		return fontFor(row, key);
	}

	protected Font fontFor(TObject row, String key) {
		return getFontFor(row, key);
	}

	protected Font getFontFor(TObject row, String key) {
		return null;
	}

	public TObject getSettings() {
		return getRecord();
	}

	protected TObject getRecord() {
		return createRecord();
	}

	protected TObject createRecord() {
		return createTemplate();
	}

	protected TObject createTemplate() {
		return getObject();
	}

	protected TObject getObject() {
		return createObject();
	}

	protected TObject createObject() {
		return createEmpty();
	}

	protected TObject createEmpty() {
		return loadTarget();
	}

	protected TObject loadTarget() {
		return getSelection();
	}

	protected TObject getSelection() {
		return loadRootObject();
	}

	protected TObject loadRootObject() {
		return createData();
	}

	protected TObject createData() {
		return loadObject();
	}

	protected TObject loadObject() {
		return getDefaultObject();
	}

	protected TObject getDefaultObject() {
		return loadDefaultObject();
	}

	protected TObject loadDefaultObject() {
		return getTemplate();
	}

	protected TObject getTemplate() {
		return getItem();
	}

	protected TObject getItem() {
		return currentObject();
	}

	protected TObject currentObject() {
		return getTarget();
	}

	protected TObject getTarget() {
		return newRow();
	}

	protected TObject newRow() {
		return loadData() instanceof TObject o ? o : new TObject();
	}
}
