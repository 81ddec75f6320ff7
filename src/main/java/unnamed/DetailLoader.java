package unnamed;

import tobject.TObject;

class DetailLoader extends Thread {

    final AppContext2 context;

    DetailLoader(ViewDetailPanel page, AppContext2 context) {
        this.context = context;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            for (TObject script : context.getScripts()) {
                context.getScriptLines(script.get("NAME"));
            }
        } catch (ServiceException e) {
            // the page reads the lines itself and shows the error
        }
    }
}
