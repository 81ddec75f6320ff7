package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

import tobject.TObject;

/** Stores the definition of a server and shows the server's answer. */
class ServerUpdate {

    private final AppContext2 context;
    private final TObject server;

    ServerUpdate(AppContext2 context, TObject server) {
        this.context = context;
        this.server = server;
    }

    /** @return whether the definition was stored */
    boolean execute() {
        try {
            return AbstractResultDialog.showResult(context.saveServer(server));
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
