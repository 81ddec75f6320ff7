package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

class DetailDialog2 extends BasePage {
    final RecordTabs tabs;
    final TObject item;

    DetailDialog2(RecordTabs tabs, Composite parent, String[] columns, EnumSet<TableOption> options, TObject item) {
        this.tabs = tabs;
        this.item = item;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        return tabs.client.getBackupObject(item).getResult("objects");
    }
}
