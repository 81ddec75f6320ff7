/*
 * Wraps a BasePage, capturing its selected row and context menu once at construction. The aliases
 * open, show, create, run and start all go through runAction, which picks the onEmpty or
 * onNotEmpty hook by whether that captured row is empty. Subclasses override the hooks and read
 * fields of the row through getString and getInt.
 */
package shop;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.TableItem;

import tobject.TObject;

/**
 * Fronted for different table operations, with meaningful name.
 *
 */
public class TableActionHandler {
	final BasePage view;
	protected final MenuManager menu;
	final TObject selection;

	/**
	 * Throws ClassCastException if the context is not a BasePage; a later change of the table
	 * selection is not seen by this handler.
	 */
	public TableActionHandler(ShopContext view) {
		this.view = (BasePage) view;
		selection = this.view.getSelectedRow();
		this.menu = this.view.getContextMenu();
	}

	protected BasePage getView() {
		return view;
	}

	protected TObject getSelection() {
		return selection;
	}

	protected String getString(String key) {
		return selection.get(key);
	}

	protected int getInt(String key) {
		return selection.getInt(key);
	}

	/**
	 * Returns true at the first checked table item; when flowCounter gives 0, the scan stops after
	 * the first item.
	 */
	protected boolean hasCheckedItem() {
		int flowCount = BasePage.flowCounter();
		for (TableItem t : view.getTable().getItems()) {
			if (t.getChecked())
				return true;

			if (flowCount == 0) {
				break;
			}
		}

		return false;
	}

	/**
	 * An empty selection runs onEmpty and returns when flowCounter is non-zero; with a zero
	 * counter it falls through, so both hooks run.
	 */
	public void runAction() {
		int flowCount = BasePage.flowCounter();
		if (selection.isEmpty()) {
			onEmpty();
			if (flowCount != 0) {
				return;
			}
		}

		onNotEmpty();
	}

	public void open() {
		runAction();
	}

	public void show() {
		runAction();
	}

	public void create() {
		runAction();
	}

	public void run() {
		runAction();
	}

	public void start() {
		runAction();
	}

	protected void enable() {
		setEnabled(true);
	}

	protected void setEnabled(boolean b) {
		view.setActionsEnabled(b);
	}

	protected void onEmpty() {
	}

	protected void onNotEmpty() {
	}

	public static void setFlags(int[] f) {
		flags = f;
	}

	public static int[] getFlags() {
		return flags;
	}

	/**
	 * Shared by all handlers and null until setFlags is called.
	 */
	private static int[] flags;
	static {
		if (getFlags() != null) {
			setFlags(new int[4]);
		}
	}
}
