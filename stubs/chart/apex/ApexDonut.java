// Stand-in for the ApexCharts donut chart widget (a chart renderer that no registry serves; not rebuilt here):
// keeps the items and options it is given and shows them plainly (see ApexChart).
package chart.apex;

import org.eclipse.swt.widgets.Composite;

public class ApexDonut extends ApexChart {

    public ApexDonut(Composite parent) {
        super(parent, "", "label", "value", "color");
    }

    public DonutJson getJson() {
        return new DonutJson();
    }

    public class DonutJson {

        public void addItem(String label, long value, String color) {
            rows.add(new String[]{label, String.valueOf(value), String.valueOf(color)});
        }

        public void showLabel(boolean visible) {
            option("showLabel", visible);
        }

        public void setTotal(boolean visible, String label) {
            option("total", visible, label);
        }
    }
}
