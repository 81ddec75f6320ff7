package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class EditorView extends BasePage {
    final RecordTabs tabs;

    EditorView(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.tabs = tabs;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        if (tabs.localSelection == null || tabs.localSelection == TResult.EMPTY) {
            tabs.localSelection = new TResult();
        }
        return tabs.localSelection;
    }

    @Override
    protected void onDelete(TObject row) {
        tabs.localSelection.removeRow(row);
        Session.getInstance().settings.put(tabs.localKey, tabs.localSelection);
        reload(true);
    }
}
