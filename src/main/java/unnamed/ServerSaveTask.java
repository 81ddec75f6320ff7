package unnamed;

import org.eclipse.jface.action.Action;

import shop.BasePage;
import shop.ValueItemBase;

class ServerSaveTask extends ValueItemBase {

    ServerSaveTask(BasePage page, AppContext2 context, String server) {
        super(page, context, server);
    }

    void execute() {
        runAction();
    }

    @Override
    protected void onNotEmpty() {
        menu.add(new Action("Save on " + label) {
            @Override
            public void run() {
                getView().reload(new ServerUpdate(entry, getSelection()).execute());
            }
        });
    }
}
