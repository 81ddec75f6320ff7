/*
 * Shows the items of the owner's domain in a group, with a detail area for the selected item.
 * loadResult sets the group title and queries the items. hookListeners builds the controls and
 * wires two selection listeners; the second is wired only if the context allows it. populate adds
 * date and text fields taken from the item and from one item it links to. Every key and label
 * comes from a static string table built when the class loads.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class CompositePage extends BasePage {
	/**
	 * Must be a Group, because loadResult casts it to Group to set the title.
	 */
	final Composite groupControl;
	final InvoicePanel owner;

	CompositePage(final InvoicePanel owner,
			Composite parent, String[] columns, Composite groupControl) {
		super(parent, columns);
		this.owner = owner;
		this.groupControl = groupControl;
	}

	@Override
	protected void executeAction() {
		new ActionDialog(owner, CompositePage.this, owner.context).open();
	}

	@Override
	protected boolean accepts(TObject target) {
		// Every target is accepted.
		return true;
	}

	@Override
	protected void hookListeners() {
		// Controls are created first so that the getControl lookups below find them.
		createControls();
		getControl(strings[18]).addListener(SWT.Selection,
				(Listener & Serializable) event -> {
					try {
						onItemChanged(new ItemDialog(owner.context,
								owner.domain).open());
					} catch (ServiceException e) {
						WidgetFactory.showError(e.getMessage());
					}
				});

		if (owner.context.isAllowed(strings[14]))
			getControl(strings[1]).addListener(SWT.Selection,
					(Listener & Serializable) event -> {
						try {
							// The item is fetched again and passed on only when the dialog's open
							// returns true.
							if (new ItemActionDialog(owner.context,
									owner.domain).open())
								onItemChanged(owner.context.findItem(owner.domain));
						} catch (ServiceException e) {
							WidgetFactory.showError(e.getMessage());
						}
					});

	}

	@Override
	protected TResult loadResult() {
		// Stays null when the query fails, after the error has been shown.
		TResult result = null;
		try {
			((Group) groupControl).setText(strings[10]
					+ owner.domain);
			result = owner.context.queryItems(owner.domain);
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
		}
		return result;
	}

	@Override
	public void onItemRemoved(TObject target) {

	}

	@Override
	public void onItemChanged(TObject target) {

	}

	@Override
	public void onDispose() {

	}

	@Override
	protected void populate(Composite page, TObject item) {
		Composite parent = getDetailArea();
		try {
			TObject linked = owner.context
					.findItem(item.get(strings[17]));

			// Without a linked item, nothing is added to the detail area.
			if (linked != null) {
				DateFormats.addField(owner.context, parent,
						item.get(strings[6]));

				DateFormats.addLinkedField(owner.context, parent,
						linked.get(strings[11]));

				new FieldEditor(parent, strings[19],
						linked.get(strings[13]));

				new FieldEditor(parent, strings[4],
						linked.get(strings[5]));
			}
		} catch (ServiceException e) {
			// a failed lookup leaves the detail area empty
		}
	}

	@Override
	protected TObject getItem() {
		return owner.context.getObject(strings[2]);
	}

	private static final String[] strings;

	// decodes the string table: two encoded blocks of length-prefixed chunks,
	// each character XOR-ed with the block key and a position-dependent value
	static {
		String[] strs = new String[23];
		int idx = 0;
		int[] positionKeys = { 14, 71, 105, 91, 72, 40, 120 };
		String s = "";
		int length = "".length();
		int chunkLength = '"';
		int from = -1;
		int key = 99;
		boolean secondBlock = false;

		for (;;) {
			from++;
			char[] buf = s.substring(from, from + chunkLength).toCharArray();
			int i = 0;
			do {
				// Position keys repeat every seven chars, so the eighth char (i = 7) reuses the
				// first position key.
				buf[i] = (char) (buf[i] ^ (key ^ positionKeys[i % 7]));
				i++;
			} while (i < buf.length);
			strs[idx++] = new String(buf).intern();

			from += chunkLength;
			if (from < length) {
				// The char right after a chunk gives the length of the next chunk.
				chunkLength = s.charAt(from);
				continue;
			}
			if (secondBlock) {
				break;
			}
			// Once the first block is used up, the state resets for the second block with key 17,
			// and the loop ends after that block.
			s = "";
			length = "".length();
			chunkLength = '"';
			from = -1;
			key = 17;
			secondBlock = true;
		}
		strings = strs;
	}
}
