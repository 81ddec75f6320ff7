/*
 * Shows a selected row as a set of rebuilt tabs and offers report actions for it. Filling a row
 * replaces five tabs in the shared folder, each holding a page that the registry builds from that
 * row. The new tab items are stored back on the registry so the next fill can dispose them. The
 * context menu opens a dialog in summary or report mode, keyed by the row's NAME value.
 */
package unnamed;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.PageContext;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ActionPanel extends BasePage {

    /**
     * Registry shared with the page builders; its tab fields hold the items created by the last
     * fill.
     */
    final ActionRegistry model;
    private final TabFolder folder;

    ActionPanel(ActionRegistry model, Composite parent, PageContext desc, TabFolder folder) {
        this.model = model;
        this.folder = folder;
        // The fields are assigned before the superclass constructor runs, so any overridden method
        // that constructor calls already sees them.
        super(parent, desc);
    }

    @Override
    protected TResult getResult() {
        return model.extras;
    }

    @Override
    protected void fillRow(Composite parent, TObject row) {
        // An empty row leaves the current tabs as they are.
        if (row.isEmpty()) {
            return;
        }
        // Each new item is appended to the folder, so the tabs appear in the order they are
        // created here.
        model.detailTab = tab(model.detailTab, "Details");
        model.detailTab.setControl(model.buildDetailPage(folder, row));
        model.editorTab = tab(model.editorTab, "Options");
        model.editorTab.setControl(model.buildEditor(folder, row));
        model.primaryTab = tab(model.primaryTab, "Text");
        model.primaryTab.setControl(model.buildPrimaryPage(folder, row));
        model.secondaryTab = tab(model.secondaryTab, "Source");
        model.secondaryTab.setControl(model.buildSecondaryPage(folder, row));
        model.extraTab = tab(model.extraTab, "File spaces");
        // The file-space tab holds a one-column page filled by a result table showing these five
        // columns for the row.
        Composite page = WidgetFactory.createPage(folder, 1);
        new ResultTabPage(this, page, PageContext.create(Session.translate("File spaces"),
                new String[] {"NODE_NAME", "FILESPACE_NAME", "FILESPACE_TYPE", "CAPACITY", "PCT_UTIL"}), row, model.extraTab);
        model.extraTab.setControl(page);
    }

    @Override
    protected void createActions() {
        TObject row = getSelectedRow();
        // With no selection, no actions are added to the menu.
        if (row.isEmpty()) {
            return;
        }
        getContextMenu().add(new Action(Session.translate("Summary")) {
            @Override
            public void run() {
                // The true flag selects summary mode, and the row is the one selected when the
                // menu was built.
                new ReportDialog2(model, row.get("NAME"), true).open();
            }
        });
        getContextMenu().add(new Action(Session.translate("Report")) {
            @Override
            public void run() {
                new ReportDialog2(model, row.get("NAME"), false).open();
            }
        });
    }

    /**
     * Disposes the previous tab and its control if they are still alive, so repeated fills don't
     * pile up tabs, then appends a fresh tab with a translated title.
     */
    private TabItem tab(TabItem old, String title) {
        if (old != null && !old.isDisposed()) {
            if (old.getControl() != null) {
                old.getControl().dispose();
            }
            old.dispose();
        }
        TabItem item = new TabItem(folder, SWT.NONE);
        item.setText(Session.translate(title));
        return item;
    }
}
