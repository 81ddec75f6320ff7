package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TObject;
import tobject.TResult;

class SingleFieldPanel extends BasePage {

    final TObject row;

    SingleFieldPanel(SearchPanel owner, Composite parent, String[] columns, TObject row) {
        this.row = row;
        super(parent, columns);
    }

    @Override
    protected TResult getResult() {
        TResult result = new TResult();
        result.add(row);
        return result;
    }
}
