package shop;

import org.eclipse.jface.action.Action;

import app.report.Session;

/**
 * Clears the check marks of the table; enabled when a row is checked.
 */
class ShopClearAction extends Action {

	private final MainActionGroup group;

	ShopClearAction(MainActionGroup group) {
		super(Session.translate("Clear"));
		this.group = group;
		setEnabled(group.hasCheckedItem());
	}

	@Override
	public void run() {
		group.getView().clearChecks();
	}
}
