package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class HostTable extends BasePage {

    private TResult rows = new TResult();

    HostTable(OptionsPage2 owner, Composite parent, String[] headers, EnumSet<TableOption> options) {
        super(parent, headers, options);
    }

    void load(String column, ArrayList<String> values) {
        rows = new TResult();
        values.forEach(value -> rows.add(new TObject().put(column, value)));
        reload(true);
    }

    @Override
    protected TResult getResult() {
        return rows;
    }
}
