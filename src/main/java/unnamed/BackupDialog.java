package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.BasePage2;
import shop.ComboField;
import shop.WidgetFactory;

import tobject.TObject;

class BackupDialog extends BasePage2 {

    private ComboField deviceClass;
    private ComboField type;

    BackupDialog(AppContext2 context) {
        super(context);
        setSubtitle(Session.translate("Back up the database"));
    }

    @Override
    protected void createControls(Composite parent) {
        Composite grid = WidgetFactory.createGridArea(parent, 2);
        ArrayList<String> classes = new ArrayList<>();
        try {
            classes.addAll(context.queryTable("DEVCLASSES").getColumn("DEVCLASS_NAME"));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        deviceClass = new ComboField(grid, Session.translate("Device class"), classes, "");
        type = new ComboField(grid, Session.translate("Type"), new ArrayList<>(List.of("FULL", "INCREMENTAL", "DBSNAPSHOT")), "FULL");
    }

    @Override
    protected boolean validateAndStore(TObject record) {
        if (!isValid(deviceClass)) {
            return false;
        }
        try {
            setResult(context.runCommand("backup db devclass=" + deviceClass.getValue() + " type=" + type.getValue()));
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
