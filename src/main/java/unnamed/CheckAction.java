package unnamed;

import app.report.Session;
import shop.WidgetFactory;
import tobject.TObject;

/** Asks the user to confirm an action on a row (the whole list when the row is empty). */
class CheckAction {

    private final TObject row;

    CheckAction(TObject row) {
        this.row = row;
    }

    /** True when the user confirms. */
    boolean ask() {
        String name = row.isEmpty() ? "" : " " + row.getOrDefault("NAME", row.getId());
        return WidgetFactory.confirm(Session.translate("Confirm") + name + "?");
    }
}
