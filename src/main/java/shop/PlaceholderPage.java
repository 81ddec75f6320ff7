/*
 * Builds a tab folder under the given parent holding one tab whose text is the class's fixed
 * label; the tab gets no control, so it shows no body.
 */
package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class PlaceholderPage {

	/**
	 * Computed once in the static block and shared by every instance.
	 */
	private static final String label;
	// decodes the tab label
	static {
		char[] cs = "".toCharArray();
		int kl = cs.length;
		int hk = 0;
		int vk = 27;
		do {
			char uk = cs[hk];
			int M = hk % 7;
			uk = (char) (uk ^ (vk ^ (M != 0 ? (M != 1 ? (M != 2 ? (M != 3 ? (M != 4 ? (M != 5 ? 40 : 91) : 64)
					: 83) : 113) : 111) : 41)));
			cs[hk] = uk;
			hk++;
		} while (hk < kl);
		label = new String(cs).intern();
	}

	public void build(Composite parent) {
		TabFolder folder = new TabFolder(parent, SWT.NONE);
		TabItem tab = new TabItem(folder, SWT.NONE);
		tab.setText(label);
	}

}
