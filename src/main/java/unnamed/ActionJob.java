package unnamed;

import shop.AbstractResultDialog;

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
