package unnamed;

import shop.AbstractResultDialog;

import tobject.TObject;

/**
 * Changes the node of the association shown on the right of TabbedSettingsPanel's event details: the form of the node's
 * fields as the server has them now; on OK the node is updated.
 */
class RightPanelAction {

    final SaveAction2 form;

    RightPanelAction(AppContext2 context, TObject topic) throws ServiceException {
        form = new SaveAction2(context, context.load(topic.get("NODE_NAME")));
    }

    /** True when the node was changed. */
    boolean open() {
        return form.confirm() && AbstractResultDialog.showResult(form.stored);
    }
}
