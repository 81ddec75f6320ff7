package unnamed;

import shop.AbstractResultDialog;

import tobject.TObject;

class RightPanelAction {

    final SaveAction2 form;

    RightPanelAction(AppContext2 context, TObject topic) throws ServiceException {
        form = new SaveAction2(context, context.load(topic.get("NODE_NAME")));
    }

    boolean open() {
        return form.confirm() && AbstractResultDialog.showResult(form.stored);
    }
}
