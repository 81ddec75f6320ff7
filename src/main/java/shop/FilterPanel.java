package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

public class FilterPanel {

	final TResult result;

	public FilterPanel(Composite parent, TResult result, String[] columns) {
		this.result = result;
		new FilterTable(this, parent, columns, EnumSet.of(TableOption.NO_DETAILS));
	}
}
