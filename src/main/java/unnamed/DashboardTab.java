/*
 * Builds a closable dashboard tab whose title and page id come from the given context. Calling
 * load runs loadDashboard, which asks a StatusPanel for that page's content under the tab's parent
 * and installs it as the tab control, or disposes the tab if none comes back. Data errors go to an
 * error dialog instead of propagating.
 */
package unnamed;

import org.eclipse.swt.custom.CTabFolder;

import shop.ImageRegistry;
import shop.UiUtils;

class DashboardTab extends StringLoader {
	private final Integer pageId;
	private static final String iconPath;

	// Decodes the icon path.
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 23;
					break;
				case 3:
					mask = 102;
					break;
				case 4:
					mask = 86;
					break;
				case 5:
					mask = 14;
					break;
				default:
					mask = 24;
					break;
			}
			// Each character is XORed with 100 combined with a mask that repeats every seven
			// positions.
			chars[index] = (char) (chars[index] ^ (100 ^ mask));
			index++;
		} while (index < chars.length);
		iconPath = new String(chars).intern();
	}

	public DashboardTab(
		CTabFolder host,
		AppContext2 context
	) {
		super(host, TabType.DASHBOARD, context.getTitle());
		// The page id is kept so later loads can build the panel for this page.
		pageId = context.getPageId();
		setShowClose(true);
		setImage(ImageRegistry.getImage(iconPath));
	}

	public void loadDashboard() {
		try {
			this.content = new StatusPanel(pageId).createContent(getParent());
			// A null result closes the tab instead of leaving it empty.
			if (content == null) {
				dispose();
			} else {
				setControl(content);
			}
		} catch (DataException ex) {
			// On failure the tab stays open, neither disposed nor given a control.
			UiUtils.showError(ex.getMessage());
		}
	}

	public void load() {
		loadDashboard();
	}
}
