package shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

class ResultPanel {

	String selection = "";
	int index = -1;
	private Table table;
	private TResult rows;
	private int limit = Integer.MAX_VALUE;

	ResultPanel(Composite parent, ArrayList<String> options) {
		Composite choices = new Composite(parent, SWT.NONE);
		choices.setLayout(new RowLayout(SWT.HORIZONTAL));
		for (String option : options) {
			Button b = new Button(choices, SWT.RADIO);
			b.setText(option);
			b.addListener(SWT.Selection, (Listener & Serializable) e -> {
				if (b.getSelection()) {
					selection = option;
				}
			});
			if (selection.isEmpty()) {
				b.setSelection(true);
				selection = option;
			}
		}
	}

	ResultPanel(Composite parent, TResult rows) {
		this.rows = rows;
		table = new Table(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.addListener(SWT.Selection, (Listener & Serializable) e -> index = table.getSelectionIndex());
		fill();
	}

	void setLimit(int limit) {
		this.limit = limit;
		fill();
	}

	private void fill() {
		table.removeAll();
		ArrayList<String> keys = new ArrayList<>();
		for (TObject row : rows) {
			for (Map.Entry<String, Cell> e : row) {
				keys.add(e.getKey());
			}
			break;
		}
		while (table.getColumnCount() < keys.size()) {
			TableColumn tc = new TableColumn(table, SWT.LEFT);
			tc.setText(Cell.of(keys.get(table.getColumnCount() - 1)));
			tc.setWidth(ShopContext.defaultSize);
		}
		for (TObject row : rows) {
			if (table.getItemCount() >= limit) {
				break;
			}
			TableItem item = new TableItem(table, SWT.NONE);
			for (int i = 0; i < keys.size(); i++) {
				item.setText(i, row.get(keys.get(i)));
			}
		}
		index = -1;
	}
}
