package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.ComboField;
import shop.DateTimePicker;
import shop.WidgetFactory;

import tobject.TResult;

class LicensePanel {

    final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    final TResult store;
    final TResult rows;

    LicensePanel(AppContext2 context) throws ServiceException {
        store = context.getRecords(true);
        store.forEach(node -> values.put(node.get("NAME"), node.get("DOMAIN_NAME")));
        rows = context.loadRecent(31);
    }

    void createContents(Composite parent) {
        Composite top = WidgetFactory.createFillPanel(parent, 1);
        Composite bar = WidgetFactory.createRow(top, 7);
        DateTimePicker day = new DateTimePicker(bar, Session.translate("Day"), LocalDate.now());
        ComboField domain = new ComboField(bar, Session.translate("Domain"), list("DOMAIN_NAME"), "");
        ComboField platform = new ComboField(bar, Session.translate("Platform"), list("PLATFORM_NAME"), "");
        Composite charts = WidgetFactory.createComposite(top, 2);
        Listener show = (Listener & Serializable) e -> {
            WidgetFactory.clear(charts);
            new ChartPanel2(this, WidgetFactory.createFillPanel(charts, 1), platform.getValue(), domain.getValue(), 0, day);
            new ChartPanel2(this, WidgetFactory.createFillPanel(charts, 1), platform.getValue(), domain.getValue(), 1, day);
            charts.layout(true, true);
        };
        WidgetFactory.createButton(bar).addListener(SWT.Selection, show);
        show.handleEvent(null);
    }

    private ArrayList<String> list(String column) {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        store.distinctValues(column).forEach(list::add);
        return list;
    }
}
