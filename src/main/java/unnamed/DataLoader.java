package unnamed;

import tobject.TResult;

class DataLoader extends ListLoader {

    private final AppContext2 context;
    private TResult rows;

    DataLoader(DateRangePanel2 page, AppContext2 context) {
        super(page, "DataLoader", 0, 0);
        this.context = context;
    }

    @Override
    protected void doWork() {
        try {
            rows = context.loadEvents(false);
        } catch (ServiceException e) {
            rows = null;
        }
    }

    @Override
    protected void updateUi() {
        if (rows != null && !page.getView().isDisposed()) {
            ((DateRangePanel2) page).panel.results = rows;
            page.reload(true);
        }
    }
}
