// Stand-in for the ApexCharts timeline (range bar) widget (a chart renderer that no registry serves; not rebuilt here):
// keeps the items and options it is given and shows them plainly (see ApexChart).
package chart.apex;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class ApexTimeline extends ApexChart {

    public ApexTimeline(Composite parent) {
        super(parent, "", "lane", "from", "to", "color");
    }

    public TimelineJson getJson() {
        return new TimelineJson();
    }

    public class TimelineJson {

        public void addItem(String lane, long from, long to, String color) {
            rows.add(new String[]{lane, text(from), text(to), String.valueOf(color)});
        }

        public void addItem(String lane, long from, long to, Color color) {
            addItem(lane, from, to, color == null ? null : String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
        }

        public void setAutoHeight() {
            option("autoHeight", true);
        }
    }
}
