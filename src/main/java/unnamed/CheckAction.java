package unnamed;

import app.report.Session;
import shop.WidgetFactory;
import tobject.TObject;

class CheckAction {

    private final TObject row;

    CheckAction(TObject row) {
        this.row = row;
    }

    boolean ask() {
        String name = row.isEmpty() ? "" : " " + row.getOrDefault("NAME", row.getId());
        return WidgetFactory.confirm(Session.translate("Confirm") + name + "?");
    }
}
