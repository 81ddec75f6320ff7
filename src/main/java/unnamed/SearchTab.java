/*
 * Builds a tab folder with one tab holding two combo boxes and a display area beneath them. The
 * first combo picks a value, and the second picks which kind of view to show. Whenever either
 * selection changes, refresh clears the area, looks up the matching object from the session's
 * result source and builds the chosen view. All label texts come from a static table decoded when
 * the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.ComboField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class SearchTab {
	private Composite composite;
	/**
	 * Obtained from the session in the constructor, then used both for the first combo's choices
	 * and for the object each refresh displays.
	 */
	private final TResult resultSource;

	ComboField firstField;
	ComboField secondField;
	/**
	 * Choices of the second combo; their order must match the case numbers in refresh, so index 0
	 * shows ChartPanel and index 5 shows IdView.
	 */
	private final ArrayList<String> columnNames;

	private static final String[] labels;

	// decodes the packed label strings, block by block
	static {
		String[] decoded = new String[23];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = ' ';
		int key = 50;
		boolean lastBlock = false;
		int pos = -1;
		// Each pass XORs one part's characters with key ^ mask, with mask cycling through seven
		// values by index, then reads the next part's length from the character just after the
		// part. After the first block is used up, it switches to a second block with key 9 and
		// stops once that block ends.
		while(true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch(index % 7) {
					case 0:
						mask = 2;
						break;
					case 1:
						mask = 119;
						break;
					case 2:
						mask = 88;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 67;
						break;
					case 5:
						mask = 102;
						break;
					default:
						mask = 61;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			if((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if(lastBlock)
				break;
			packed = "";
			packedLength = packed.length();
			partLength = ' ';
			pos = -1;
			key = 9;
			lastBlock = true;
		}
		labels = decoded;
	}

	public SearchTab() {
		resultSource = Session.getInstance().buildResult();
		columnNames = new ArrayList<>(Arrays.asList(labels[8], labels[17],
				labels[2], labels[9], labels[6], labels[5]));
	}

	public void buildTab(Composite c) {
		final TabFolder folder = new TabFolder(c, SWT.NONE);

		final TabItem resultItem = new TabItem(folder, SWT.NONE);
		resultItem.setText(labels[3]);
		resultItem.setControl(createContents(folder));
	}

	/**
	 * Needs createContents to have run first, because composite and both fields are assigned
	 * there; otherwise this throws on a null field.
	 */
	public void refresh() {
		WidgetFactory.clear(composite);

		TObject obj = resultSource.searchObj(labels[16], firstField.getValue());

		// An index outside 0 to 5, such as no selection, matches no case, so the cleared area
		// stays empty.
		switch(secondField.getSelectionIndex()) {
			case 0:
				new ChartPanel(obj).build(composite);
				break;
			case 1:
				try {
					new CountView(obj.getInt(labels[18])).build(composite);
					break;
				} catch(IllegalArgumentException ex)
				{
					throw ex;
				}
			case 2:
				try
				{
					new SummaryView(obj).build(composite);
					break;
				} catch(IllegalArgumentException ex)
				{
					throw ex;
				}
			case 3:
				try
				{
					new ReportTabs(obj).createContents(composite);
					break;
				} catch(IllegalArgumentException ex)
				{
					throw ex;
				}
			case 4:
				try
				{
					new ResourceChartPanel(obj.getInt(labels[7])).createPanel(composite);
					break;
				} catch(IllegalArgumentException ex)
				{
					throw ex;
				}
			case 5:
				new IdView(obj.getInt(labels[7])).build(composite);
				break;
		}

		// Laying out again is needed so the newly added children get sized and shown.
		composite.layout();
	}

	public Composite createContents(Composite c) {
		final Composite top = WidgetFactory.createComposite(c, 1);
		final Composite pnl1 = WidgetFactory.createComposite(top, 4);
		pnl1.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, false, false));
		firstField = new ComboField(pnl1, labels[22], resultSource.getValues(labels[7], labels[14]));
		firstField.addListener(SWT.Selection, (Listener & Serializable) (e -> {refresh();}));
		firstField.setWidth(180);
		secondField = new ComboField(pnl1, "", columnNames);
		secondField.addListener(SWT.Selection, (Listener & Serializable) (e -> {refresh();}));
		secondField.setWidth(180);
		// Assigned before the refresh call below, since refresh clears and fills this area.
		composite = WidgetFactory.createArea(top, 1);

		refresh();

		return top;
	}
}
