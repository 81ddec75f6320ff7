/*
 * Builds a trend-report view that keeps five groups of monitor records for one server. The
 * constructor loads the records with their combo labels and prepares five menu entries.
 * createContents then lays out a tab selector, a left control pane and a right chart pane. Picking
 * an entry empties both panes and calls one of five builders. Each builder adds a record combo,
 * two date pickers and a button on the left and draws a MemoryTrendChart on the right. The lists
 * are filled once in the constructor and only read afterwards. Fixed keys and captions are looked
 * up by index in the static strings table, which is filled before any instance exists.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.DateTimePicker;

import tobject.TObject;
import tobject.TResult;

public class ReportTabs {
	/**
	 * Supplies the server id read once in the constructor; package-visible rather than private.
	 */
	final TObject owner;
	/**
	 * Created in createContents, so it is null until then; its selected id decides which builder
	 * fills the panes.
	 */
	private shop.ComboField tabs;
	/**
	 * Holds the five entries added by the constructor, handed to the tab selector as its items.
	 */
	private final TResult menuItems;
	/**
	 * Each label list starts with the shared placeholder strings[25], then one caption per record,
	 * so label index n matches record index n - 1.
	 */
	private final ArrayList<String> typeOneLabels;
	private final ArrayList<String> typeTwoLabels;
	private final ArrayList<String> typeThreeLabels;
	private final ArrayList<String> typeFourLabels;
	private final ArrayList<String> typeFiveLabels;
	/**
	 * Holds the records of one type in the same order as their labels, passed whole to every
	 * MemoryTrendChart of that type.
	 */
	private final TResult typeThreeRecords;
	private final TResult typeOneRecords;
	private final TResult typeTwoRecords;
	private final TResult typeFourRecords;
	private final TResult typeFiveRecords;
	/**
	 * Both panes are emptied on every tab change before a builder adds new children.
	 */
	private Composite rightPane;
	private Composite leftPane;
	/**
	 * Width applied to every record combo.
	 */
	private final int listWidth;
	/**
	 * Shared by all instances and indexed directly, so entries must stay in their decoded order.
	 */
	private static final String[] strings;

	static {
		// Strings are stored XOR-encoded in two blocks; after the first chunk,
		// every chunk is preceded by a character holding its length.
		String[] list = new String[38];
		int count = 0;
		String input = "";
		int inputLength = input.length();
		char chunkLength = ' ';
		// The salt is XORed with the per-position mask, so one mask table yields different keys
		// for the two blocks.
		int salt = 108;
		boolean lastBlock = false;
		int pos = -1;
		// Each pass decodes one chunk into the next slot of list; pos is pre-incremented so it
		// steps over the length character that precedes each later chunk.
		while (true) {
			pos++;
			char[] chars = input.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				// The mask repeats every seven characters, so positions 0, 7 and 14 share one
				// mask.
				switch (i % 7) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 21;
					break;
				case 3:
					mask = 32;
					break;
				case 4:
					mask = 103;
					break;
				case 5:
					mask = 119;
					break;
				default:
					mask = 116;
					break;
				}
				chars[i] = (char) (chars[i] ^ (salt ^ mask));
				i++;
			} while (i < chars.length);
			String decoded = new String(chars).intern();
			list[count++] = decoded;
			// If input remains, the character at pos gives the next chunk's length; otherwise
			// switch to the second block, or stop once it is done.
			if ((pos += chunkLength) < inputLength) {
				chunkLength = input.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// The second block's first chunk length is set here as 0x16, not read from input, and
			// its salt becomes 36.
			input = "";
			inputLength = input.length();
			chunkLength = '\u0016';
			salt = 36;
			lastBlock = true;
			pos = -1;
		}
		strings = list;
	}

	/**
	 * Loads the records for the owner's server, then adds the menu entries; createContents relies
	 * on both being ready.
	 */
	public ReportTabs(final TObject owner) {
		shop.AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		typeOneLabels = new ArrayList<String>();
		typeTwoLabels = new ArrayList<String>();
		typeThreeLabels = new ArrayList<String>();
		typeFourLabels = new ArrayList<String>();
		typeFiveLabels = new ArrayList<String>();
		menuItems = new TResult();
		typeThreeRecords = new TResult();
		typeOneRecords = new TResult();
		typeTwoRecords = new TResult();
		typeFourRecords = new TResult();
		typeFiveRecords = new TResult();
		listWidth = 180;
		this.owner = owner;
		loadRecords(owner.getInt(strings[22]));
		// The first entry uses keys strings[1] and strings[3]; the other four share keys
		// strings[7] and strings[21] and differ only in caption.
		menuItems.add(new TObject().put(strings[1], "").put(strings[3], strings[34]));
		menuItems.add(new TObject().put(strings[7], "").put(strings[21], strings[4]));
		menuItems.add(new TObject().put(strings[7], "").put(strings[21], strings[18]));
		menuItems.add(new TObject().put(strings[7], "").put(strings[21], strings[9]));
		menuItems.add(new TObject().put(strings[7], "").put(strings[21], strings[11]));
		if (cache != null) {
			int mode = shop.AbstractResultDialog.getMode();
			mode++;
			shop.AbstractResultDialog.setMode(mode);
		}
	}

	/**
	 * Resets every label list to the placeholder alone, then for types 3, 1, 2, 4 and 5 appends
	 * one caption and one record per item from monitor.listRecords(server, type); type 3 reads its
	 * caption under strings[17], the others under strings[30].
	 */
	private void loadRecords(Integer server) {
		typeThreeLabels.clear();
		shop.AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		typeThreeLabels.add(strings[25]);
		typeOneLabels.clear();
		typeOneLabels.add(strings[25]);
		typeTwoLabels.clear();
		typeTwoLabels.add(strings[25]);
		typeFourLabels.clear();
		typeFourLabels.add(strings[25]);
		typeFiveLabels.clear();
		typeFiveLabels.add(strings[25]);

		for (TObject record : app.Startup.monitor.listRecords(server, 3)) {
			typeThreeLabels.add(record.get(strings[17]));
			typeThreeRecords.add(record);
			if (cache != null) {
				break;
			}
		}// end for
		for (TObject record : app.Startup.monitor.listRecords(server, 1)) {
			typeOneLabels.add(record.get(strings[30]));
			typeOneRecords.add(record);
			if (cache != null) {
				break;
			}
		}// end for
		for (TObject record : app.Startup.monitor.listRecords(server, 2)) {
			typeTwoLabels.add(record.get(strings[30]));
			typeTwoRecords.add(record);
			if (cache != null) {
				break;
			}
		}// end for
		for (TObject record : app.Startup.monitor.listRecords(server, 4)) {
			typeFourLabels.add(record.get(strings[30]));
			typeFourRecords.add(record);
			if (cache != null) {
				break;
			}
		}// end for
		for (TObject record : app.Startup.monitor.listRecords(server, 5)) {
			typeFiveLabels.add(record.get(strings[30]));
			typeFiveRecords.add(record);
			if (cache != null) {
				break;
			}
		}// end for
	}// end method

	/**
	 * The layout is a one-column container with a centred three-column row (tab combo plus left
	 * pane) above a right pane that fills the rest; tab one is built at the end so the view is not
	 * empty before any selection.
	 */
	public void createContents(Composite parent) {
		Composite container = shop.WidgetFactory.createGridPanel(parent, 1);
		Composite topContainer = shop.WidgetFactory.createComposite(container, 3);
		topContainer.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		tabs = new shop.ComboField(topContainer, strings[23], menuItems);
		leftPane = shop.WidgetFactory.createComposite(topContainer, 1);
		leftPane.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		rightPane = shop.WidgetFactory.createComposite(container, 1);
		rightPane.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The intersection cast makes the lambda Serializable as well as a Listener; clearing both
		// panes first keeps old controls and charts from stacking, and an id outside 1 to 5 leaves
		// both panes empty.
		tabs.addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(rightPane);
			shop.WidgetFactory.clearChildren(leftPane);
			Integer tabIndex = tabs.getSelectedId();
			if (tabIndex == 1) {
				buildTypeOneTab();
			}
			if (tabIndex == 2) {
				buildTypeTwoTab();
			}
			if (tabIndex == 3) {
				buildTypeThreeTab();
			}
			if (tabIndex == 4) {
				buildTypeFourTab();
			}
			if (tabIndex == 5) {
				buildTypeFiveTab();
			}
			// Relayout is needed because children were replaced after the panes were first laid
			// out.
			rightPane.layout(true);
			leftPane.layout(true);
		});
		buildTypeOneTab();
	}// method

	/**
	 * Unlike the other builders, this one sets no visible item count and no preselection; its
	 * default range runs from 14 days ago to today.
	 */
	private void buildTypeThreeTab() {
		Composite detailLabels = shop.WidgetFactory.createComposite(leftPane, 7);
		detailLabels.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		shop.ComboField panelList = new shop.ComboField(detailLabels, strings[33], typeThreeLabels, strings[25]);
		panelList.setWidth(listWidth);
		Composite drawableArea = shop.WidgetFactory.createGridPanel(rightPane, 1);

		DateTimePicker dateLeft = new DateTimePicker(detailLabels, strings[29],
				LocalDate.now().minusDays(14));
		DateTimePicker dateRight = new DateTimePicker(detailLabels, strings[27],
				LocalDate.now());

		// The button empties drawableArea, builds a fresh chart from the current combo value and
		// pickers, and relayouts; the call after it draws the first chart at once.
		shop.WidgetFactory.createButton(detailLabels).addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(drawableArea);
			new MemoryTrendChart(this, drawableArea, 3, typeThreeRecords, dateLeft, dateRight, panelList.getValue());
			drawableArea.layout();
		});
		new MemoryTrendChart(this, drawableArea, 3, typeThreeRecords, dateLeft, dateRight, panelList.getValue());
	}// end method

	/**
	 * Builds the type-1 controls and chart, defaulting to a one-day range from yesterday to today.
	 */
	private void buildTypeOneTab() {

		Composite detailLabels = shop.WidgetFactory.createComposite(leftPane, 7);
		detailLabels.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final shop.ComboField panelList = new shop.ComboField(detailLabels, strings[33], typeOneLabels, strings[25]);
		try {
			panelList.setWidth(listWidth);
			// The drop-down shows at most 15 rows; with 16 or more labels, that is at least 15
			// records, index 1, the first real record, is preselected instead of the placeholder.
			panelList.getCombo().setVisibleItemCount(15);
			if (typeOneLabels.size() > 15) {
				panelList.select(1);
			}// end if
		} catch (IllegalArgumentException wa) {
			// unwrap hands back its argument, so the same exception is rethrown unchanged.
			throw unwrap(wa);
		}// end try

		final DateTimePicker dateLeft = new DateTimePicker(detailLabels, strings[29],
				java.time.LocalDate.now().minusDays(1));

		final DateTimePicker dateRight = new DateTimePicker(detailLabels, strings[27],
				java.time.LocalDate.now());

		final Composite drawableArea = shop.WidgetFactory.createGridPanel(rightPane, 1);
		shop.WidgetFactory.createButton(detailLabels).addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(drawableArea);
			new MemoryTrendChart(this, drawableArea, 1, typeOneRecords, dateLeft, dateRight, panelList.getValue());
			drawableArea.layout();
		});
		new MemoryTrendChart(this, drawableArea, 1, typeOneRecords, dateLeft, dateRight, panelList.getValue());
	}// end method

	/**
	 * Same steps as the type-1 builder, applied to the type-2 labels and records with a one-day
	 * default range.
	 */
	private void buildTypeTwoTab() {
		Composite detailLabels = shop.WidgetFactory.createComposite(leftPane, 7);
		detailLabels.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final shop.ComboField panels = new shop.ComboField(detailLabels, strings[33], typeTwoLabels, strings[25]);
		try {
			panels.setWidth(listWidth);
			panels.getCombo().setVisibleItemCount(15);
			if (typeTwoLabels.size() > 15) {
				panels.select(1);
			}// end if
		} catch (IllegalArgumentException wa) {
			throw unwrap(wa);
		}// end try
		final DateTimePicker dateLeft = new DateTimePicker(detailLabels, strings[29],
				java.time.LocalDate.now().minusDays(1));
		final DateTimePicker dateRight = new DateTimePicker(detailLabels, strings[27],
				java.time.LocalDate.now());
		final Composite drawableArea = shop.WidgetFactory.createGridPanel(rightPane, 1);
		shop.WidgetFactory.createButton(detailLabels).addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(drawableArea);
			new MemoryTrendChart(this, drawableArea, 2, typeTwoRecords, dateLeft, dateRight, panels.getValue());
			drawableArea.layout();
		});
		new MemoryTrendChart(this, drawableArea, 2, typeTwoRecords, dateLeft, dateRight, panels.getValue());
	}// end method

	/**
	 * Type four uses its own captions (strings[8], strings[10], strings[26], strings[16]) and a
	 * ten-day default range, from today minus 10 days to today.
	 */
	private void buildTypeFourTab() {
		Composite detailLabels = shop.WidgetFactory.createComposite(leftPane, 7);
		detailLabels.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final shop.ComboField panels = new shop.ComboField(detailLabels, strings[8], typeFourLabels, strings[10]);
		try {
			panels.setWidth(listWidth);
			panels.getCombo().setVisibleItemCount(15);
			if (typeFourLabels.size() > 15) {
				panels.select(1);
			}
		} catch (IllegalArgumentException wa) {
			throw unwrap(wa);
		}
		final DateTimePicker dateLeft = new DateTimePicker(detailLabels, strings[26],
				java.time.LocalDate.now().minusDays(10));

		final DateTimePicker dateRight = new DateTimePicker(detailLabels, strings[16],
				java.time.LocalDate.now());

		final Composite drawableArea = shop.WidgetFactory.createGridPanel(rightPane, 1);
		shop.WidgetFactory.createButton(detailLabels).addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(drawableArea);
			new MemoryTrendChart(this, drawableArea, 4, typeFourRecords, dateLeft, dateRight, panels.getValue());
			drawableArea.layout();
		});
		new MemoryTrendChart(this, drawableArea, 4, typeFourRecords, dateLeft, dateRight, panels.getValue());
	}// end method

	/**
	 * Shares the type-1 captions but opens on a ten-day range.
	 */
	private void buildTypeFiveTab() {
		Composite detailLabels = shop.WidgetFactory.createComposite(leftPane, 7);
		detailLabels.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final shop.ComboField panels = new shop.ComboField(detailLabels, strings[33], typeFiveLabels, strings[25]);
		try {
			panels.setWidth(listWidth);
			panels.getCombo().setVisibleItemCount(15);
			if (typeFiveLabels.size() > 15) {
				panels.select(1);
			}
		} catch (IllegalArgumentException wa) {
			throw unwrap(wa);
		}
		final DateTimePicker dateLeft = new DateTimePicker(detailLabels, strings[29],
				java.time.LocalDate.now().minusDays(10));

		final DateTimePicker dateRight = new DateTimePicker(detailLabels, strings[27],
				java.time.LocalDate.now());
		final Composite drawableArea = shop.WidgetFactory.createGridPanel(rightPane, 1);
		shop.WidgetFactory.createButton(detailLabels).addListener(SWT.Selection, (Listener & Serializable) event -> {
			shop.WidgetFactory.clearChildren(drawableArea);
			new MemoryTrendChart(this, drawableArea, 5, typeFiveRecords, dateLeft, dateRight, panels.getValue());
			drawableArea.layout();
		});
		new MemoryTrendChart(this, drawableArea, 5, typeFiveRecords, dateLeft, dateRight, panels.getValue());
	}// end method

	/**
	 * Returns the given exception itself, so callers throw the original.
	 */
	private static IllegalArgumentException unwrap(IllegalArgumentException cause) {
		return cause;
	}
}// end class
