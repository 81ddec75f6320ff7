package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class BackupView extends BasePage {
    final RecordTabs tabs;

    BackupView(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected void init() {
        addToolItem(Session.translate("Restore")).addListener(SWT.Selection, (Listener & Serializable) e -> {
            TResult picked = getCheckedRows();
            if (!getRows().isEmpty() && new RestorePage(tabs, picked.isEmpty() ? getRows() : picked).runDialog()) {
                reload(true);
            }
        });
    }

    @Override
    protected TResult getResult() {
        if (tabs.backupSelection == null || tabs.backupSelection == TResult.EMPTY) {
            tabs.backupSelection = new TResult();
        }
        return tabs.backupSelection;
    }

    @Override
    protected void onDelete(TObject row) {
        tabs.backupSelection.removeRow(row);
        Session.getInstance().settings.put(tabs.backupKey, tabs.backupSelection);
        reload(true);
    }

    @Override
    protected void fillRow(Composite parent, TObject row) {
        tabs.openDetailDialog(parent, row);
    }
}
