package unnamed;

import tobject.TObject;
import tobject.TResult;

class SaveAction2 extends SaveAction {

    SaveAction2(AppContext2 context, TObject node) {
        super(node, context);
    }

    @Override
    TResult storeChanges(TObject changed) throws ServiceException {
        changed.put("NAME", entry.get("NAME"));
        return context.save(changed);
    }
}
