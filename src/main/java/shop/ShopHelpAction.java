package shop;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;

import app.report.Session;

class ShopHelpAction extends Action {

	private final MainActionGroup group;

	ShopHelpAction(MainActionGroup group) {
		super(Session.translate("Help"));
		this.group = group;
	}

	@Override
	public void run() {
		BasePage view = group.getView();
		MessageDialog.openInformation(view.getTable().getShell(), getText(), Session.translate(view.helpTopic()));
	}
}
