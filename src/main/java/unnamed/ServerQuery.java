package unnamed;

import shop.WidgetFactory;
import tobject.TObject;

class ServerQuery {

    private final AppContext2 context;
    private TObject result = new TObject();

    ServerQuery(AppContext2 context) {
        this.context = context;
    }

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
