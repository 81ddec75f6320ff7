package unnamed;

import tobject.TObject;
import tobject.TResult;

/** The form of a node's fields (ValueFieldPage); on OK the node is defined or updated (AppContext2.save). */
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
