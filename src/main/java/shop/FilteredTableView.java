package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

/**
 * One side of a transfer panel: a table over the rows it is given, as many rows high as the panel's limit.
 */
class FilteredTableView extends BasePage {

	private final TResult data;

	FilteredTableView(TransferPanel panel, Composite parent, String[] columns, EnumSet<TableOption> options,
			TResult data) {
		this.data = data;
		super(parent, columns, options);
		setPageSize(panel.limit());
	}

	@Override
	protected TResult getResult() {
		return data;
	}
}
