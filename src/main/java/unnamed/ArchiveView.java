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

class ArchiveView extends BasePage {
    final RecordTabs tabs;

    ArchiveView(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected void init() {
        addToolItem(Session.translate("Retrieve")).addListener(SWT.Selection, (Listener & Serializable) e -> {
            TResult picked = getCheckedRows();
            if (!getRows().isEmpty() && new RestorePage(tabs, picked.isEmpty() ? getRows() : picked).runDialog()) {
                reload(true);
            }
        });
    }

    @Override
    protected TResult getResult() {
        if (tabs.archiveSet == null || tabs.archiveSet == TResult.EMPTY) {
            tabs.archiveSet = new TResult();
        }
        return tabs.archiveSet;
    }

    @Override
    protected void onDelete(TObject row) {
        tabs.archiveSet.removeRow(row);
        Session.getInstance().settings.put(tabs.archiveKey, tabs.archiveSet);
        reload(true);
    }
}
