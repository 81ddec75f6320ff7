package app.report;

import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.UUID;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.SingletonUtil;
import org.eclipse.rap.rwt.client.service.ExitConfirmation;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.BrowserType;
import app.DeviceType;
import app.Startup;
import app.UserRole;

import rest.RestSPClient;

import shop.ComboField;
import shop.PageContext;
import shop.ShopContext;
import shop.ShopServiceHandler;
import shop.TransferPanel;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

@SuppressWarnings("restriction")
public final class Session {

    private static String[] strings;
    private static final String[] TEXTS;
    public final LinkedHashMap<String, PageContext>	pageContexts = new LinkedHashMap<String, PageContext>();
    public final LinkedHashMap<String, RestSPClient> mapRestClient = new LinkedHashMap<String, RestSPClient>();
    public FontRegistry     	fontRegistry;
	private static boolean  	handlerRegistered;
	public  TResult cachedResult = null;
    public SessionTabs 			rootView;
	public Composite 			rootComposite;
	private TObject      		userData = new TObject();
	public final TObject 		settings = new TObject();
	public  String          	remoteAddress = "";
	private Long 				lastActivity = System.currentTimeMillis();
	public final String      	userAgent    = RWT.getRequest().getHeader(TEXTS[18]);
	public BrowserType       	browserType = BrowserType.OTHER;
	public DeviceType       	osType      = DeviceType.OTHER;
	private UserRole			role = UserRole.CLIENT;
	private ResourceBundle 		messages;
	private String sessionId;

	// Unpacks the string table: every segment is preceded by its length,
	// the second block is decoded with another key.
	static {
		String[] texts = new String[20];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = '\u0007';
		setStringTable(new String[1]);
		int position = -1;
		int key = 114;
		boolean lastBlock = false;
		while (true) {
			position++;
			String segment = packed.substring(position, position + segmentLength);
			char[] chars = segment.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 64;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 102;
					break;
				case 4:
					mask = 79;
					break;
				case 5:
					mask = 86;
					break;
				default:
					mask = 51;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			texts[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\n';
			position = -1;
			key = 44;
			lastBlock = true;
		}
		TEXTS = texts;
		handlerRegistered = false;
	}

	public static Session getInstance() {
        try {
            return SingletonUtil.getSessionInstance(Session.class);
        } catch (Exception e) {
            return new Session();
        }
    }

    public static boolean hasInstance() {
        try {
            SingletonUtil.getSessionInstance(Session.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String translate(String message) {
        try {
            return getInstance().messages.getString(message);
        } catch (Exception e) {
        }
        return message;
    }

    	public void setSessionTimeout(int hours) {
    	int seconds = hours * 60 * 60;
    	RWT.getUISession().getHttpSession().setMaxInactiveInterval(seconds);
	}

	public void detectBrowser() {
		if (!handlerRegistered) {
			RWT.getServiceManager().registerServiceHandler(TEXTS[4], new ShopServiceHandler());

			handlerRegistered = true;
		}
		String ua = userAgent.toLowerCase();

		if (ua.contains(TEXTS[1])) this.browserType = BrowserType.FIREFOX;
		if (ua.contains(TEXTS[14])) this.browserType = BrowserType.CHROME;
		if (ua.contains(TEXTS[5])) this.browserType = BrowserType.SAFARI;
		if (ua.contains(TEXTS[6])) this.browserType = BrowserType.EDGE;

		if (ua.contains(TEXTS[8])) this.osType = DeviceType.WINDOWS;
		if (ua.contains(TEXTS[3])) this.osType = DeviceType.LINUX;
		if (ua.contains(TEXTS[17])) this.osType = DeviceType.OSX;
		if (ua.contains(TEXTS[7]) || ua.contains(TEXTS[9])) this.osType = DeviceType.TABLET;

		RWT.getClient().getService( ExitConfirmation.class ).setMessage(TEXTS[10]);

		remoteAddress = RWT.getRequest().getRemoteAddr();
	}

	// the address at which the registered service handler sends a file of the reports folder
	public static String downloadUrl(String file) {
		return RWT.getServiceManager().getServiceHandlerUrl(TEXTS[4]) + "&file=" + java.net.URLEncoder.encode(file, java.nio.charset.StandardCharsets.UTF_8);
	}

	public void attachTo(Composite rootComposite) {
		this.rootComposite = rootComposite;
		this.fontRegistry = new FontRegistry(Display.getCurrent());
		if (this.isTablet()) {
			ShopContext.defaultSize = 100;
			ComboField.defaultWidth = 150;
			TransferPanel.defaultLimit = 13;
		}
	}

	public void resetLayout() {
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		gl.marginBottom = 0;
		gl.verticalSpacing = 0;
		rootComposite.setLayout(gl);
	}

	public boolean isTablet() {
		return osType == DeviceType.TABLET;
	}

	public void touchActivity() {
		lastActivity = System.currentTimeMillis();
	}

	public boolean isExpired() {
		int maxHours = this.isStaff() ? Startup.maxConnections : Startup.poolSize;
		return ChronoUnit.HOURS.between(MyShop.toDateTime(lastActivity), MyShop.toDateTime(System.currentTimeMillis())) > maxHours;
	}

	public boolean isInactive() {
		return ChronoUnit.MINUTES.between(MyShop.toDateTime(lastActivity), MyShop.toDateTime(System.currentTimeMillis())) > Startup.sessionTimeout;
	}

	public Point getMainSize()  {
		return rootView.tabFolder.getSize();
	}

	public void renewSession() {
		touchActivity();
		remoteAddress = RWT.getRequest().getRemoteAddr();
		sessionId = UUID.randomUUID().toString();
	}

	public boolean isSystemAdmin() {
		return  !userData.isEmpty() && role == UserRole.SYSTEMADMIN;
	}

	public boolean isSpAdmin() {
		return  !userData.isEmpty() && (role == UserRole.SPADMIN || role == UserRole.SYSTEMADMIN) && !isStaff();
	}

	public boolean isStaff() {
		return  !userData.isEmpty() &&  userData.get(TEXTS[11]).equalsIgnoreCase(TEXTS[19]);
	}

	public boolean isClient() {
		return !userData.isEmpty() && role == UserRole.CLIENT;
	}

	public boolean canManage() {
		return userData.getBool(TEXTS[16]) || role == UserRole.SYSTEMADMIN;
	}

	public TObject getUserData() {
		return userData;
	}

	public void login(TObject userData) {
		this.userData = userData.clone();
		this.role = UserRole.fromCode(this.userData.getInt(TEXTS[0]));
		messages = ResourceBundle.getBundle(TEXTS[13], Locale.US);
	}

	public void setCachedResult(TResult cachedResult) {
		this.cachedResult = cachedResult.clone();
	}

	public boolean isSystemAdminOnly() {
		return !userData.isEmpty() && role == UserRole.SYSTEMADMIN && !isStaff();
	}

	public TResult buildResult() {
		if(cachedResult == null) {
			TResult result = Startup.servers.clone();
			result.forEach(d -> {
				d.put(TEXTS[12] , d.get(TEXTS[11]).toUpperCase() );
			});
			return result;
		}
		return cachedResult.clone();
	}

	public String getResultText() {
		TResult d = buildResult();
		d.filter(row -> {
			return !row.getBool(TEXTS[15]);
		});
		if (isSystemAdminOnly()) return "";
		return String.join("", d.getValues(TEXTS[2]));
	}

	public static void setStringTable(String[] strings) {
		Session.strings = strings;
	}

	public static String[] getStringTable() { return strings; }

}
