package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class CatalogView extends BasePage {
    final RecordTabs tabs;

    CatalogView(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected void init() {
        tabs.catalogQuery = new ComboField2(filterArea, new ComboOptions(tabs.backupResults.getValues("NAME")).setFilter(""));
        tabs.catalogQuery.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());
    }

    @Override
    protected TResult getResult() {
        return tabs.catalogResults;
    }

    @Override
    protected boolean accept(TObject row) {
        return DateFormats.matches(tabs.catalogQuery, row) && matchesAny(row, columns);
    }

    @Override
    protected void onEdit(TObject row) {
        tabs.saveBackup(row.clone());
    }
}
