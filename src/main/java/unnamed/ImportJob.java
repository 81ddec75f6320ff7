package unnamed;

import shop.AbstractResultDialog;

/** Runs an admin command on a storage pool (the command, then the pool's name) and shows the server's answer. */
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
