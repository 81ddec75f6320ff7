package unnamed;

import tobject.TObject;
import tobject.TResult;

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

    boolean check() {
        return !changed.isEmpty();
    }

    TObject getData() {
        return changed;
    }
}
