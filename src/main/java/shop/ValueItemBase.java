/*
 * An action handler that keeps an entry, the code read from it, and a label for subclasses to use.
 */
package shop;

import unnamed.AppContext2;

public class ValueItemBase extends TableActionHandler {

	protected final AppContext2 entry;
	protected final String entryCode;
	protected final String label;

	protected ValueItemBase(final ShopContext context, final AppContext2 entry, final String label) {
		super(context);
		this.entry = entry;
		// The code is read once here, and a null entry throws NullPointerException.
		this.entryCode = entry.getCode();
		this.label = label;
	}
}
