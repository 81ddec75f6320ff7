package shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Table;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

public abstract class ShopContext {

	public static int defaultSize = 150;
	public static int defaultSearchWidth = 200;

	public int searchWidth;
	public boolean liveSearch;
	public final LinkedHashMap<String, Cell> fields = new LinkedHashMap<>();

	public abstract Table getTable();

	protected abstract TResult getResult();

	public abstract void refresh();

	public abstract void reload(boolean changed);

	public abstract boolean isValid();

	public abstract void setColumnValues(String key, ArrayList<String> values);

	public abstract TObject entries();

	public abstract String lookup(TObject row, String key);

	public void refreshTable() {
		refresh();
	}
}
