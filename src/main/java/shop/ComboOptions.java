/*
 * Holds the settings for a combo field and builds its rows. The setters change one field and
 * return the same object, so calls can be chained after either constructor. Items are kept as a
 * TResult, and the list-based entry points turn each string into a row.
 */
package shop;

import java.util.ArrayList;

import org.eclipse.swt.SWT;

import tobject.TResult;

public class ComboOptions {

	  public String label = "";
	  public String selected = "";
	  public TResult items = new TResult();
	  public String filter = "";
	  public int width = ComboField.defaultWidth;
	  /**
	   * A read-only drop-down is the default; useCompact drops READ_ONLY so the user can type free
	   * text.
	   */
	  public int style = SWT.DROP_DOWN | SWT.READ_ONLY;
	  public boolean compact = false;
	  public boolean filtered = false;
	  public int visibleItems = 20;

	  public ComboOptions(ArrayList<String> list) {
	    fromList(list);
	  }

	  public ComboOptions(TResult result) {
	    fromResult(result);
	  }

	  public ComboOptions activate() {
	    this.filtered = true;
	    return this;
	  }

	  public ComboOptions setFilter(String textValue) {
	    this.filter = textValue;
	    this.filtered = true;
	    return this;
	  }

	  public ComboOptions useCompact() {
	    this.style = SWT.DROP_DOWN;
	    this.compact = true;
	    return this;
	  }

	  public ComboOptions setVisibleItems(final int count) {
	    this.visibleItems = count;
	    return this;
	  }

	  public ComboOptions setSelected(String selectedItem) {
	    this.selected = selectedItem;
	    return this;
	  }

	  public ComboOptions setWidth(int pixels) {
	    this.width = pixels;
	    return this;
	  }

	  public ComboOptions setLabel(String text) {
	    this.label = text;
	    return this;
	  }

	  /**
	   * On null the current rows are kept. Otherwise each string becomes a row whose two values
	   * are both that string, e.g. "red" gives ("red", "red").
	   */
	  public ComboOptions fromList(ArrayList<String> values) {
	    if (values == null) {
	      return this;
	    }
	    items.clearRows();
	    values.forEach(value -> items.addRow(value, value));
	    return this;
	  }

	  /**
	   * Stores a clone rather than the caller's result. Unlike fromList, this replaces the items
	   * object instead of clearing it in place.
	   */
	  public ComboOptions fromResult(TResult result) {
	    if (result == null) {
	      return this;
	    }
	    this.items = result.clone();
	    return this;
	  }
	}
