package unnamed;

import app.report.Session;

import shop.WidgetFactory;

import tobject.TResult;

/** Reads the occupancy of a server again, once the server answers (and the user agreed, for confirm()). */
class ItemLoader {

    private final AppContext2 source;

    ItemLoader(AppContext2 source) {
        this.source = source;
    }

    /** True when the server answers. */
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

    /** Asks first: reading the occupancy again can take long. */
    boolean confirm() {
        return WidgetFactory.confirm(Session.translate("Read the occupancy of the server again?")) && prepare();
    }

    /** The rows, read from the server (none when it fails). */
    TResult read() {
        return source.queryResult(false);
    }
}
