package unnamed;

import app.report.Session;
import shop.PageContext;
import shop.TableOption;
import java.util.EnumSet;
import org.eclipse.swt.widgets.Composite;

/** The servers of the session as a page: the session and the detail tab last chosen. */
class SessionState {

    final Session rootView = Session.getInstance();
    int selectedTab;

    ItemDetailPage createContents(Composite parent) {
        String[] columns = {"NAME", "HOST", "PORT", "CUSTOMER", "ENABLED"};
        return new ItemDetailPage(this, parent,
                PageContext.create("servers", columns).withOptions(EnumSet.of(TableOption.T_CFG)));
    }
}
