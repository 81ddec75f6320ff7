/*
 * Builds the header's apps popup menu from the owning SessionTabs' session roles. SP admins get an
 * SP admin action. Those who are also system-admin-only get a system admin action after it. Every
 * user gets the common action last. The SWT menu is created once, at construction, so its entries
 * reflect the roles as they stand then.
 */
package app.report;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

class HeaderMenu {

    final MenuManager menuManager;
    final SessionTabs owner;

    HeaderMenu(SessionTabs saMain, Composite parent) {
        this.owner = saMain;
        this.menuManager = new MenuManager();
        // populateMenu reads owner.session, so owner must be assigned before this call.
        this.populateMenu();
        this.menuManager.createContextMenu(parent);
    }

    Menu getMenu() {
        return this.menuManager.getMenu();
    }

    private void populateMenu() {
        if (this.owner.session.isSpAdmin()) {
            this.menuManager.add(new SpAdminAction(this));
            this.menuManager.add(new Separator());
            if (this.owner.session.isSystemAdminOnly()) {
                this.menuManager.add(new SystemAdminAction());
                this.menuManager.add(new Separator());
            }
        }
        // This separator is added for every user, so for SP admins it directly follows the
        // separator already added above.
        this.menuManager.add(new Separator());
        this.menuManager.add(new CommonMenuAction());
    }
}
