package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.CheckboxField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class SearchState extends ContextHolder {
    final Holder holder = new Holder();
    CheckboxField checkbox;
    ComboField2 combo;

    SearchState(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        holder.load();
        new ResultsTab2(this, WidgetFactory.createPanel(parent, 1),
                new String[] {"SERVER", "NODE_NAME", "FILESPACE_NAME", "FILESPACE_TYPE", "CAPACITY", "PCT_UTIL", "BACKUP_END"},
                EnumSet.noneOf(TableOption.class), new TResult());
    }

    static final class Holder {
        final TResult rows = new TResult();
        final ArrayList<String> filtered = new ArrayList<>();

        void load() {
            rows.clear();
            filtered.clear();
            for (TObject server : Session.getInstance().buildResult()) {
                TObject row = new TObject().put("NAME", server.get("NAME"));
                try {
                    row.put("RESULT", new AppContext2(server).getFilespaces());
                } catch (ServiceException e) {
                    row.put("RESULT", new TResult()).put("MESSAGE", e.getMessage());
                }
                rows.add(row);
                filtered.add(server.get("NAME"));
            }
        }

        void fillResult(TResult result, TObject server) {
            result.addColumn("SERVER", server.get("NAME"));
        }
    }
}
