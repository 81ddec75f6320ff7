package unnamed;

import shop.AbstractResultDialog;

/** Runs an admin command that changes the server, and shows its answer. */
class ActionJob {

    private final AppContext2 context;
    private final String command;
    private final String target;

    ActionJob(AppContext2 context, String command, String target) {
        this.context = context;
        this.command = command;
        this.target = target;
    }

    void execute() throws ServiceException {
        AbstractResultDialog.showResult(context.runAction(command.equals(target) ? command : command + " " + target));
    }
}
