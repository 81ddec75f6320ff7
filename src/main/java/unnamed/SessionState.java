package unnamed;

import app.report.Session;
import shop.PageContext;
import shop.TableOption;
import java.util.EnumSet;
import org.eclipse.swt.widgets.Composite;

class SessionState {

    final Session rootView = Session.getInstance();
    int selectedTab;

    ItemDetailPage createContents(Composite parent) {
        String[] columns = {"NAME", "HOST", "PORT", "CUSTOMER", "ENABLED"};
        return new ItemDetailPage(this, parent,
                PageContext.create("servers", columns).withOptions(EnumSet.of(TableOption.T_CFG)));
    }
}
