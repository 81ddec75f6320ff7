package unnamed;

import tobject.TObject;
import tobject.TResult;

/** A new script of the server (ViewDetailPanel's add): the form of a script's fields; on OK the script is defined. */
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

    /** True when the script was defined. */
    boolean open() {
        return form.confirm();
    }

    /** The fields of the new script. */
    TObject getResult() {
        return form.getObject();
    }
}
