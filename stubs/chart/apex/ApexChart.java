// Stand-in for the common part of the ApexCharts widgets (a chart renderer that no registry serves; not rebuilt here):
// a RAP Composite that keeps the title, series, items and options its callers hand it and shows the data plainly in a table.
package chart.apex;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class ApexChart extends Composite {

    final List<String[]> rows = new ArrayList<>();
    final Map<String, List<Object>> options = new LinkedHashMap<>();
    private final String[] columns;
    String title = "";
    String subtitle = "";

    ApexChart(Composite parent, String style, String... columns) {
        super(parent, SWT.NONE);
        this.columns = columns;
        setLayout(new GridLayout(1, false));
        if (parent.getLayout() instanceof GridLayout) setLayoutData(new GridData(GridData.FILL_BOTH));
    }

    void option(String name, Object... values) {
        options.put(name, Arrays.asList(values));
    }

    void series(String name, Map<?, ?> data) {
        if (data != null) data.forEach((x, y) -> rows.add(new String[]{name, text(x), String.valueOf(y)}));
    }

    // epoch milliseconds are shown as local date and time
    static String text(Object x) {
        return x instanceof Long millis ? LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toString() : String.valueOf(x);
    }

    public void show() {
        for (Control child : getChildren()) child.dispose();
        new Label(this, SWT.WRAP).setText(subtitle.isEmpty() ? title : title + " - " + subtitle);
        Table table = new Table(this, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        for (String column : columns) new TableColumn(table, SWT.NONE).setText(column);
        for (String[] row : rows) new TableItem(table, SWT.NONE).setText(row);
        for (TableColumn column : table.getColumns()) column.pack();
        getParent().layout(true, true);
    }
}
