package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

/** The node's backed-up file spaces (RecordTabs' backup tab); opening one picks a path to add to the restore selection. */
class SummaryView2 extends BasePage {
    final RecordTabs tabs;

    SummaryView2(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        return tabs.backupResults;
    }

    @Override
    protected void onEdit(TObject row) {
        tabs.openBackupEditor(row);
    }
}
