package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ContextHolder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class AddColumnOwner extends ContextHolder {

    TResult result = new TResult();
    final AddColumnOwner rowActions = this;
    private BasePage page;

    AddColumnOwner(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        try {
            result = context.getExtraResult();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        page = new AddColumnEditor(this, WidgetFactory.createFillPanel(parent, 1),
                new String[] { "NAME", "GROUP", "OBJECT", "STATE" }, EnumSet.of(TableOption.NO_DETAILS));
    }

    void removeRow(TObject row) {
        try {
            AbstractResultDialog.showResult(context.removeColumn(row.get("GROUP"), row.get("OBJECT"), row.get("NAME")));
            result = context.getExtraResult();
            page.reload(true);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
