package unnamed;

import shop.AbstractResultDialog;
import shop.WidgetFactory;

import tobject.TObject;

class ValidationCheck {

    private final AppContext2 context;
    private final TObject object;
    private final boolean source;

    ValidationCheck(AppContext2 context, TObject object, boolean source) {
        this.context = context;
        this.object = object;
        this.source = source;
    }

    ValidationCheck(AppContext2 context, String name) {
        this(context, new TObject().put("NAME", name), false);
    }

    boolean check() throws ServiceException {
        return context.runAction("validate " + object.get("NAME")).isSuccess();
    }

    boolean run() {
        try {
            return AbstractResultDialog.showResult(context.runAction((source ? "validate source " : "validate ") + object.get("NAME")));
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
