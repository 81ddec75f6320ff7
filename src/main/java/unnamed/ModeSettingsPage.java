package unnamed;

import tobject.TObject;
import tobject.TResult;

/** Reads the server's libraries anew and finds the first one that changed since the page read them. */
class ModeSettingsPage {

    private TObject changed = TObject.EMPTY;

    ModeSettingsPage(AppContext2 service) throws ServiceException {
        TResult kept = service.fetchAll();
        service.invalidate(NodeKind.LIBRARIES);
        for (TObject library : service.fetchAll()) {
            if (!library.digest().equals(kept.searchObj("LIBRARY_NAME", library.get("LIBRARY_NAME")).digest())) {
                changed = library;
                break;
            }
        }
    }

    /** True when a library changed on the server. */
    boolean check() {
        return !changed.isEmpty();
    }

    /** The changed library. */
    TObject getData() {
        return changed;
    }
}
