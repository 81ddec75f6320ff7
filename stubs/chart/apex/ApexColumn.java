// Stand-in for the ApexCharts column chart widget (a chart renderer that no registry serves; not rebuilt here):
// keeps the time series and options it is given and shows them plainly (see ApexChart).
package chart.apex;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

public class ApexColumn extends ApexChart {

    public ApexColumn(Composite parent) {
        this(parent, "");
    }

    public ApexColumn(Composite parent, String style) {
        super(parent, style, "series", "time", "value");
    }

    public ColumnJson getJson() {
        return new ColumnJson();
    }

    // one zero per day from start to end, keyed by the epoch milliseconds of the day's start
    public LinkedHashMap<Long, Double> getMapDates(LocalDateTime start, LocalDateTime end) {
        LinkedHashMap<Long, Double> days = new LinkedHashMap<>();
        for (LocalDate day = start.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1))
            days.put(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), 0.0);
        return days;
    }

    public class ColumnJson {

        public void addTimeSeries(String name, LinkedHashMap<Long, Double> data) {
            series(name, data);
        }

        public void setTitle(String text, String sub) {
            title = text;
            subtitle = sub;
        }

        public void setStacked(boolean stacked) {
            option("stacked", stacked);
        }

        public void setColor(String... colors) {
            option("colors", (Object[]) colors);
        }
    }
}
