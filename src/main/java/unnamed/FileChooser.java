package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.ComboField2;
import shop.WidgetFactory;

class FileChooser extends AbstractResultDialog {
    final RecordTabs tabs;
    String selection = "";
    private ComboField2 places;

    FileChooser(RecordTabs tabs) {
        super(Session.translate("Destination"));
        this.tabs = tabs;
        setDialogWidth(400);
    }

    @Override
    protected void fillArea(Composite area) {
        places = new ComboField2(WidgetFactory.createGrid(area, 2), Session.translate("Destination"), tabs.localResults.getValues("NAME"), "");
    }

    @Override
    protected boolean canFinish() {
        selection = places.getValue();
        return applyText(selection);
    }
}
