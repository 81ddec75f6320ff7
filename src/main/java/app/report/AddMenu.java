/*
 * Builds a fixed JFace popup menu attached to the given parent: a primary add action, a separator,
 * then a secondary add action. Callers fetch the SWT menu through getMenu to position and show it.
 */
package app.report;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

class AddMenu {

    final MenuManager menuManager = new MenuManager();

    AddMenu(Composite parent) {
        this.menuManager.add(new AddPrimaryAction());
        this.menuManager.add(new Separator());
        this.menuManager.add(new AddSecondaryAction());
        this.menuManager.createContextMenu(parent);
    }

    Menu getMenu() {
        return this.menuManager.getMenu();
    }
}
