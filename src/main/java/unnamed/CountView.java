package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;

import app.Startup;

import shop.FilterPanel;
import shop.WidgetFactory;

import tobject.TResult;

class CountView {

    private final TResult rows;

    CountView(TResult rows) {
        this.rows = rows;
    }

    CountView(int server) {
        this(Startup.monitor.loadCounts(server));
    }

    void build(Composite parent) {
        ArrayList<String> columns = new ArrayList<>();
        rows.first().forEach(cell -> columns.add(cell.getKey()));
        new FilterPanel(parent, rows, columns.toArray(new String[0]));
    }

    Control createTab(TabFolder folder) {
        Composite tab = WidgetFactory.createFillPanel(folder, 1);
        build(tab);
        return tab;
    }
}
