package unnamed;

import tobject.TObject;
import tobject.TResult;

/** Runs a script of the server (ViewDetailPanel's edit action): its answer, or the server's error. */
class ScriptLoader {

    final AppContext2 context;
    final TObject script;
    final boolean wait;

    ScriptLoader(AppContext2 context, TObject script, boolean wait) {
        this.context = context;
        this.script = script;
        this.wait = wait;
    }

    /** Runs the script; with {@code wait} the answer holds what its commands answered. */
    TResult open() throws ServiceException {
        return context.runCommand("run " + script.get("NAME") + (wait ? " wait=yes" : ""));
    }
}
