package unnamed;

import tobject.TObject;
import tobject.TResult;

class ScriptStatus {

    final SaveAction form;

    ScriptStatus(AppContext2 context) {
        form = new SaveAction(context.createObject("SCRIPTS"), context) {
            @Override
            TResult storeChanges(TObject changed) throws ServiceException {
                return context.defineScript(changed);
            }
        };
    }

    boolean open() {
        return form.confirm();
    }

    TObject getResult() {
        return form.getObject();
    }
}
