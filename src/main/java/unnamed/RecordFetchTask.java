package unnamed;

import shop.WidgetFactory;

import tobject.TResult;

class RecordFetchTask extends ExportTask {

    RecordFetchTask(RecordDetailTab page, AppContext2 context) {
        super(page, context);
    }

    @Override
    TResult rows() {
        try {
            return context.queryAll();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return page.getRows();
        }
    }
}
