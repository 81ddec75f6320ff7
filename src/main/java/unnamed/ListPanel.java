package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ListPanel extends BasePage {

    final OrderForm owner;

    ListPanel(OrderForm owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        try {
            return owner.objects();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    String selection() {
        StringBuilder text = new StringBuilder();
        for (TObject row : getCheckedRows()) {
            text.append(text.isEmpty() ? "" : " ").append(row.get(columns[0]));
        }
        return text.toString();
    }
}
