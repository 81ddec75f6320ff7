package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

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
