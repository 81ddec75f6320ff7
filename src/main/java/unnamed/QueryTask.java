package unnamed;

import tobject.TObject;
import tobject.TResult;

class QueryTask {

    final AppContext2 context;
    final TObject row;

    QueryTask(AppContext2 context, TObject row) {
        this.context = context;
        this.row = row;
    }

    TResult run() throws ServiceException {
        return context.find(row, null);
    }
}
