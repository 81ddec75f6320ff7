/*
 * Fixed tab of type TSMLIST whose title and icon key come from a two-entry string table built once
 * at class load. Construction only sets up the tab; load must run afterwards to build the content
 * and install it as the tab control. The content is a two-column composite whose left part keeps
 * its own width and whose right part takes the remaining space. Both parts are handed to a Colors
 * instance, which fills them.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import shop.ImageRegistry;
import shop.WidgetFactory;

public class ServerListTab extends StringLoader {
	private static final String[] STRINGS;

	// Decodes the string table used by this tab.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int length = "".length();
		char partLength = '\r';
		int offset = -1;
		// Each pass takes the next segment of partLength chars and XORs every char with the seed
		// and a salt that repeats every seven positions. It stores the interned result. The char
		// that follows a segment gives the length of the next segment.
		parts: while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int charCount = chars.length;
			int pos = 0;
			int end = charCount;
			char[] buffer = chars;
			int seed = 67;
			int state;
			if (charCount <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					int mixKey = seed;
					char[] target = buffer;
					int index = pos;
					while (true) {
						char[] out = target;
						int outIndex = index;
						int keyValue = mixKey;
						char ch = target[index];
						int salt;
						// Example: position 8 gives 8 % 7 = 1, so salt 119 is used and the char is
						// XORed with 67 ^ 119.
						switch (pos % 7) {
							case 0:
								salt = 68;
								break;
							case 1:
								salt = 119;
								break;
							case 2:
								salt = 73;
								break;
							case 3:
								salt = 58;
								break;
							case 4:
								salt = 9;
								break;
							case 5:
								salt = 80;
								break;
							default:
								salt = 26;
								break;
						}
						out[outIndex] = (char) (ch ^ (keyValue ^ salt));
						pos++;
						if (seed != 0) {
							break;
						}
						mixKey = seed;
						target = buffer;
						index = seed;
					}
					state = 1;
					continue;
				}
				int limit = end;
				char[] chunk = buffer;
				int chunkKey = seed;
				end = limit;
				if (limit <= pos) {
					String value = new String(buffer).intern();
					int limitCopy = end;
					decoded[count++] = value;
					// STRINGS is assigned only after the last segment is stored.
					if ((offset += partLength) < length) {
						partLength = packed.charAt(offset);
						break;
					}
					STRINGS = decoded;
					break parts;
				}
				state = 0;
			}
		}
	}
	
    /**
     * STRINGS[1] goes to StringLoader with TabType.TSMLIST, and STRINGS[0] is the image key; the
     * close button is hidden.
     */
    public ServerListTab( CTabFolder parent) {
    	super( parent, TabType.TSMLIST, STRINGS[1]); 
        setShowClose( false);
        setImage( ImageRegistry.getImage( STRINGS[0]));
    }

	/**
	 * Not called by the constructor, so the tab has no control until load runs.
	 */
	public void load() {
		content = buildContent( getParent());
		setControl( content);
	}

    private Composite buildContent( final Composite parent) {
    	
    	// main
		Composite composite = new Composite( parent, SWT.NONE);
		composite.setLayoutData( new GridData( GridData.FILL_BOTH));
		// WidgetFactory builds the layout that places composite1 and composite2 side by side as
		// children of this composite.
		composite.setLayout( WidgetFactory.createLayout( 2, 0, 0, 0, 0, 0, 0, false));

		Composite composite1 = new Composite( composite, SWT.NONE);
		// Horizontal alignment 0 and no horizontal grab keep the left part at its own width, while
		// it still fills the full height.
		composite1.setLayoutData( new GridData( 0, SWT.FILL, false, true));
		composite1.setLayout( new FillLayout());

		Composite composite2 = new Composite( composite, SWT.NONE);
		composite2.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true));
		composite2.setLayout( new FillLayout());
		
		// Constructing Colors is enough to fill both parts, so the reference is never read.
		@SuppressWarnings("unused")
		Colors rightpanel = new Colors( composite1, composite2);

        return composite;
    }
   
}
