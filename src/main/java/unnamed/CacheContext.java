package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.WidgetFactory;

import tobject.TResult;

class CacheContext {

    final AppContext2 appContext;
    TResult table = new TResult();
    final ArrayList<String> pools = new ArrayList<>();

    CacheContext(AppContext2 appContext) {
        this.appContext = appContext;
    }

    void createContents(Composite parent) {
        try {
            pools.addAll(appContext.queryTable("STGPOOLS").getColumn("STGPOOL_NAME"));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        TabFolder folder = WidgetFactory.createTabFolder(parent);
        for (String pool : pools) {
            TabItem item = new TabItem(folder, SWT.NONE);
            item.setText(pool);
            Composite page = WidgetFactory.createFillPanel(folder, 1);
            new CachePoolPanel(this, page, new String[] { "VOLUME_NAME", "DEVCLASS_NAME", "EST_CAPACITY_MB", "PCT_UTILIZED",
                    "STATUS", "LAST_WRITE_DATE" }, pool);
            item.setControl(page);
        }
    }
}
