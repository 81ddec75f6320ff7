package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ContextHolder;
import shop.LabelBuilder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ColumnSetupOwner extends ContextHolder {

    TResult result = new TResult();
    LabelBuilder label;
    final ColumnSetupOwner rowActions = this;
    private BasePage page;

    ColumnSetupOwner(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        read();
        page = new ColumnSetupEditor(this, WidgetFactory.createFillPanel(parent, 1),
                new String[] { "NAME", "GROUP", "OBJECT", "STATE" }, EnumSet.of(TableOption.NO_DETAILS));
    }

    private void read() {
        try {
            result = context.getIgnoredResult();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        if (label != null) {
            label.setValue(result.size());
        }
    }

    void insertRow(TObject row) {
        try {
            AbstractResultDialog.showResult(context.addColumn(row.get("GROUP"), row.get("OBJECT"), row.get("NAME")));
            read();
            page.reload(true);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
