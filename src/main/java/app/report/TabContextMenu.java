/*
 * Builds the right-click menu for a server tab with a single TsmTabAction, which is handed this
 * object and through owner reaches the SessionTabs. SessionTabs creates a new instance for each
 * qualifying right-click.
 */
package app.report;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

class TabContextMenu {

    final MenuManager menuManager;
    final SessionTabs owner;

    TabContextMenu(SessionTabs saMain, Composite parent) {
        this.owner = saMain;
        this.menuManager = new MenuManager();
        this.menuManager.add(new TsmTabAction(this));
        this.menuManager.createContextMenu(parent);
    }

    Menu getMenu() {
        return this.menuManager.getMenu();
    }
}
