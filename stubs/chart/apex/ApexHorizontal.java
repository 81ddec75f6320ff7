// Stand-in for the ApexCharts horizontal bar chart widget (a chart renderer that no registry serves; not rebuilt here):
// keeps the series and options it is given and shows them plainly (see ApexChart).
package chart.apex;

import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

public class ApexHorizontal extends ApexChart {

    public ApexHorizontal(Composite parent, String style) {
        super(parent, style, "series", "label", "value");
    }

    public HorizontalJson getJson() {
        return new HorizontalJson();
    }

    public class HorizontalJson {

        public void addSeries(String name, LinkedHashMap<String, Double> data) {
            series(name, data);
        }

        public void setTitle(String text, String sub) {
            title = text;
            subtitle = sub;
        }

        public void setTitle(String text) {
            title = text;
        }

        public void setAutoHeight() {
            option("autoHeight", true);
        }
    }
}
