package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

class ServerSession extends ContextHolder {

    String server = "";

    ServerSession(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new ServerDetailPage(this, parent, new String[] {"SERVER_NAME", "HL_ADDRESS", "LL_ADDRESS", "DESCRIPTION"});
    }
}
