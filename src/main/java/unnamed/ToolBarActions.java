package unnamed;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.ToolBar;

import app.report.Session;

class ToolBarActions {
    final RecordTabsPanel panel;
    final ToolBar toolBar;
    final AppContext2 context;

    ToolBarActions(RecordTabsPanel panel, ToolBar toolBar, AppContext2 context) {
        this.panel = panel;
        this.toolBar = toolBar;
        this.context = context;
    }

    List<IAction> build() {
        return List.of(new Action(Session.translate("Refresh")) {
            @Override
            public void run() {
                context.release();
                Composite tab = toolBar.getParent();
                while (tab != null && !(tab instanceof TabFolder)) {
                    tab = tab.getParent();
                }
                panel.parentView.reload(tab == null ? 0 : ((TabFolder) tab).getSelectionIndex());
            }
        });
    }
}
