package unnamed;

import app.report.Session;

import shop.WidgetFactory;

import tobject.TResult;

class ItemLoader {

    private final AppContext2 source;

    ItemLoader(AppContext2 source) {
        this.source = source;
    }

    boolean prepare() {
        try {
            return source.connect(false, false);
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }

    boolean load() {
        return prepare();
    }

    boolean confirm() {
        return WidgetFactory.confirm(Session.translate("Read the occupancy of the server again?")) && prepare();
    }

    TResult read() {
        return source.queryResult(false);
    }
}
