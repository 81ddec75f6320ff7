package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;

import app.Startup;
import app.report.Session;
import shop.BasePage;
import shop.ComboField2;
import shop.LabelBuilder;
import tobject.TObject;

/**
 * The events page (DataTablePage, with ItemTable for the selected event) and its state: the settings it reads, the
 * rights of the user, the server filter and the server of the selected event. The static switches tell the pages
 * whether a loop goes over every row and which branch of an action they take.
 */
class RuntimeFlags {

    /** Rows are counted and shown one by one only when false (SummaryTab). */
    static boolean isActive() {
        return false;
    }

    /** Every group is read, not the first one only (ResultListPage). */
    static boolean isRunning() {
        return true;
    }

    /** Acknowledging all does not acknowledge the selected server a second time (RecordListPage). */
    static boolean isAlternate() {
        return false;
    }

    /** Processing all does not process the selected server a second time (DataTablePage). */
    static boolean isChained() {
        return false;
    }

    /** Every row is counted (RecordListPage). */
    static boolean isDefault() {
        return true;
    }

    /** Every row gets its button (ItemDetailPage). */
    static boolean processAll() {
        return true;
    }

    /** The location shows in both branches of the details (ItemDetailPage). */
    static boolean expandDetails() {
        return true;
    }

    /** What the user may do on the events. */
    static final class Rights {
        boolean allowsActions() {
            return Session.getInstance().canManage();
        }

        boolean canDelete() {
            return !Session.getInstance().isStaff();
        }

        boolean canManage() {
            return Session.getInstance().canManage();
        }
    }

    /** The settings of the page: the servers of the filter, the kind of event it lists, its counters. */
    static final class Settings {
        final ArrayList<String> comboSource = new ArrayList<>();
        final Rights rights = new Rights();
        final TObject values = new TObject();
        String queryKey = "";

        void put(String key, String value) {
            values.put(key, value);
        }

        /** The counters of the store's state as one text: open / acknowledged. */
        String convert(TObject state) {
            return state.get("OPEN_EVENTS") + " / " + state.get("ACKNOWLEDGED_EVENTS");
        }
    }

    /** The header of the selected event: the rights and its fields. */
    static final class Header {
        final Rights permissions = new Rights();

        void fill(Composite parent, TObject row) {
            for (var cell : row) {
                new LabelBuilder(parent, row.getQuoted(cell.getKey()), row.get(cell.getKey())).create();
            }
        }
    }

    /** The kinds of alerts the dialogs filter by. */
    static final class Filter {
        final ArrayList<String> value = new ArrayList<>();
    }

    final Settings config = new Settings();
    final Header header = new Header();
    final Filter filter = new Filter();
    ComboField2 filterField;
    String selection = "";
    LabelBuilder statusWidget;
    AppContext2 context;
    BasePage listView;

    /** The events of one kind; the server filter lists the store's servers. */
    RuntimeFlags(String kind, AppContext2 context) {
        this.config.queryKey = kind;
        this.context = context;
        Session.getInstance().buildResult().forEach(server -> config.comboSource.add(server.get("ID")));
        Startup.monitor.getExcludedAlerts().forEach(alert -> {
            if (!filter.value.contains(alert.get("TYPE"))) {
                filter.value.add(alert.get("TYPE"));
            }
        });
    }
}
