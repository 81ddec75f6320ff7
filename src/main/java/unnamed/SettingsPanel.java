package unnamed;

import tobject.TObject;
import tobject.TResult;

class SettingsPanel {

    private final AppContext2 service;
    private final TObject library;

    SettingsPanel(AppContext2 service, TObject library) {
        this.service = service;
        this.library = library;
    }

    TResult run() throws ServiceException {
        return service.define("library", library);
    }
}
