package shop;

import org.eclipse.jface.action.Separator;

/**
 * Action group that adds a titled action, a separator and a close action.
 */
public class TitledActionGroup extends TableActionHandler {

	private final String title;
	private String description = "";

	/**
	 * Initializes a new instance of the {@code TitledActionGroup} class with the specified context and title.
	 */
	public TitledActionGroup(final ShopContext context, final String title) {
		super(context);
		this.title = title;
	}

	/**
	 * Initializes a new instance of {@code TitledActionGroup} class with the specified context, title and description.
	 * @param context the context.
	 * @param description the description passed to the titled action.
	 */
	public TitledActionGroup(final ShopContext context, final String title, final String description) {
		this(context, title);
		this.description = description;
	}

	/** Adds the group's actions to the menu. */
	@Override
	protected void onNotEmpty() {
		menu.add(new TitledShopAction(this, description, title));
		menu.add(new Separator());
		menu.add(new ShopCloseAction(this));
	}
}
