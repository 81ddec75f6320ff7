/*
 * Shows two filtered tables side by side with four move buttons between them, for moving rows from
 * a source list to a target list. The constructor clones both results, removes from the source
 * every row whose key already appears in the target and appends suffixes to the column names.
 * build creates both views from further clones and wires buttons that move the selected row or all
 * checked rows either way. The getters compare each view against its constructor-time data, so
 * build must run first.
 */
package shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import tobject.TObject;
import tobject.TResult;

/**
 * Note: Selection plus move buttons
 */
public class TransferPanel {

	private final Composite parent;
	private BasePage sourceView;
	private BasePage targetView;
	private final String sourceTitle, targetTitle;
	private final TResult sourceData, targetData;
	private final String[] columns;
	private final String keyColumn;
	/**
	 * Public and shared by all panels; limit() returns it while the instance's limit is 0.
	 */
	public static int defaultLimit = 15;
	private int limit = 0;

	final int limit() {
		return limit == 0 ? defaultLimit : limit;
	}

	private final String sourceSeparator = "";
	private final String targetSeparator = "";

	/**
	 * Red marks the two buttons that move rows back, green the two that move them forward.
	 */
	private final Color red = WidgetFactory.color(220, 53, 69), green = WidgetFactory.color(27, 135, 84);

	public TransferPanel(Composite parent, TResult left, TResult right, String[] columns, String keyColumn, String sourceTitle,
			String targetTitle) {
		FlowState[] flowStates = BaseDialog.flowStates();
		this.parent = parent;
		targetData = right.clone();
		sourceData = left.clone();
		// With source keys a, b, c and target key b, the source keeps a and c.
		sourceData.removeMatching(t -> right.hasValue(keyColumn, t.get(keyColumn)));

		this.columns = columns;
		// Changes the caller's array in place. Column 0 gets entry 15 appended; with non-null
		// flowStates it skips ahead and every later column gets entry 22. With null flowStates,
		// column 0 also gets entry 22 and the loop stops.
		for (int i = 0; i < columns.length; i++) {
			if (i == 0) {
				try {
					columns[i] += strings[15];
				} catch (IllegalArgumentException e) {
					throw rethrow(e);
				}
				if (flowStates != null) {
					continue;
				}
			}
			try {
				columns[i] += strings[22];
			} catch (IllegalArgumentException e) {
				throw rethrow(e);
			}

			if (flowStates == null) {
				break;
			}
		}

		this.keyColumn = keyColumn;
		this.sourceTitle = sourceTitle;
		this.targetTitle = targetTitle;
	}

	/**
	 * Tables are shown without toolbar, check-all button or details area.
	 */
	private EnumSet<TableOption> options = EnumSet.of(TableOption.NO_TOOLBAR,
			TableOption.T_NOBTNCHECKALL, TableOption.NO_DETAILS);

	/**
	 * An empty table is left alone; otherwise the selected row is added to the other side's rows,
	 * removed from this side's, and both tables reload.
	 */
	private void moveSelected(BasePage from, BasePage to) {
		try {
			if (from.getTable().getItemCount() == 0)
				return;
		} catch (IllegalArgumentException e1) {
			throw rethrow(e1);
		}

		TObject row = from.getSelectedRow();

		to.getRows().add(row);
		from.getRows().removeRow(row);
		from.reload();
		to.reload();
	}

	private void moveAll(BasePage from, BasePage to) {
		try {
			if (from.getTable().getItemCount() == 0)
				return;
		} catch (IllegalArgumentException e) {
			throw rethrow(e);
		}

		// The checked rows are read twice, both times before any reload: first to add them to the
		// other side, then to remove them here.
		from.getCheckedRows().forEach(t -> to.getRows().add(t));
		from.getCheckedRows().forEach((t) -> from.getRows().removeRow(t));
		to.reload();
		from.reload();
	}

	/**
	 * Each table sits in a titled group 120 wide, and the table view gets this panel as its first
	 * argument.
	 */
	private BasePage createView(Composite parent, TResult data, String title) {
		Composite p = WidgetFactory.createGroup(parent, title, 1);
		WidgetFactory.setWidth(p, 120);

		return new FilteredTableView(this, p, columns, options, data);
	}

	public void build() {
		Composite container = new Composite(parent, SWT.NONE);

		container.setLayout(new GridLayout(3, false));
		FlowState[] flowStates = BaseDialog.flowStates();
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The view works on a clone, so sourceData stays as the baseline the getters compare
		// against.
		sourceView = createView(container, sourceData.clone(), sourceTitle);

		Composite buttons = new Composite(container, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		final int buttonWidth = 100;
		Button moveBack = new Button(buttons, SWT.FLAT);
		moveBack.setText(strings[8]);
		moveBack.setBackground(red);
		moveBack.setData(strings[18], strings[16]);
		// The intersection cast makes each listener lambda serializable.
		moveBack.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveSelected(targetView, sourceView);
		});
		WidgetFactory.setWidth(moveBack, buttonWidth);

		WidgetFactory.addSpacer(buttons, 5);
		Button moveForward = new Button(buttons, SWT.FLAT);
		moveForward.setBackground(green);
		// One data key and value are shared by the other three buttons; moveBack uses its own
		// pair.
		String dataKey = strings[5];
		moveForward.setData(dataKey, strings[20]);
		moveForward.setText(strings[4]);
		moveForward.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveSelected(sourceView, targetView);
		});
		WidgetFactory.setWidth(moveForward, buttonWidth);

		WidgetFactory.addSpacer(buttons, 50);
		Button moveAllBack = new Button(buttons, SWT.FLAT);
		moveAllBack.setText(strings[3]);
		moveAllBack.setBackground(red);
		moveAllBack.setData(dataKey, strings[20]);
		moveAllBack.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveAll(targetView, sourceView);
		});
		WidgetFactory.setWidth(moveAllBack, buttonWidth);

		WidgetFactory.addSpacer(buttons, 5);
		Button moveAllForward = new Button(buttons, SWT.FLAT);
		moveAllForward.setText(strings[19]);
		moveAllForward.setBackground(green);
		moveAllForward.setData(dataKey, strings[20]);
		moveAllForward.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveAll(sourceView, targetView);
		});
		WidgetFactory.setWidth(moveAllForward, buttonWidth);

		// Created after the button column so it fills the third cell of the three-column grid.
		targetView = createView(container, targetData.clone(), targetTitle);

		if (flowStates == null) {
			FlowState.setCounter(FlowState.getCounter() + 1);
		}
	}

	/**
	 * Returns the key values of rows shown in the view whose key is absent from the given data.
	 * With target baseline b and row a moved forward, the target view shows a and b and this
	 * returns [a].
	 */
	private ArrayList<String> collectValues(BasePage view, TResult data, String key) {
		ArrayList<String> res = new ArrayList<String>();
		view.getRows().rowStream().filter(t -> {
			try {
				return !data.hasValue(key, t.get(key));
			} catch (IllegalArgumentException e) {
				throw rethrow(e);
			}
		}).forEach(t -> res.add(t.get(key)));

		return res;
	}

	/**
	 * Uses the same filter as collectValues but returns the whole rows in a new result.
	 */
	private TResult filterData(BasePage view, TResult src, String key) {
		TResult r = new TResult();
		view.getRows().rowStream().filter(t -> {
			try {
				return !src.hasValue(key, t.get(key));
			} catch (IllegalArgumentException e) {
				throw rethrow(e);
			}
		}).forEach(r::add);

		return r;
	}

	public ArrayList<String> getSourceValues() {
		return collectValues(sourceView, sourceData, keyColumn);
	}

	public ArrayList<String> getTargetValues() {
		return collectValues(targetView, targetData, keyColumn);
	}

	public String getTargetText() {
		return String.join(targetSeparator, getTargetValues());
	}

	public String getSourceText() {
		return String.join(sourceSeparator, getSourceValues());
	}

	public TResult getTargetData() {
		return filterData(targetView, targetData, keyColumn);
	}

	public TResult getSourceData() {
		return filterData(sourceView, sourceData, keyColumn);
	}

	/**
	 * True when the target view holds at least one key that was not in the target at construction.
	 */
	public boolean hasTargetItems() {
		try {
			return !getTargetValues().isEmpty();
		} catch (IllegalArgumentException e) {
			throw rethrow(e);
		}
	}

	public boolean hasSourceItems() {
		try {
			return !getSourceValues().isEmpty();
		} catch (IllegalArgumentException e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * Returns the same exception, so throw rethrow(e) rethrows it unchanged.
	 */
	private static IllegalArgumentException rethrow(IllegalArgumentException e) {
		return e;
	}

	private static final String[] strings;
	// decodes the string table, stored in two blocks with different keys
	static {
		String[] array = new String[23];
		int x = 0;
		String s = "";
		int sl = s.length();
		char sj = 6;
		int k = -1;
		int vk = 57;
		boolean second = false;
		while (true) {
			k++;
			char[] cs = s.substring(k, k + sj).toCharArray();
			int kl = cs.length;
			int hk = 0;
			do {
				char uk = cs[hk];
				int M = hk % 7;
				uk = (char) (uk ^ (vk ^ (M != 0 ? (M != 1 ? (M != 2 ? (M != 3 ? (M != 4 ? (M != 5 ? 53 : 27) : 96)
						: 104) : 26) : 35) : 96)));
				cs[hk] = uk;
				hk++;
			} while (hk < kl);
			String af = new String(cs).intern();
			array[x++] = af;
			k += sj;
			if (k < sl) {
				sj = s.charAt(k);
				continue;
			}
			if (second) {
				break;
			}
			s = "";
			sl = s.length();
			sj = 6;
			k = -1;
			vk = 8;
			second = true;
		}
		strings = array;
	}

}
