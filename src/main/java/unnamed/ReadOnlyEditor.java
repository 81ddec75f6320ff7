/*
 * Shows the owner's result as a page with no buttons, no row editors, no field rows and no
 * validation; setting up controls only adds spacing of 10.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import tobject.TObject;
import tobject.TResult;

class ReadOnlyEditor extends BasePage {
	final ReadOnlyOwner host;

	ReadOnlyEditor(ReadOnlyOwner owner, Composite parent, String[] fields, EnumSet options) {
		// the owner is needed by callbacks the base constructor may already run
		host = owner;
		super(parent, fields, options);
	}

	@Override
	protected void initControls() {
		addSpacing(10);
	}

	@Override
	protected TResult getResult() {
		// The result is returned as is, with no default column added, unlike the other two
		// editors.
		return host.result;
	}

	@Override
	protected void addButtons() {

	}

	@Override
	protected boolean isValid(TObject tObject) {
		return true;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onSave(TObject item) {

	}

	@Override
	public void onApply(TObject item) {

	}

	@Override
	protected void addRow(Composite parent, TObject item) {

	}
}
