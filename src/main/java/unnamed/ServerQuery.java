package unnamed;

import shop.WidgetFactory;
import tobject.TObject;

/**
 * Asks a server for its status row, to fill a server definition from what the server says of itself.
 */
class ServerQuery {

    private final AppContext2 context;
    private TObject result = new TObject();

    ServerQuery(AppContext2 context) {
        this.context = context;
    }

    /** @return whether the server answered; a failure is shown to the user */
    boolean execute() {
        try {
            result = context.getSettings(false);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return !result.isEmpty();
    }

    TObject getResult() {
        return result;
    }
}
