package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

import app.Startup;

import tobject.TObject;

class PageContext3 {

    final TObject profile;
    boolean updatable;
    private final TObject result = new TObject();

    PageContext3(TObject profile) {
        this.profile = profile;
    }

    boolean open() {
        InputDialog ask = new InputDialog(Display.getCurrent().getActiveShell(), profile.get("NAME"), "Name", "",
                text -> text.isBlank() ? "Name" : null);
        if (ask.open() != Window.OK) {
            return false;
        }
        result.put("NAME", ask.getValue().trim()).put("PROFILE_ID", profile.getInt("ID"));
        if (updatable) {
            Long id = Startup.monitor.addProfileItem(profile.getInt("ID"), ask.getValue().trim());
            if (id == null) {
                return false;
            }
            result.put("ID", id);
        }
        return true;
    }

    TObject getResult() {
        return result;
    }
}
