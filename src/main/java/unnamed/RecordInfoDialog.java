package unnamed;

import shop.DetailDialog;

import tobject.TObject;

class RecordInfoDialog extends DetailDialog {

    RecordInfoDialog(AppContext2 context) {
        super(context, info(context));
    }

    private static TObject info(AppContext2 context) {
        try {
            return context.getInfo();
        } catch (ServiceException e) {
            return new TObject().put("ERROR", e.getMessage());
        }
    }
}
