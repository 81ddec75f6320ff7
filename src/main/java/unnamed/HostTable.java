package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

/** A list of a settings row (OptionsPage2's mapping, filter, host and alias tabs): one row a value. */
class HostTable extends BasePage {

    private TResult rows = new TResult();

    HostTable(OptionsPage2 owner, Composite parent, String[] headers, EnumSet<TableOption> options) {
        super(parent, headers, options);
    }

    /** Shows the values, each in the column. */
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
