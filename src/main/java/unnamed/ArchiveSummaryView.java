package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class ArchiveSummaryView extends BasePage {
    final RecordTabs tabs;

    ArchiveSummaryView(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        return tabs.archiveResults;
    }

    @Override
    protected void onEdit(TObject row) {
        tabs.updateOpenCount(row);
    }
}
