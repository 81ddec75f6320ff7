package app.report;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import shop.BaseDialog;

import tobject.Cell;
import tobject.TObject;

class ResultTable extends BaseDialog {

    private final StatsPanel state;

    ResultTable(StatsPanel state) {
        super(Session.translate("Table"), 1000, 600);
        this.state = state;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Table table = new Table(area, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        TObject first = state.costResults.first();
        first.forEach(cell -> new TableColumn(table, SWT.LEFT).setText(Cell.of(cell.getKey())));
        for (TObject row : state.costResults) {
            String[] texts = new String[table.getColumnCount()];
            int i = 0;
            for (var cell : first) {
                texts[i++] = row.get(cell.getKey());
            }
            new TableItem(table, SWT.NONE).setText(texts);
        }
        for (TableColumn column : table.getColumns()) {
            column.pack();
        }
        return area;
    }
}
