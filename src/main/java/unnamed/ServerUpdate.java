package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

import tobject.TObject;

class ServerUpdate {

    private final AppContext2 context;
    private final TObject server;

    ServerUpdate(AppContext2 context, TObject server) {
        this.context = context;
        this.server = server;
    }

    boolean execute() {
        try {
            return AbstractResultDialog.showResult(context.saveServer(server));
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
