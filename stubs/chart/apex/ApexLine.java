// Stand-in for the ApexCharts line chart widget (a chart renderer that no registry serves; not rebuilt here):
// keeps the time series and options it is given and shows them plainly (see ApexChart).
package chart.apex;

import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

public class ApexLine extends ApexChart {

    public ApexLine(Composite parent) {
        this(parent, "");
    }

    public ApexLine(Composite parent, String style) {
        super(parent, style, "series", "time", "value");
    }

    public LineJson getJson() {
        return new LineJson();
    }

    public class LineJson {

        public void addTimeSeries(String name, LinkedHashMap<Long, Double> data) {
            series(name, data);
        }

        public void setTitle(String text, String sub) {
            title = text;
            subtitle = sub;
        }

        public void setTitleY(String text) {
            option("titleY", text);
        }

        public void setTitleYFontSize(String size) {
            option("titleYFontSize", size);
        }

        public void setStroke(String curve, int width) {
            option("stroke", curve, width);
        }

        public void setTooltipXFormat(String format) {
            option("tooltipXFormat", format);
        }

        public void setFormatLabelX(String format) {
            option("formatLabelX", format);
        }

        public void setLegend(boolean visible, String position) {
            option("legend", visible, position);
        }
    }
}
