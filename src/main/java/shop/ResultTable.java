package shop;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import tobject.TObject;
import tobject.TResult;

public class ResultTable {

    private final TResult rows;
    private final Table table;

    public ResultTable(Composite parent, TResult rows, String title, int visibleRows) {
        this.rows = rows;
        Group group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout());
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        table = new Table(group, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = visibleRows * table.getItemHeight();
        table.setLayoutData(data);
    }

    public void refresh() {
        table.removeAll();
        for (TObject row : rows) {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(row.get(TResult.VALUE));
            item.setData(row.get(TResult.KEY));
            item.setChecked(true);
        }
    }

    public ArrayList<String> getSelectedKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (TableItem item : table.getItems()) {
            if (item.getChecked()) {
                keys.add((String) item.getData());
            }
        }
        return keys;
    }
}
