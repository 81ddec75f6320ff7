package unnamed;

import org.eclipse.swt.widgets.TableColumn;

import shop.BasePage;
import shop.WidgetFactory;

class LayoutBuilder {

    private final ActionRegistry owner;
    private final BasePage page;

    LayoutBuilder(ActionRegistry owner) {
        this.owner = owner;
        this.page = null;
    }

    LayoutBuilder(BasePage page, AppContext2 context) {
        this.owner = null;
        this.page = page;
    }

    void execute() {
        try {
            owner.extras = owner.context.loadEvents(true);
        } catch (ServiceException e) {
            owner.extras = new tobject.TResult();
            WidgetFactory.showError(e.getMessage());
        }
    }

    void build() {
        for (TableColumn column : page.getTable().getColumns()) {
            column.pack();
        }
    }
}
