package unnamed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import shop.ContextHolder;

class ServerContext extends ContextHolder {

    Text detailText;

    ServerContext(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new ViewDetailPanel(this, parent, new String[] {"NAME", "DESCRIPTION", "CHG_TIME", "CHG_ADMIN"});
    }
}
