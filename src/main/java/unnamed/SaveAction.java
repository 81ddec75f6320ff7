package unnamed;

import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class SaveAction extends BasePage2 {

    final TObject entry;
    private final LinkedHashMap<String, TextField> fields = new LinkedHashMap<>();
    TResult stored = new TResult();

    SaveAction(TObject entry, AppContext2 context) {
        super(context);
        this.entry = entry;
        setSubtitle(entry.get("NAME"));
    }

    @Override
    protected void createControls(Composite parent) {
        Composite grid = WidgetFactory.createGrid(parent, 2);
        entry.forEach(cell -> fields.put(cell.getKey(), new TextField(grid, entry.getQuoted(cell.getKey()), entry.get(cell.getKey()))));
    }

    @Override
    protected boolean validateAndStore(TObject record) {
        fields.forEach((key, field) -> {
            if (!field.getValue().equals(entry.get(key))) {
                record.put(key, field.getValue());
            }
        });
        try {
            stored = storeChanges(record);
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }

    TResult storeChanges(TObject changed) throws ServiceException {
        changed.put("NAME", entry.get("NAME"));
        return context.toResult(changed);
    }

    TResult run() {
        return confirm() ? stored : new TResult();
    }
}
