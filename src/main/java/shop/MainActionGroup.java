package shop;

/**
 * Action group that adds the clear and help actions.
 */
public class MainActionGroup extends TableActionHandler {

	/**
	 * Initializes a new instance of the {@code MainActionGroup} class with the specified context.
	 */
	MainActionGroup(ShopContext context) {
		super(context);
	}

	/** Adds the group's actions to the menu. */
	@Override
	protected void onNotEmpty() {
		menu.add(new ShopClearAction(this));
		menu.add(new ShopHelpAction(this));
	}
}
