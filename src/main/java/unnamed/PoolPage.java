package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.TableOption;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class PoolPage {

    final PoolPage owner;
    final AppContext2 context;
    TResult damageContainers = new TResult();
    TResult allContainers = new TResult();

    PoolPage(AppContext2 context) {
        this.owner = this;
        this.context = context;
    }

    void createContents(Composite parent) {
        TabFolder folder = WidgetFactory.createTabFolder(parent);
        try {
            for (TObject pool : context.getLocalResults()) {
                TabItem item = new TabItem(folder, SWT.NONE);
                item.setText(pool.get("STGPOOL_NAME"));
                Composite body = WidgetFactory.createComposite(folder, 1);
                new PoolSummaryForm(this, body, new String[] {"ENTITY", "ACTIVITY", "START_TIME", "BYTES", "SUCCESSFUL"}, pool);
                new PoolTableForm(this, body, new String[] {"STGPOOL_NAME", "DIRECTORY", "STATE", "FREE_SPACE_MB", "TOTAL_SPACE_MB"},
                        EnumSet.noneOf(TableOption.class), pool);
                item.setControl(body);
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
