package shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Table;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

/**
 * What the search field, the action groups and the export see of a table page:
 * its table and rows, the search settings and the labels of its columns.
 */
public abstract class ShopContext {

	/** Default width of a table column in pixels (smaller on tablets). */
	public static int defaultSize = 150;
	/** Width of the search field when the page sets none. */
	public static int defaultSearchWidth = 200;

	/** Width of the search field, 0 for the default. */
	public int searchWidth;
	/** Filters on every key stroke, else on Enter. */
	public boolean liveSearch;
	/** The shown columns: key to header label. */
	public final LinkedHashMap<String, Cell> fields = new LinkedHashMap<>();

	public abstract Table getTable();

	/** The rows of the page, as its data hooks give them. */
	protected abstract TResult getResult();

	/** Shows the rows again through the filter and the search text. */
	public abstract void refresh();

	/** Loads the rows again when {@code changed}. */
	public abstract void reload(boolean changed);

	/** True when every row is checked: the page restricts nothing. */
	public abstract boolean isValid();

	/** Sets the column of the rows to the values, one a row, and shows them. */
	public abstract void setColumnValues(String key, ArrayList<String> values);

	/** The fields of the page's record. */
	public abstract TObject entries();

	/** The text the page shows for the row's cell. */
	public abstract String lookup(TObject row, String key);

	public void refreshTable() {
		refresh();
	}
}
