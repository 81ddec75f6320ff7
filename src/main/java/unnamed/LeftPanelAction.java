package unnamed;

import shop.AbstractResultDialog;

import tobject.TObject;
import tobject.TResult;

class LeftPanelAction {

    final AppContext2 context;
    final TObject schedule;

    LeftPanelAction(AppContext2 context, TObject row) throws ServiceException {
        this.context = context;
        this.schedule = context.fetchLeftRecord(row.get("DOMAIN_NAME"), row.get("SCHEDULE_NAME"), row.get("OBJECTS"));
    }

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
