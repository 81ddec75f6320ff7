package unnamed;

import chart.apex.ApexColumn;
import chart.apex.ApexLine;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.ComboField;
import shop.DateTimePicker;
import shop.WidgetFactory;
import shop.AbstractResultDialog;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class ChartPanel {
	private ComboField selector;
	private final TResult options = new TResult();
	private final ArrayList<String> categories = new ArrayList<>();
	private final ArrayList<String> types = new ArrayList<>();
	private final ArrayList<String> periods = new ArrayList<>();
	final TObject config;
	private Composite chartHost, contentArea;
	private final int selectorWidth = 180;
	private static final String[] STRINGS;

	static {
		// Entries are XOR-masked; after each entry follows the length of the next one
		String[] table = new String[52];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\u0016';
		int position = -1;
		int key = 68;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 95;
					break;
				case 2:
					mask = 93;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 64;
					break;
				case 5:
					mask = 108;
					break;
				default:
					mask = 28;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = '\u0006';
			position = -1;
			key = 2;
			lastBlock = true;
		}
		STRINGS = table;
	}

	public ChartPanel(TObject config) {
		this.config = config;

		this.categories.addAll(app.Startup.monitor.listByType(config.getInt(STRINGS[24]), 6).getValues(STRINGS[13]));
		ResourceChartPanel.getCache();
		this.types.addAll(app.Startup.monitor.listByType(config.getInt(STRINGS[24]), 7).getValues(STRINGS[49]));
		this.periods.addAll(app.Startup.monitor.listById(config.getInt(STRINGS[24])).getValues(STRINGS[9]));
		options.add(new TObject().putString("", STRINGS[32]));
		options.add(new TObject().putString("", STRINGS[45]));
		options.add(new TObject().putString("", STRINGS[25]));
		options.add(new TObject().putString("", STRINGS[48]));
		options.add(new TObject().putString("", STRINGS[1]));
		if (AbstractResultDialog.getMode() != 0) {
			ResourceChartPanel.cache(new AbstractResultDialog[5]);
		}
	}

	public void build(Composite composite) {
		Composite composite1 = WidgetFactory.createFillPanel(composite, 1);

		Composite composite2 = WidgetFactory.createRow(composite1, 3);
		composite2.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		this.selector = new ComboField(composite2, STRINGS[40], options);
		this.contentArea = WidgetFactory.createRow(composite2, 1);
		WidgetFactory.setWidthHint(contentArea, 650);
		this.chartHost = WidgetFactory.createFillPanel(composite1, 1);
		selector.addComboListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(chartHost);
			WidgetFactory.clear(contentArea);
			Integer n = selector.getSelectedIndex();
			if (n == 1) buildOverview();
			if (n == 2) buildListChart();
			if (n == 3) buildTypeChart();
			if (n == 4) buildTimeChart();
			if (n == 5) buildPeriodChart();
			chartHost.layout(true);
			contentArea.layout(true);
		});
		buildOverview();
	}

	private void buildOverview() {
		Composite composite = WidgetFactory.createRow(contentArea, 5);
		DateTimePicker from = new DateTimePicker(composite, STRINGS[34], LocalDate.now().minusDays(30));
		DateTimePicker to = new DateTimePicker(composite, STRINGS[28], LocalDate.now());
		Composite leftArea = WidgetFactory.createFillPanel(chartHost, 1);
		Composite rightArea = WidgetFactory.createFillPanel(chartHost, 1);
		WidgetFactory.addButton(composite).addListener(SWT.Selection, (Listener & Serializable) event -> {
			new ChartCard(this, leftArea, "", from, to);
			leftArea.layout();
			new ChartCard(this, rightArea, "", from, to);
			rightArea.layout();
		});
		new ChartCard(this, leftArea, "", from, to);
		new ChartCard(this, rightArea, "", from, to);
	}

	private void buildListChart() {
		Composite composite = WidgetFactory.createRow(contentArea, 7);
		ComboField combo = new ComboField(composite, STRINGS[26], categories, STRINGS[3]);
		combo.setWidth(selectorWidth);
		DateTimePicker from = new DateTimePicker(composite, STRINGS[34], LocalDate.now().minusDays(30));
		DateTimePicker to = new DateTimePicker(composite, STRINGS[28], LocalDate.now());
		Composite chartArea = WidgetFactory.createFillPanel(chartHost, 1);
		WidgetFactory.addButton(composite).addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(chartArea);
			drawCategoryColumn(chartArea, from, to, combo.getSelectedText());
			chartArea.layout();
		});
		drawCategoryColumn(chartArea, from, to, combo.getSelectedText());
	}

	private void buildTypeChart() {
		Composite composite = WidgetFactory.createRow(contentArea, 7);
		ComboField combo = new ComboField(composite, STRINGS[4], types, STRINGS[3]);
		combo.setWidth(selectorWidth);
		DateTimePicker from = new DateTimePicker(composite, STRINGS[34], LocalDate.now().minusDays(30));
		DateTimePicker to = new DateTimePicker(composite, STRINGS[28], LocalDate.now());
		Composite chartArea = WidgetFactory.createFillPanel(chartHost, 1);
		WidgetFactory.addButton(composite).addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(chartArea);
			drawFilteredColumn(chartArea, from, to, combo.getSelectedText());
			chartArea.layout();
		});
		drawFilteredColumn(chartArea, from, to, combo.getSelectedText());
	}

	private void buildTimeChart() {
		Composite composite = WidgetFactory.createRow(contentArea, 5);
		Composite chartArea = WidgetFactory.createFillPanel(chartHost, 1);
		DateTimePicker from = new DateTimePicker(composite, STRINGS[34], LocalDate.now().minusDays(30));
		DateTimePicker to = new DateTimePicker(composite, STRINGS[28], LocalDate.now());
		WidgetFactory.addButton(composite).addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(chartArea);
			drawCountColumn(chartArea, from, to);
			chartArea.layout();
		});
		drawCountColumn(chartArea, from, to);
	}

	private void buildPeriodChart() {
		Composite composite = WidgetFactory.createRow(contentArea, 7);
		ComboField combo = new ComboField(composite, STRINGS[36], periods, STRINGS[3]);
		DateTimePicker from = new DateTimePicker(composite, STRINGS[22], LocalDate.now().minusDays(90));
		DateTimePicker to = new DateTimePicker(composite, STRINGS[6], LocalDate.now());
		Composite chartArea = WidgetFactory.createFillPanel(chartHost, 1);
		drawLineSeries(chartArea, combo.getSelectedText(), from, to);
		WidgetFactory.addButton(composite).addListener(SWT.Selection, (Listener & Serializable) event -> {
			WidgetFactory.clear(chartArea);
			drawLineSeries(chartArea, combo.getSelectedText(), from, to);
			chartArea.layout();
		});
	}

	private void drawCountColumn(Composite chartArea, DateTimePicker from, DateTimePicker to) {
		ApexColumn chart = new ApexColumn(chartArea);
		LocalDateTime start = from.getStartOfDay().minusHours(1);
		AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		LocalDateTime end = to.getEndOfDay().plusHours(25);
		TResult result = app.Startup.monitor.loadByType(config.getInt(STRINGS[24]), 8, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end));
		LinkedHashMap<Long, Double> byDay = new LinkedHashMap<>();
		for (TObject row : result) {
			try {
				Long key = MyShop.toEpochMillis(row.getDateTime(STRINGS[51]).withHour(0).withMinute(0).withSecond(0).withNano(0));
				double value = byDay.containsKey(key) ? byDay.get(key) + row.getDouble(STRINGS[39]) : row.getDouble(STRINGS[39]);
				byDay.put(key, value);
			} catch (DateTimeParseException ignored) {
			}
			if (cache != null) {
				break;
			}
		}
		chart.getJson().addTimeSeries(STRINGS[37], byDay);
		chart.show();
	}

	private void drawFilteredColumn(Composite chartArea, DateTimePicker from, DateTimePicker to, String category) {
		AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		ApexColumn column = new ApexColumn(chartArea);
		LocalDateTime start = from.getStartOfDay().minusHours(1);
		LocalDateTime end = to.getEndOfDay().plusHours(25);
		TResult result = category.equalsIgnoreCase(STRINGS[3]) ? app.Startup.monitor
				.loadByType(config.getInt(STRINGS[24]), 7, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end)) : app.Startup.monitor
				.loadByTypeAndName(config.getInt(STRINGS[24]), 7, category, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end));
		LinkedHashMap<Long, Double> byDay = new LinkedHashMap<>();
		for (TObject row : result) {
			try {
				Long key = MyShop.toEpochMillis(row.getDateTime(STRINGS[51]).withHour(0).withMinute(0).withSecond(0).withNano(0));
				double value = byDay.containsKey(key) ? byDay.get(key) + row.getDouble(STRINGS[39]) : row.getDouble(STRINGS[39]);
				byDay.put(key, value);
			} catch (DateTimeParseException ignored) {
			}
			if (cache != null) {
				break;
			}
		}
		column.getJson().setTitle(category, STRINGS[50]);
		column.getJson().addTimeSeries(STRINGS[47], byDay);
		column.show();
	}

	private void drawCategoryColumn(Composite chartArea, DateTimePicker from, DateTimePicker to, String category) {
		AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		ApexColumn column = new ApexColumn(chartArea);
		LocalDateTime start = from.getStartOfDay().minusHours(1);
		LocalDateTime end = to.getEndOfDay().plusHours(25);
		TResult result = category.equalsIgnoreCase(STRINGS[3]) ? app.Startup.monitor
				.loadByType(config.getInt(STRINGS[24]), 6, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end)) : app.Startup.monitor
				.loadByTypeAndName(config.getInt(STRINGS[24]), 6, category, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end));
		LinkedHashMap<Long, Double> byDay = new LinkedHashMap<>();
		for (TObject row : result) {
			try {
				Long key = MyShop.toEpochMillis(row.getDateTime(STRINGS[51]).withHour(0).withMinute(0).withSecond(0).withNano(0));
				double value = byDay.containsKey(key) ? byDay.get(key) + row.getDouble(STRINGS[39]) : row.getDouble(STRINGS[39]);
				byDay.put(key, value);
			} catch (DateTimeParseException ignored) {
			}
			if (cache != null) {
				break;
			}
		}
		column.getJson().setTitle(category, STRINGS[50]);
		column.getJson().addTimeSeries(STRINGS[5], byDay);
		column.show();
	}

	private void drawLineSeries(Composite chartArea, String system, DateTimePicker from, DateTimePicker to) {
		AbstractResultDialog[] cache = ResourceChartPanel.getCache();
		ApexLine line = new ApexLine(chartArea, STRINGS[18]);
		LocalDateTime start = from.getStartOfDay().minusHours(1);
		LocalDateTime end = to.getEndOfDay().plusHours(25);
		TResult result = system.equalsIgnoreCase(STRINGS[35]) ? app.Startup.monitor
				.loadTotals(config.getInt(STRINGS[23]), MyShop.toEpochMillis(start), MyShop.toEpochMillis(end)) : app.Startup.monitor
				.loadByName(config.getInt(STRINGS[24]), system, MyShop.toEpochMillis(start), MyShop.toEpochMillis(end));
		LinkedHashMap<Long, Double> points = new LinkedHashMap<>();
		for (TObject row : result) {
			try {
				points.put(row.getEpochMillis(STRINGS[46]), row.getRounded(STRINGS[44], 2) * 1024 * 1024);
			} catch (DateTimeParseException ignored) {
			}
			if (cache != null) {
				break;
			}
		}
		line.getJson().addTimeSeries(system, points);
		line.getJson().setTitle(STRINGS[8] + system, STRINGS[31]);
		line.show();
	}
}
