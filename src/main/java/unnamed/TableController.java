package unnamed;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.PageContext;

import tobject.TObject;

class TableController extends BasePage {

    private String key = "";

    TableController(ServerSettingsPage2 owner, Composite parent, PageContext spec) {
        super(parent, spec);
    }

    @Override
    public void setItems(String key, ArrayList<String> values) {
        this.key = key;
        super.setItems(key, values);
    }

    @Override
    protected void onAdd() {
        InputDialog dialog = new InputDialog(getTable().getShell(), key, key, "", null);
        if (dialog.open() == Window.OK && !dialog.getValue().isBlank()) {
            getRows().add(new TObject().put(key, dialog.getValue().trim()));
            refresh();
        }
    }

    @Override
    protected void onDelete(TObject row) {
        getRows().filter(r -> r != row);
        refresh();
    }
}
