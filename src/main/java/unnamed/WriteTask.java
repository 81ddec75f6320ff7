package unnamed;

import tobject.TObject;

class WriteTask {

    private final AppContext2 context;
    private final TObject library;

    WriteTask(AppContext2 context, TObject library) {
        this.context = context;
        this.library = library;
    }

    TObject run() throws ServiceException {
        TObject held = new ReadTask(context, library.get("LIBRARY_NAME")).run();
        for (var cell : library) {
            if (held.containsKey(cell.getKey()) && !held.get(cell.getKey()).equals(library.get(cell.getKey()))) {
                context.define("library", library);
                return new ReadTask(context, library.get("LIBRARY_NAME")).run();
            }
        }
        return held;
    }
}
