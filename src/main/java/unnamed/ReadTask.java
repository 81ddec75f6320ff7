package unnamed;

import tobject.TObject;

class ReadTask {

    private final AppContext2 context;
    private final String library;

    ReadTask(AppContext2 context, String library) {
        this.context = context;
        this.library = library;
    }

    TObject run() throws ServiceException {
        context.invalidate(NodeKind.LIBRARIES);
        return context.fetchAll().searchObj("LIBRARY_NAME", library);
    }
}
