package unnamed;

import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

import app.Startup;
import app.report.Session;

import shop.CheckboxField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.PageContext;

import tobject.TObject;

/**
 * Holder of the event list (RecordListPage) of the program's store: the page's filter controls and the owner that
 * shows the page's status line, the servers to filter on and what the user may do.
 */
class PageContext2 extends ContextHolder {

    final Owner owner;
    ComboField2 filterCombo;
    CheckboxField firstStatusCheck;
    CheckboxField secondStatusCheck;

    PageContext2(AppContext2 context) throws ServiceException {
        super(context);
        owner = new Owner();
    }

    void createContents(Composite parent) {
        owner.status = new LabelBuilder(parent, "", "").build();
        new RecordListPage(this, parent, PageContext.create("events", new String[] {"ID", "SERVER_ID", "TYPE", "UNIQUE_KEY", "CREATED"}),
                new LinkedHashMap<String, Integer>());
    }

    /** What the page's user may do: clear events (any manager), run the refresh (administrators). */
    static final class Permissions {

        boolean canClear() {
            return Session.getInstance().canManage();
        }

        boolean canRun() {
            return Session.getInstance().isStaff();
        }
    }

    static final class Owner {

        final Permissions permissions = new Permissions();
        final tobject.TResult source = Startup.monitor.getServers().getValues("ID", "NAME");
        LabelBuilder status;

        void setStatus(String caption, String text) {
            status.setValue(caption + " " + text);
        }

        String formatCount(int count) {
            return String.format("%,d", count);
        }

        /** The server an event belongs to, above its details. */
        void addDetailHeader(Composite area, TObject row) {
            TObject s = Startup.monitor.lookup(row.getInt("SERVER_ID"));
            new FieldEditor(area, "Server", s.get("NAME")).emphasize();
        }
    }
}
