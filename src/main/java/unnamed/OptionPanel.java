package unnamed;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.PageContext;

import tobject.TObject;
import tobject.TResult;

/**
 * The lists of an ActionRegistry: its main list, whose selected row opens its tabs (details, options, texts) in the
 * registry's folder and whose menu opens the row's activity summary, and the options of one entity, its fields one a row.
 */
class OptionPanel extends BasePage {

    final ActionRegistry owner;
    private final TabFolder folder;
    private final TObject entity;

    OptionPanel(ActionRegistry owner, Composite parent, PageContext desc, TabFolder folder) {
        this.owner = owner;
        this.folder = folder;
        this.entity = null;
        super(parent, desc);
    }

    OptionPanel(ActionRegistry owner, Composite parent, PageContext desc, TObject entity) {
        this.owner = owner;
        this.folder = null;
        this.entity = entity;
        super(parent, desc);
    }

    @Override
    protected TResult getResult() {
        if (entity == null) {
            return owner.extras;
        }
        TResult rows = new TResult();
        entity.forEach(cell -> rows.add(new TObject().put("NAME", cell.getKey()).put("VALUE", cell.getValue().value)));
        return rows;
    }

    @Override
    protected void fillRow(Composite parent, TObject row) {
        if (folder == null || row.isEmpty()) {
            return;
        }
        owner.detailTab = tab(owner.detailTab, "Details");
        owner.detailTab.setControl(owner.buildDetailPage(folder, row));
        owner.editorTab = tab(owner.editorTab, "Options");
        owner.editorTab.setControl(owner.buildEditor(folder, row));
        owner.primaryTab = tab(owner.primaryTab, "Text");
        owner.primaryTab.setControl(owner.buildPrimaryPage(folder, row));
        owner.secondaryTab = tab(owner.secondaryTab, "Source");
        owner.secondaryTab.setControl(owner.buildSecondaryPage(folder, row));
    }

    /** The main list's menu: the activity summary of the selected entity, short or in full (ReportDialog2). */
    @Override
    protected void createActions() {
        TObject row = getSelectedRow();
        if (folder == null || row.isEmpty()) {
            return;
        }
        getContextMenu().add(new Action(Session.translate("Summary")) {
            @Override
            public void run() {
                new ReportDialog2(owner, row.get("NAME"), true).open();
            }
        });
        getContextMenu().add(new Action(Session.translate("Report")) {
            @Override
            public void run() {
                new ReportDialog2(owner, row.get("NAME"), false).open();
            }
        });
    }

    /** A new tab in place of the old one. */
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
