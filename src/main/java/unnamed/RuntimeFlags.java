package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;

import app.Startup;
import app.report.Session;
import shop.BasePage;
import shop.ComboField2;
import shop.LabelBuilder;
import tobject.TObject;

class RuntimeFlags {

    static boolean isActive() {
        return false;
    }

    static boolean isRunning() {
        return true;
    }

    static boolean isAlternate() {
        return false;
    }

    static boolean isChained() {
        return false;
    }

    static boolean isDefault() {
        return true;
    }

    static boolean processAll() {
        return true;
    }

    static boolean expandDetails() {
        return true;
    }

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

    static final class Settings {
        final ArrayList<String> comboSource = new ArrayList<>();
        final Rights rights = new Rights();
        final TObject values = new TObject();
        String queryKey = "";

        void put(String key, String value) {
            values.put(key, value);
        }

        String convert(TObject state) {
            return state.get("OPEN_EVENTS") + " / " + state.get("ACKNOWLEDGED_EVENTS");
        }
    }

    static final class Header {
        final Rights permissions = new Rights();

        void fill(Composite parent, TObject row) {
            for (var cell : row) {
                new LabelBuilder(parent, row.getQuoted(cell.getKey()), row.get(cell.getKey())).create();
            }
        }
    }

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
