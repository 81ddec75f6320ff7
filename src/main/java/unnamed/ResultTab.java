/*
 * Lists a result set handed in at construction, through the shared page base; the add, edit,
 * delete, preparation and detail hooks do nothing, so the page only shows the rows it was given.
 */
package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;

import tobject.TObject;
import tobject.TResult;

class ResultTab extends BasePage {
	final TResult result;
	final ReportDialog parent;
	
	ResultTab(ReportDialog parent, Composite composite, String[] names, EnumSet flags, TResult result) {
		this.parent = parent;
		this.result = result;
		super(composite, names, flags);
	}
	
	@Override
	protected void init() {
		
	}
	
	@Override
	protected TResult getResult() {
		// Returns the same instance on each call, without querying or filtering, so a reload shows
		// the constructor's rows again.
		return result;
	}
	
	@Override
	protected void prepare() {
		
	}
	
	@Override
	protected boolean isEditable(TObject row) {
		return true;
	}
	
	@Override
	public void onAdd() {
		
	}
	
	@Override
	public void onEdit(TObject row) {
		
	}
	
	@Override
	public void onDelete(TObject row) {
		
	}

	@Override
	protected void createDetail(Composite parent, TObject row_obj) {
		
	}
}
