package shop;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import tobject.TResult;

/**
 * A panel that lets the user filter a result: a searchable table of its rows in the given columns.
 */
public class FilterPanel {

	final TResult result;

	public FilterPanel(Composite parent, TResult result, String[] columns) {
		this.result = result;
		new FilterTable(this, parent, columns, EnumSet.of(TableOption.NO_DETAILS));
	}
}
