package shop;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BaseDialog extends Dialog {

	private static FlowState[] states;
	private static AbstractResultDialog[] dialogSlots;

	static {
		if (flowStates() == null) {
			states = new FlowState[1];
		}
		if (getDialogSlots() == null) {
			dialogSlots = new AbstractResultDialog[4];
		}
	}

	private final String title;
	private final int width;
	private final int height;

	public BaseDialog(String title, int width) {
		this(title, width, SWT.DEFAULT);
	}

	public BaseDialog(String title, int width, int height) {
		super(Display.getCurrent().getActiveShell());
		this.title = title;
		this.width = width;
		this.height = height;
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	public static FlowState[] flowStates() {
		return states;
	}

	public static AbstractResultDialog[] getDialogSlots() {
		return dialogSlots;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Point getInitialSize() {
		Point size = super.getInitialSize();
		return new Point(width, height == SWT.DEFAULT ? size.y : height);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.get().CLOSE_LABEL, true);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.CLOSE_ID) {
			setReturnCode(OK);
			close();
			return;
		}
		super.buttonPressed(buttonId);
	}
}
