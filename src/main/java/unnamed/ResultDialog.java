package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.BasePage;

import tobject.TResult;

class ResultDialog extends BaseDialog {

    private final TResult rows;

    ResultDialog(TResult rows) {
        super("", 1000, 600);
        this.rows = rows == null ? new TResult() : rows;
    }

    ResultDialog(ProfilePanel model) {
        this(model.result);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        ArrayList<String> keys = new ArrayList<>();
        rows.first().forEach(cell -> keys.add(cell.getKey()));
        new BasePage(area, keys.toArray(new String[0])) {
            @Override
            protected TResult getResult() {
                return rows;
            }
        };
        return area;
    }
}
