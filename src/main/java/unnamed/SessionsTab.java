/*
 * Closable SESSIONS tab for one AppContext2. The constructor records the context's session id and
 * sets the icon. Later, load builds a StatsPanel for that id and shows its control. The icon key
 * comes from a static initializer that produces one string.
 */
package unnamed;

import org.eclipse.swt.custom.CTabFolder;

import shop.ImageRegistry;
import shop.WidgetFactory;

public class SessionsTab extends StringLoader {
	private final Integer id_session;
	private static final String IMAGE_NAME;

	// Decodes the image name used by this tab.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int end = length;
		char[] buffer = chars;
		int seed = 114;
		int state;
		if (length <= 1) {
			state = 0;
		} else {
			state = 1;
		}
		// Each char is XORed with seed 114 and a salt chosen by its position modulo 7; the
		// interned result becomes IMAGE_NAME.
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
					switch (pos % 7) {
						case 0:
							salt = 121;
							break;
						case 1:
							salt = 105;
							break;
						case 2:
							salt = 12;
							break;
						case 3:
							salt = 18;
							break;
						case 4:
							salt = 11;
							break;
						case 5:
							salt = 84;
							break;
						default:
							salt = 120;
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
				IMAGE_NAME = value;
				break;
			}
			state = 0;
		}
	}
	
    /**
     * Only the session id is kept, not the context; the context's name goes to StringLoader with
     * TabType.SESSIONS.
     */
    public SessionsTab( CTabFolder parent, final AppContext2 provider) {
    	super( parent, TabType.SESSIONS, provider.getName());
    	id_session = provider.getSessionId();
        setShowClose( true);
        setImage( ImageRegistry.getImage( IMAGE_NAME));
    }
    
    /**
     * On a ServiceException from StatsPanel, the message is shown and no control is set, so the
     * tab stays empty.
     */
    public  void load() {
    	try
    	{
    		final StatsPanel sp = new StatsPanel(id_session);
    		content = sp.createControl( getParent());
    		setControl( content);
    	}
    	catch ( final ServiceException e)
    	{
    		WidgetFactory.showMessage( e.getMessage());
    	}
    }
}
