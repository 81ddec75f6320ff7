package shop;

import java.util.EnumSet;

import tobject.TResult;

public class PageContext {

	final String name;
	final String[] columns;
	EnumSet<TableOption> options = EnumSet.noneOf(TableOption.class);
	String keyField = "";
	String title = "";
	String page = "";
	TResult data;

	private PageContext(String name, String[] keys, String[] columns) {
		this.name = name;
		this.columns = columns;
	}

	public static PageContext create(String name, String[] keys, String[] columns) {
		return new PageContext(name, keys, columns);
	}

	public static PageContext create(String name, String[] columns) {
		return new PageContext(name, columns, columns);
	}

	public static PageContext createBasic(String name, String[] columns) {
		return create(name, columns);
	}

	public static PageContext of(String name, String[] columns) {
		return create(name, columns);
	}

	public PageContext withOptions(EnumSet<TableOption> options) {
		this.options = options;
		return this;
	}

	public PageContext with(EnumSet<TableOption> options) {
		return withOptions(options);
	}

	public PageContext with(String keyField) {
		setKeyField(keyField);
		return this;
	}

	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setData(TResult data) {
		this.data = data;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
