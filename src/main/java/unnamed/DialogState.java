package unnamed;

import shop.CheckboxField;
import shop.ContextHolder;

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
