package unnamed;

import chart.apex.ApexDonut;

import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

import app.Startup;

import shop.DateTimePicker;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;

class ChartCard {

    ChartCard(ChartPanel owner, Composite area, String title, DateTimePicker from, DateTimePicker to) {
        WidgetFactory.clear(area);
        LinkedHashMap<String, Double> sums = new LinkedHashMap<>();
        for (TObject row : Startup.monitor.loadByType(owner.config.getInt("ID"), 6, MyShop.toEpochMillis(from.getStartOfDay()),
                MyShop.toEpochMillis(to.getEndOfDay()))) {
            sums.merge(row.get("NAME"), row.getDouble("VAL"), Double::sum);
        }
        ApexDonut chart = new ApexDonut(area);
        sums.forEach((name, value) -> chart.getJson().addItem(name, Math.round(value), null));
        chart.getJson().setTotal(true, title);
        chart.show();
    }
}
