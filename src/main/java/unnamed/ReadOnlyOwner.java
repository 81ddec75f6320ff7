package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class ReadOnlyOwner extends ContextHolder {
    TResult result = new TResult();

    ReadOnlyOwner(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        try {
            result = context.loadRestores();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        new ReadOnlyEditor(this, WidgetFactory.createPanel(parent, 1),
                new String[] {"SESSION", "RESTORE_STATE", "ELAPSED_MINUTES", "NODE_NAME", "FILESPACE_NAME", "FILE_SPEC"},
                EnumSet.of(TableOption.T_NOMENU, TableOption.NO_DETAILS));
    }
}
