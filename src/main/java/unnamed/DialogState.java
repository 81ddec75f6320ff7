package unnamed;

import shop.CheckboxField;
import shop.ContextHolder;

/**
 * State of a package options view: its owner, the status filter boxes and their defaults.
 */
public class DialogState {

	final ContextHolder owner;
	CheckboxField primaryFilter;
	CheckboxField secondaryFilter;
	CheckboxField remainingFilter;
	boolean secondaryDefault;
	boolean remainingDefault;

	DialogState(ContextHolder owner) {
		this.owner = owner;
	}
}
