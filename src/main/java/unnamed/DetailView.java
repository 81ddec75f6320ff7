package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class DetailView extends BasePage {
    final ReportTabPage page;
    final TObject master;

    DetailView(ReportTabPage page, Composite parent, String[] columns, TObject master) {
        this.page = page;
        this.master = master;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        try {
            return page.panel.model.query(master.get("NODE_NAME"), "");
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return new TResult();
        }
    }
}
