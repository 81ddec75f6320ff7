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

        void addDetailHeader(Composite area, TObject row) {
            new FieldEditor(area, "Server", Startup.monitor.lookup(row.getInt("SERVER_ID")).get("NAME")).emphasize();
        }
    }
}
