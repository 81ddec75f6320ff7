package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;

class StatusPanel {

    private final Integer serverId;
    private AppContext2 context;

    StatusPanel(Integer serverId) {
        this.serverId = serverId;
    }

    Composite createContent(Composite parent) throws DataException {
        TObject server = DateFormats.lookup(serverId);
        if (server.isEmpty()) {
            return null;
        }
        context = new AppContext2(server);
        CleanupPanel panel = new CleanupPanel(this, parent, SWT.NONE);
        panel.setLayout(WidgetFactory.createGridLayout(2, 10, 10, 10, 4, false));
        panel.setLayoutData(new GridData(GridData.FILL_BOTH));
        context.loadConfig().forEach(cell -> new FieldEditor(panel, tobject.Cell.of(cell.getKey()), cell.getValue().value));
        return panel;
    }

    void reload() {
        if (context != null) {
            context.release();
        }
    }
}
