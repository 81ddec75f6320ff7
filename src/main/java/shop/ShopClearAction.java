package shop;

import org.eclipse.jface.action.Action;

import app.report.Session;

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
