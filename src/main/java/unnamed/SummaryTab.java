package unnamed;

import chart.apex.ApexDonut;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.ColorPalette;
import shop.CounterLabel;
import shop.EventType;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.ProgressRow;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

public class SummaryTab
{
	private final TResult outcomeResults = new TResult();
	private final TResult reasonResults = new TResult();
	private final TResult tagResults = new TResult();
	private int totalDuration;
	private int totalWait;
	private Integer totalCount;
	private Integer recordTotal;
	private Double totalBytesIn;
	private Double totalBytesOut;
	private Double sumBytesA1;
	private Double sumBytesA2;
	private Double sumBytesB1;
	private Double sumBytesB2;
	private Double usedTotal;
	private Double grandTotal;
	private Double sumBytesA;
	private Double sumBytesB;
	private Double sumValueA;
	private Double sumValueB;
	private Double sumStorage;
	private Double sumValueC;
	private Double sumScore;
	private int rowCount;
	private Long errorCount;
	private Integer totalHits;
	private Integer totalMisses;
	private Integer totalRetries;
	Composite content;
	private final int TIMEOUT_MS = 300000;

	public void buildTab(Composite parent)
	{
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(Session.translate(strings[0]) + strings[62]);
		item.setControl(createPage(tabFolder));
	}

	public Composite createPage(TabFolder tabFolder)
	{
		ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		loadData();
		content = WidgetFactory.createComposite(scrolledComposite, 1);
		scrolledComposite.setContent(content);
		content.setBackground(ColorPalette.LIGHTGRAY.getColor());
		buildSummary();
		startLoader();
		scrolledComposite.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return scrolledComposite;
	}

	public void buildSummary()
	{
		WidgetFactory.clearChildren(content);
		Composite top = WidgetFactory.createComposite(content, 3);
		top.setBackground(ColorPalette.LIGHTGRAY.getColor());
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		top.setLayout(WidgetFactory.createGridLayout(3, 5, 5, 5, 5, true));
		Composite bottom = WidgetFactory.createPanel(content, 3);
		bottom.setLayoutData(new GridData(GridData.FILL_BOTH));
		boolean advanced = RuntimeFlags.isActive();
		bottom.setBackground(ColorPalette.LIGHTGRAY.getColor());
		bottom.setLayout(WidgetFactory.createGridLayout(3, 5, 5, 5, 5, true));
		
		CounterLabel counts = new CounterLabel(top, strings[88], 1);
		CounterLabel totals = new CounterLabel(top, strings[40], 1);
		CounterLabel status = new CounterLabel(top, strings[51], 1);
		CounterLabel events = new CounterLabel(bottom, strings[34], 1);
		CounterLabel amounts = new CounterLabel(bottom, strings[4], 1);
		CounterLabel summary = new CounterLabel(bottom, strings[2], 1);
		fillCounts(counts.body);
		fillTotals(totals.body);
		fillStatus(status.body);
		showEventChart(events.body);
		fillAmounts(amounts.body);
		showSummaryChart(summary.body);
		int cols = Session.getInstance().isTablet() ? 1 : 3;
		WidgetFactory.setSpan(counts.body, cols);
		WidgetFactory.setSpan(totals.body, cols);
		WidgetFactory.setSpan(status.body, cols);
		WidgetFactory.setSpan(amounts.body, cols + 2);
		content.layout(true);
		if(advanced)
			AbstractResultDialog.setMode(AbstractResultDialog.getFlagCode() + 1);
	}

	TResult rows;

	private void startLoader()
	{
		new LoaderThread(this, strings[65], TIMEOUT_MS, TIMEOUT_MS).start();
	}

	private Integer readCount(ReportInfo report) throws ServiceException
	{
		TObject counter = report.loadDetails();
		return counter.isBlank(strings[75]) ? 0 : counter.getInt(strings[90]);
	}

	private Integer readTotal(ReportInfo report)
	{
		TObject record = Startup.monitor.fetch(report.getId(), 11);
		return !record.isEmpty() ? record.getInt(strings[6]) : 0;
	}

	private Double sumField(TResult tResult, String nameInfo)
	{
		TObject attrs = tResult.searchObj(strings[14], nameInfo);
		return attrs.isEmpty() ? 0d : attrs.getDouble(strings[25]);
	}

	void loadData()
	{
		outcomeResults.reset();
		reasonResults.reset();
		tagResults.reset();
		totalDuration = 0;
		totalWait = 0;
		totalCount = 0;
		boolean advanced = RuntimeFlags.isActive();
		recordTotal = 0;
		sumBytesA1 = 0d;
		sumBytesA2 = 0d;
		sumBytesB1 = 0d;
		sumBytesB2 = 0d;
		usedTotal = 0d;
		grandTotal = 0d;
		sumBytesA = 0d;
		sumBytesB = 0d;
		totalBytesIn = 0d;
		totalBytesOut = 0d;
		sumValueA = 0d;
		sumValueB = 0d;
		sumValueC = 0d;
		sumStorage = 0d;
		totalRetries = 0;
		totalHits = 0;
		totalMisses = 0;
		sumScore = 0d;
		rows = Startup.servers.clone();
		rows.filterRows(row -> !row.getBool(strings[26]));
		rowCount = rows.getCount();
		errorCount = rows.asStream().filter(row->!row.getBool(strings[77])).count();
		for(TObject row : rows)
		{
			if(row.getBool(strings[57]) && row.getBool(strings[18]))
			{
				TObject genFirst = row.getResult(strings[8]).first();
				if(!genFirst.isEmpty())
				{
					if(!genFirst.isBlank(strings[59]))
						usedTotal += genFirst.getDouble(strings[21]);
					if(!genFirst.isBlank(strings[69]))
						grandTotal += genFirst.getDouble(strings[33]);
				}
				// a row whose report cannot be read is skipped from here on
				try
				{
					ReportInfo reportInfo = new ReportInfo(row);
					outcomeResults.append(reportInfo.getOutcomes(true));
					reasonResults.append(reportInfo.getReasons(true));
					totalDuration += row.isBlank(strings[45]) ? reportInfo.computeDuration() : row.getInt(strings[35]);
					totalWait += row.isBlank(strings[46]) ? reportInfo.computeWait() : row.getInt(strings[39]);
					totalCount += readCount(reportInfo);
					recordTotal += readTotal(reportInfo);
					TResult dataQuota = row.getResult(strings[72]);
					if(!dataQuota.hasNoRows())
					{
						sumBytesA1 += sumField(dataQuota, strings[44]);
						sumBytesA2 += sumField(dataQuota, strings[67]);
						sumBytesB1 += sumField(dataQuota, strings[78]);
						sumBytesB2 += sumField(dataQuota, strings[74]);
						sumBytesA += sumField(dataQuota, strings[81]) + sumField(dataQuota, strings[86]);
						sumBytesB += sumField(dataQuota, strings[91]) + sumField(dataQuota, strings[41]);
					}
					bytes:
					{
						if(row.isBlank(strings[11]))
						{
							TObject stats = reportInfo.getStats();
							if(!row.isBlank(strings[38]))
								totalBytesIn += stats.getLong(strings[38]);
							if(!row.isBlank(strings[37]))
								totalBytesOut += stats.getLong(strings[71]);
							if(!advanced)
								break bytes;
						}
						totalBytesIn += row.getLong(strings[38]);
						totalBytesOut += row.getLong(strings[71]);
					}
					sumValueA += reportInfo.getMainVolume();
					sumValueB += reportInfo.getExtraVolume();
					sumValueC += reportInfo.getOtherVolume();
					try
					{
						totalRetries += reportInfo.countRetries(true);
					}
					catch(NumberFormatException | ServiceException ignored){}
					totalHits += reportInfo.getHits();
					totalMisses += reportInfo.getMisses();
					tagResults.append(reportInfo.getTags());
					sumScore += row.getDouble(strings[9]);
					TObject storage = reportInfo.getStorage();
					if (!storage.isEmpty() && !storage.isBlank(strings[12]))
						sumStorage += storage.getDouble(strings[12]);
				}
				catch(ServiceException ignored){}
			}
			if (advanced) break;
		}
	}

	private void fillCounts(Composite parent)
	{
		Composite center = WidgetFactory.createComposite(parent, 2);
		CounterLabel.addRow(center, strings[79], String.valueOf(totalDuration));
		CounterLabel.addRow(center, strings[32], String.valueOf(totalWait));
		CounterLabel.addRow(center, strings[64], Startup.numberFormat.format(totalCount));
		CounterLabel.addRow(center, strings[50], Startup.numberFormat.format(recordTotal));
		CounterLabel.addRow(center, strings[23], String.valueOf(totalHits));
		CounterLabel.addRow(center, strings[89], String.valueOf(totalMisses));
		CounterLabel.addRow(center, strings[24], String.valueOf(totalRetries));
	}

	private void fillTotals(Composite parent)
	{
		Composite center = WidgetFactory.createComposite(parent, 2);
		CounterLabel.addRow(center, strings[76], String.valueOf(rowCount));
		String optionText = strings[49];
		if(errorCount > 0)
			optionText = errorCount + strings[13];
		if(rowCount == 0)
			optionText = "";
		FieldEditor editor = CounterLabel.addRow(center, strings[63], optionText);
		editor.getTextWidget().setForeground(errorCount > 0 ? ColorPalette.RED.getColor() : ColorPalette.DARKGREEN.getColor());
		
		CounterLabel.addRow(center, strings[7], Formatter.formatSize(sumValueA, Formatter.MB).trim());
		CounterLabel.addRow(center, strings[30], sumValueB == 0 ? strings[27] : Formatter.formatSize(sumValueB, Formatter.MB).trim());
		CounterLabel.addRow(center, strings[54], sumValueC == 0 ? strings[22] : Formatter.formatSize(sumValueC, Formatter.MB).trim());
		CounterLabel.addRow(center, strings[58], sumStorage == 0 ? strings[22] : Formatter.formatSize(sumStorage, Formatter.MB).trim());
		CounterLabel.addRow(center, strings[55], Formatter.formatSize(totalBytesIn, Formatter.MB).trim());
		CounterLabel.addRow(center, strings[73], Formatter.formatSize(totalBytesOut, Formatter.MB).trim());

	}
	
	private void fillStatus(Composite parent)
	{
		Composite center = WidgetFactory.createComposite(parent, 2);
		LinkedHashMap<String, Long> tagsMap = new LinkedHashMap<>();
		tagsMap.put(strings[82], 0L);
		boolean advanced = RuntimeFlags.isActive();
		tagsMap.put(strings[70], 0L);
		tagsMap.put(strings[36], 0L);
		for(String tag : tagResults.distinctValues(strings[60]))
		{
			long count = tagResults.asStream().filter(object->object.hasAnyValue(strings[53], new String[]{tag})).mapToInt(object->object.getInt(strings[20])).sum();
			if(tag.equalsIgnoreCase(strings[84]))
				tagsMap.replace(strings[82], count);
			if(tag.equalsIgnoreCase(strings[28]))
				tagsMap.replace(strings[70], count);
			if(tag.equalsIgnoreCase(strings[56]))
				tagsMap.replace(strings[36], count);
			if(advanced)
				break;
		}
		for(Map.Entry<String, Long> en : tagsMap.entrySet())
		{
			CounterLabel.addRow(center, en.getKey(), String.valueOf(en.getValue()));
			if(advanced)
				break;
		}
		CounterLabel.addRow(center, strings[31], Formatter.formatTotal(sumScore, Formatter.TB)).getLabel().setToolTipText(strings[43]);
	}

	private void fillAmounts(Composite parent)
	{
		Composite center = WidgetFactory.createComposite(parent, 1);
		center.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		Composite top = WidgetFactory.createComposite(center, 2);
		top.setLayoutData(new GridData(SWT.CENTER, SWT.NONE, true, false));
		new LabelBuilder(top, strings[48]).bold();
		new LabelBuilder(top, Formatter.formatSize(sumBytesA, Formatter.B));
		Composite line1 = WidgetFactory.createComposite(center, 2);
		line1.setLayoutData(new GridData(SWT.CENTER, SWT.NONE, true, false));
		line1.setLayout(WidgetFactory.createGridLayout(2, 0, 0, 100, 0, true));
		new LabelBuilder(line1, strings[1]).bold().getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		new LabelBuilder(line1, strings[47]).bold().getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		new LabelBuilder(line1, Formatter.formatSize(sumBytesA1, Formatter.B)).getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		new LabelBuilder(line1, Formatter.formatSize(sumBytesA2, Formatter.B)).getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		WidgetFactory.addGap(center, 1, 40);
		Composite top1 = WidgetFactory.createComposite(center, 2);
		top1.setLayoutData(new GridData(SWT.CENTER, SWT.NONE, true, false));
		new LabelBuilder(top1, strings[66]).bold();
		new LabelBuilder(top1, Formatter.formatSize(sumBytesB, Formatter.B));
		Composite line2 = WidgetFactory.createComposite(center, 2);
		line2.setLayoutData(new GridData(SWT.CENTER, SWT.NONE, true, false));
		line2.setLayout(WidgetFactory.createGridLayout(2, 0, 0, 100, 0, true));
		new LabelBuilder(line2, strings[93]).bold();
		new LabelBuilder(line2, strings[87]).bold();
		new LabelBuilder(line2, Formatter.formatSize(sumBytesB1, Formatter.B)).getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		new LabelBuilder(line2, Formatter.formatSize(sumBytesB2, Formatter.B)).getLabel().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		WidgetFactory.addGap(center, 1, 40);
		Composite consumptionContainer = WidgetFactory.createComposite(center, 1);
		consumptionContainer.setLayoutData(new GridData(SWT.CENTER, SWT.NONE, true, false));
		new LabelBuilder(consumptionContainer, strings[16]).bold();
		double percent = grandTotal > 0 ? usedTotal * 100 / grandTotal : 0;
		String label = Formatter.formatSizeText(usedTotal.toString(), Formatter.B) + strings[17] + Formatter.formatSize(grandTotal, Formatter.B);
		ProgressRow progress = new ProgressRow(center, "", percent, label, false);
		progress.setScale(1);
		progress.build();
		WidgetFactory.addFiller(center, 20, 1);
	}

	protected void showEventChart(Composite parent)
	{
		boolean advanced = RuntimeFlags.isActive();
		ApexDonut donut = new ApexDonut(parent);
		Map<String, String> typesMap = new LinkedHashMap<>();
		typesMap.put(strings[83], EventType.EVENT_COMPLETED.getColorCode());
		typesMap.put(strings[68], EventType.EVENT_MISSED.getColorCode());
		typesMap.put(strings[61], EventType.EVENT_FAILED.getColorCode());
		for(String outcome : reasonResults.distinctValues(strings[15]))
		{
			try
			{
				long count = reasonResults.asStream().filter(object->object.hasAnyValue(strings[92], new String[]{outcome})).mapToInt(object->object.getInt(strings[10])).sum();
				donut.getJson().addItem(outcome, count, typesMap.get(outcome.toUpperCase()));
			}
			catch(Exception ignored){}
			if(advanced)
				break;
		}
		donut.show();
	}

	protected void showSummaryChart(Composite parent)
	{
		ApexDonut donut = new ApexDonut(parent);
		int count = outcomeResults.getCount();
		if(count > 0)
		{
			long cases = outcomeResults.asStream().filter(object->object.getBool(strings[42])).count();
			donut.getJson().addItem(strings[52], cases, strings[80]);
			donut.getJson().addItem(strings[29], count - cases, strings[5]);
		}
		donut.getJson().showLabel(true);
		donut.show();
	}

	private static final String[] strings;
	
	// Decodes the string table: each part is XOR-masked and followed by the length of the next part
	static
	{
		String[] decoded = new String[94];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0012';
		int offset = -1;
		int key = 2;
		boolean lastBlock = false;
		while(true)
		{
			offset++;
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int i = 0;
			do
			{
				int mask;
				switch(i % 7)
				{
					case 0:
						mask = 46;
						break;
					case 1:
						mask = 107;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 86;
						break;
					case 4:
						mask = 75;
						break;
					case 5:
						mask = 53;
						break;
					default:
						mask = 96;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			}
			while(i < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if(offset < encodedLength)
			{
				partLength = encoded.charAt(offset);
				continue;
			}
			if(lastBlock)
				break;
			// the remaining strings come from a second block with another key
			encoded = "";
			encodedLength = encoded.length();
			partLength = '\u0006';
			offset = -1;
			key = 56;
			lastBlock = true;
		}
		strings = decoded;
	}
}
