package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

class ItemChecker2 extends ItemChecker {

    ItemChecker2(AppContext2 context, String domain, String schedule, String node) {
        super(context, domain, schedule, node);
    }

    @Override
    boolean open() throws ServiceException {
        return WidgetFactory.confirm(schedule + " (" + domain + "): " + node + "?")
                && AbstractResultDialog.showResult(context.runAction(domain, schedule, node, "define association"));
    }
}
