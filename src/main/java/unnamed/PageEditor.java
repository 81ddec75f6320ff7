package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import rest.RestSPClient;

import shop.NavNode;

import tobject.TObject;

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
