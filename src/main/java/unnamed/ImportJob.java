package unnamed;

import shop.AbstractResultDialog;

class ImportJob {

    private final AppContext2 context;
    private final String pool;
    private final String command;

    ImportJob(AppContext2 context, String pool, String command) {
        this.context = context;
        this.pool = pool;
        this.command = command;
    }

    void execute() throws ServiceException {
        AbstractResultDialog.showResult(context.runAction(command + " " + pool));
    }
}
