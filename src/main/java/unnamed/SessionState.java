package unnamed;

import app.report.Session;
import shop.PageContext;
import shop.TableOption;
import java.util.EnumSet;
import org.eclipse.swt.widgets.Composite;
import tobject.TObject;

/** The servers of the session as a page: the session and the detail tab last chosen. */
class SessionState {

    final Session rootView = Session.getInstance();
    int selectedTab;

    /** The page of the session's servers, its columns those of the server rows. */
    ItemDetailPage createContents(Composite parent) {
        TObject first = rootView.buildResult().first();
        String[] columns = new String[first.size()];
        int i = 0;
        for (var cell : first) {
            columns[i++] = cell.getKey();
        }
        return new ItemDetailPage(this, parent,
                PageContext.create("servers", columns).withOptions(EnumSet.of(TableOption.T_CFG)));
    }
}
