package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

class ItemChecker {

    final AppContext2 context;
    final String domain;
    final String schedule;
    final String node;

    ItemChecker(AppContext2 context, String domain, String schedule, String node) {
        this.context = context;
        this.domain = domain;
        this.schedule = schedule;
        this.node = node;
    }

    boolean open() throws ServiceException {
        return WidgetFactory.confirm(schedule + " (" + domain + "): " + node + "?")
                && AbstractResultDialog.showResult(context.runAction("update schedule " + domain + " " + schedule + " OBJECTS=" + node));
    }
}
