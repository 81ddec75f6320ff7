package shop;

import org.eclipse.jface.action.Action;

import app.report.Session;

class ShopCloseAction extends Action {

	private final TitledActionGroup group;

	ShopCloseAction(TitledActionGroup group) {
		super(Session.translate("Close"));
		this.group = group;
	}

	@Override
	public void run() {
		group.getView().closeDetail();
	}
}
