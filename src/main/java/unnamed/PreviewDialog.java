package unnamed;

import tobject.TResult;

class PreviewDialog extends shop.PreviewDialog {

    PreviewDialog(AppContext2 context) {
        super(context.getTitle(), events(context));
    }

    private static TResult events(AppContext2 context) {
        try {
            return context.loadEvents(false);
        } catch (ServiceException e) {
            TResult none = new TResult();
            none.setError(e.getMessage(), e.getMode());
            return none;
        }
    }
}
