package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import rest.RestSPClient;

import shop.NavNode;

import tobject.TObject;

/**
 * A node of the server in the menu: its page logs in to the node's client service (LoginDialog, once a session) and
 * shows the node's local, backup and archive file spaces (RecordTabs).
 */
class PageEditor extends NavNode {

    final AppContext2 host;
    final TObject data;

    PageEditor(MainMenuPanel menu, TObject node) {
        super(menu, node.get("NAME"), menu.context.prefix + node.get("NAME"));
        this.host = menu.context;
        this.data = node;
    }

    @Override
    protected void buildPage(Composite parent) {
        String key = host.prefix + data.get("NAME");
        RestSPClient client = Session.getInstance().mapRestClient.get(key);
        if (client == null) {
            LoginDialog dialog = new LoginDialog(this);
            if (!dialog.runDialog()) {
                return;
            }
            client = dialog.client;
            Session.getInstance().mapRestClient.put(key, client);
        }
        new RecordTabs(client).createTabFolder(parent);
    }
}
