package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

class NodeLoadTask extends BasePage {

	private final FilterTableWidget widget;

	NodeLoadTask(FilterTableWidget widget, Composite parent, String[] columns, EnumSet<TableOption> options,
			int rowsShown, String[] searchKeys) {
		this.widget = widget;
		super(parent, columns, options, searchKeys);
		setPageSize(rowsShown);
	}

	@Override
	protected TResult getResult() {
		return widget.result;
	}
}
