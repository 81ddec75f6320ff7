package unnamed;

import tobject.TObject;
import tobject.TResult;

class ScriptLoader {

    final AppContext2 context;
    final TObject script;
    final boolean wait;

    ScriptLoader(AppContext2 context, TObject script, boolean wait) {
        this.context = context;
        this.script = script;
        this.wait = wait;
    }

    TResult open() throws ServiceException {
        return context.runCommand("run " + script.get("NAME") + (wait ? " wait=yes" : ""));
    }
}
