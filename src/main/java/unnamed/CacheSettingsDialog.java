package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.Choice;
import app.report.Session;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.WidgetFactory;

import tobject.TObject;

class CacheSettingsDialog extends BasePage2 {

    private final CacheContext owner;
    private ComboField pool;
    private CheckboxField cache;

    CacheSettingsDialog(CacheContext owner) {
        super(owner.appContext);
        this.owner = owner;
        setSubtitle(Session.translate("Cache of a storage pool"));
    }

    @Override
    protected void createControls(Composite parent) {
        Composite grid = WidgetFactory.createGridArea(parent, 2);
        pool = new ComboField(grid, Session.translate("Storage pool"), owner.pools, "");
        cache = new CheckboxField(grid, Session.translate("Cache"), true);
    }

    @Override
    protected boolean validateAndStore(TObject record) {
        if (!isValid(pool)) {
            return false;
        }
        try {
            setResult(context.runAction("update stgpool " + pool.getValue() + " cache=" + cache.formatValue(Choice.YES_NO)));
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
