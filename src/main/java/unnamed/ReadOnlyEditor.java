package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import tobject.TObject;
import tobject.TResult;

class ReadOnlyEditor extends BasePage {
	final ReadOnlyOwner host;

	ReadOnlyEditor(ReadOnlyOwner o, Composite c, String[] fields, EnumSet preview_mode) {
		// the owner is needed by callbacks the base constructor may already run
		host = o;
		super(c, fields, preview_mode);
	}

	@Override
	protected void initControls() {
		addSpacing(10);
	}

	@Override
	protected TResult getResult() {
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
	public void onSave(TObject scimItem) {

	}

	@Override
	public void onApply(TObject scimItem) {

	}

	@Override
	protected void addRow(Composite parent, TObject item) {

	}
}
