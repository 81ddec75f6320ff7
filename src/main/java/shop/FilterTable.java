/*
 * Binds a result page to a filter panel: it shows 15 rows per page, reads its result from the
 * panel's result field, accepts every object, and leaves row filling and the event hooks empty.
 */
package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TObject;
import tobject.TResult;

class FilterTable extends BasePage {

    final FilterPanel panel;

    FilterTable(FilterPanel filterPanel, Composite parent, String[] columns, EnumSet flags) {
        super(parent, columns, flags);
        this.panel = filterPanel;
    }

    @Override
    protected void configure() {
        setPageSize(15);
    }

    @Override
    protected TResult getResultType() {
        // Returns whatever the panel holds at the moment of the call.
        return panel.result;
    }

    @Override
    protected String describe(TObject tobj, String script) {
        return super.describe(tobj, script);
    }

    @Override
    protected boolean matches(TObject tobj) {
        // No object is filtered out here, so the page shows everything in the result.
        return true;
    }

    @Override
    protected void fillRow(Composite cpst, TObject tobj) {
    }

    @Override
    protected void reset() {

    }

    @Override
    public void onActivate() {

    }

    @Override
    public void onAdd(TObject tobj) {

    }

    @Override
    public void onRemove(TObject o) {

    }
}
