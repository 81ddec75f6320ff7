/*
 * Creates an SWT search text box with cancel and search icons and ties it to a ShopContext, which
 * it asks to refresh when the search should run. The width comes from the context's searchWidth,
 * falling back to ShopContext.defaultSearchWidth when that is 0, and the hint text is
 * lookupStrings[6]. With liveSearch on, every edit triggers a refresh; otherwise only the default
 * selection does, which for a text box is pressing Enter. getNormalizedText gives the text that
 * callers compare against.
 */
package shop;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public final class SearchTextField {

	final ShopContext context;
	final Text textField;

	private static final String[] lookupStrings;

	// decodes the string table from two blocks of length-prefixed chunks
	static {
		// Fourteen slots, filled in decode order.
		String[] strings = new String[14];
		int index = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = 11;
		int position = -1;
		int key = 25;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
					case 0:
						mask = 112;
						break;
					case 1:
						mask = 110;
						break;
					case 2:
						mask = 82;
						break;
					case 3:
						mask = 110;
						break;
					case 4:
						mask = 109;
						break;
					case 5:
						mask = 77;
						break;
					default:
						mask = 47;
						break;
				}
				// XOR with the block key and a mask chosen by position modulo 7.
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			} while (charIndex < chars.length);
			strings[index++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (secondBlock)
				break;
			encoded = "";
			encodedLength = ""
					.length();
			chunkLength = '"';
			position = -1;
			key = 29;
			secondBlock = true;
		}
		lookupStrings = strings;
	}

	public SearchTextField(final Composite container, final ShopContext context) {
		this.context = context;
		final GridData layoutData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		// A searchWidth of 0 counts as unset.
		layoutData.widthHint = context.searchWidth == 0 ? ShopContext.defaultSearchWidth : context.searchWidth;
		textField = new Text(container, SWT.SEARCH | SWT.ICON_CANCEL | SWT.ICON_SEARCH);
		textField.setLayoutData(layoutData);
		textField.setMessage(lookupStrings[6]);
		if (this.context.liveSearch) {
			// The intersection cast makes the lambda serializable.
			textField.addModifyListener((ModifyListener & Serializable)
					event -> context.refresh());
		    // Returning here ensures only one of the two listener kinds is ever added.
		    return;
		}
		textField.addListener(SWT.DefaultSelection,
				(Listener & Serializable) event -> context.refresh());
	}

	public String getNormalizedText() {
		// Trims surrounding spaces and lowercases in the default locale, so "  Shoes " becomes
		// "shoes".
		return textField.getText().trim().toLowerCase();
	}
}
