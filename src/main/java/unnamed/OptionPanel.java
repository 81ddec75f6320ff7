package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;

import tobject.TObject;
import tobject.TResult;

class OptionPanel extends BasePage {

    private final TObject entity;

    OptionPanel(ActionRegistry owner, Composite parent, PageContext desc, TObject entity) {
        this.entity = entity;
        super(parent, desc);
    }

    @Override
    protected TResult getResult() {
        TResult rows = new TResult();
        entity.forEach(cell -> rows.add(new TObject().put("NAME", cell.getKey()).put("VALUE", cell.getValue().value)));
        return rows;
    }
}
