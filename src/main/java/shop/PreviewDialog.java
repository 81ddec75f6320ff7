/*
 * Shows a result set in a panel inside a fixed-width dialog, optionally capped to a row limit, and
 * exposes the panel's index after it is built.
 */
package shop;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

/**
 *
 * shows the given result set, optionally with a limit
 *
 */

public class PreviewDialog extends AbstractResultDialog {

	ResultPanel view;
	final TResult results;
	final Integer limit;

	public PreviewDialog(String title, TResult results) {
		this(title, results, null);
	}

	/**
	 * A null limit leaves the panel uncapped.
	 */
	public PreviewDialog(String title, TResult results, Integer limit) {
		setSubtitle(title);
		this.results = results;
		this.limit = limit;
		setDialogWidth(480);
	}

	@Override
	public void fillArea(Composite parent) {
		Composite pane = WidgetFactory.createComposite(parent, 1);
		view = new ResultPanel(pane, results);
		if (limit != null)
			view.setLimit(limit.intValue());
	}

	/**
	 * Only valid after fillArea has created the panel.
	 */
	public int getIndex() {
		return view.index;
	}

	@Override
	protected boolean canFinish() {
		// Clears the dialog text and always allows finishing.
		applyText("");
		return true;
	}

}
