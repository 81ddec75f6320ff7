package unnamed;

import shop.AbstractResultDialog;

import tobject.TObject;
import tobject.TResult;

/**
 * Changes the node's schedule shown on the left of TabbedSettingsPanel's event details: the form of its fields as the
 * server has them now; on OK the fields changed are updated on the schedule.
 */
class LeftPanelAction {

    final AppContext2 context;
    final TObject schedule;

    LeftPanelAction(AppContext2 context, TObject topic) throws ServiceException {
        this.context = context;
        this.schedule = context.fetchLeftRecord(topic.get("DOMAIN_NAME"), topic.get("SCHEDULE_NAME"), topic.get("OBJECTS"));
    }

    /** True when the schedule was changed. */
    boolean open() {
        SaveAction form = new SaveAction(schedule, context) {
            @Override
            TResult storeChanges(TObject changed) throws ServiceException {
                StringBuilder command = new StringBuilder("update schedule " + schedule.get("DOMAIN_NAME") + " " + schedule.get("NAME"));
                changed.forEach(cell -> command.append(' ').append(cell.getKey()).append("=\"").append(changed.get(cell.getKey())).append('"'));
                return context.runAction(command.toString());
            }
        };
        return form.confirm() && AbstractResultDialog.showResult(form.stored);
    }
}
