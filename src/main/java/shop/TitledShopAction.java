package shop;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;

class TitledShopAction extends Action {

	private final TitledActionGroup group;
	private final String description;

	TitledShopAction(TitledActionGroup group, String description, String title) {
		super(title);
		this.group = group;
		this.description = description;
		setToolTipText(description);
		setEnabled(!description.isEmpty());
	}

	@Override
	public void run() {
		MessageDialog.openInformation(group.getView().getTable().getShell(), getText(), description);
	}
}
