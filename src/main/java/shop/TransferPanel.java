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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

import tobject.TObject;
import tobject.TResult;

/**
 * Note: Selection plus move buttons
 */
public class TransferPanel {

	private final Composite parent;
	private BasePage svw;
	private BasePage tvw;
	private final String sk, tk;
	private final TResult sd, td;
	private final String[] columns;
	private final String keycolumn;
	public static int defaultLimit = 15;
	private int limit = 0;

	final int limit() {
		return limit == 0 ? defaultLimit : limit;
	}

	private final String neparlns = "";
	private final String neparlnt = "";

	private final Color R = WidgetFactory.color(220, 53, 69), G = WidgetFactory.color(27, 135, 84);

	public TransferPanel(Composite parent, TResult left, TResult right, String[] columns, String keyc, String sktitle,
			String tctitle) {
		FlowState[] a = BaseDialog.flowStates();
		this.parent = parent;
		td = right.clone();
		sd = left.clone();
		sd.removeMatching(t -> right.hasValue(keyc, t.get(keyc)));

		this.columns = columns;
		for (int i = 0; i < columns.length; i++) {
			if (i == 0) {
				try {
					columns[i] += strings[15];
				} catch (IllegalArgumentException e) {
					throw rethrow(e);
				}
				if (a != null) {
					continue;
				}
			}
			try {
				columns[i] += strings[22];
			} catch (IllegalArgumentException e) {
				throw rethrow(e);
			}

			if (a == null) {
				break;
			}
		}

		keycolumn = keyc;
		sk = sktitle;
		tk = tctitle;
	}

	private EnumSet<TableOption> options = EnumSet.of(TableOption.NO_TOOLBAR,
			TableOption.T_NOBTNCHECKALL, TableOption.NO_DETAILS);

	private void moveSelected(BasePage from, BasePage to) {
		try {
			if (from.getTable().getItemCount() == 0)
				return;
		} catch (IllegalArgumentException e1) {
			throw rethrow(e1);
		}

		TObject td = from.getSelectedRow();

		to.getRows().add(td);
		from.getRows().removeRow(td);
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

		from.getCheckedRows().forEach(t -> to.getRows().add(t));
		from.getCheckedRows().forEach((t) -> from.getRows().removeRow(t));
		to.reload();
		from.reload();
	}

	private BasePage createView(Composite parent, TResult data, String title) {
		Composite p = WidgetFactory.createGroup(parent, title, 1);
		WidgetFactory.setWidth((Control) p, 120);

		return new FilteredTableView(this, p, columns, options, data);
	}

	public void build() {
		Composite container = new Composite(parent, SWT.NONE);

		container.setLayout(new GridLayout(3, false));
		FlowState[] wA = BaseDialog.flowStates();
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		svw = createView(container, sd.clone(), sk);

		Composite btns = new Composite(container, SWT.NONE);
		btns.setLayout(new GridLayout(1, true));
		btns.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		final int sz = 100;
		FlowState[] verum = wA;
		Button left;
		left = new Button(btns, SWT.FLAT); // atgal kelti
		String qs = strings[8];
		left.setText(qs);
		left.setBackground(R);
		left.setData(strings[18], strings[16]);
		left.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveSelected(tvw, svw);
		});
		WidgetFactory.setWidth(left, sz);

		WidgetFactory.addSpacer(btns, 5);
		Button left2;
		left2 = new Button(btns, SWT.FLAT);
		left2.setBackground(G);
		qs = strings[5];
		left2.setData(qs, strings[20]);
		String qv = strings[4];
		left2.setText(qv);
		left2.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveSelected(svw, tvw);
		});
		WidgetFactory.setWidth(left2, sz);

		WidgetFactory.addSpacer(btns, 50);
		Button left3 = new Button(btns, SWT.FLAT);
		left3.setText(strings[3]);
		left3.setBackground(R);
		left3.setData(qs, strings[20]);
		left3.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveAll(tvw, svw);
		});
		WidgetFactory.setWidth(left3, sz);

		WidgetFactory.addSpacer(btns, 5);
		Button left4;
		left4 = new Button(btns, SWT.FLAT);
		left4.setText(strings[19]);
		left4.setBackground(G);
		left4.setData(qs, strings[20]);
		left4.addListener(SWT.Selection, (Listener & Serializable) e -> {
			moveAll(svw, tvw);
		});
		WidgetFactory.setWidth(left4, sz);

		tvw = createView(container, td.clone(), tk);

		if (verum == null) {
			FlowState.setCounter(FlowState.getCounter() + 1);
		}
	}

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
		return collectValues(svw, sd, keycolumn);
	}

	public ArrayList<String> getTargetValues() {
		return collectValues(tvw, td, keycolumn);
	}

	public String getTargetText() {
		return String.join(neparlnt, getTargetValues());
	}

	public String getSourceText() {
		return String.join(neparlns, getSourceValues());
	}

	public TResult getTargetData() {
		return filterData(tvw, td, keycolumn);
	}

	public TResult getSourceData() {
		return filterData(svw, sd, keycolumn);
	}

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
