package unnamed;

import org.eclipse.jface.action.Action;

import app.Startup;
import app.report.Session;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class TableActionDialog {

    private final RuntimeFlags host;
    private final ItemTable table;

    TableActionDialog(RuntimeFlags host, ItemTable table) {
        this.host = host;
        this.table = table;
    }

    void show() {
        table.getContextMenu().add(new Action(Session.translate("Acknowledge") + "...") {
            @Override
            public void run() {
                acknowledge();
            }
        });
    }

    private void acknowledge() {
        TResult events = table.getCheckedRows();
        if (events.isEmpty() && !table.getSelectedRow().isEmpty()) {
            events.add(table.getSelectedRow());
        }
        if (events.isEmpty() || !WidgetFactory.confirm(Session.translate("Acknowledge") + " " + events.count() + "?")) {
            return;
        }
        for (TObject event : events) {
            Startup.monitor.acknowledge(event.getInt("ID"));
        }
        table.reload(true);
        host.listView.refresh(true);
    }
}
