package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

/**
 * Gives the node a schedule of its own when the event's node has none (left of TabbedSettingsPanel's event details):
 * after a confirmation the schedule's OBJECTS are set to the node.
 */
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

    /** True when the server took the change. */
    boolean open() throws ServiceException {
        return WidgetFactory.confirm(schedule + " (" + domain + "): " + node + "?")
                && AbstractResultDialog.showResult(context.runAction("update schedule " + domain + " " + schedule + " OBJECTS=" + node));
    }
}
