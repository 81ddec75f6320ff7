/*
 * Closable per-connection tab for a server described by a TObject; callers construct it and then
 * call connect. connect creates the AppContext2, initializes it, loads config, applies the app
 * settings, checks access and finally builds the layout. At the first failure it disposes the tab
 * and returns false. The context field is set only by connect and is shared by the button handlers
 * and dispose. Labels, image keys and messages come from a static string table built once at class
 * load.
 */
package unnamed;

import app.AppLogger;

import java.io.Serializable;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.ColorPalette;
import shop.FontStyle;
import shop.ImageRegistry;
import shop.TabTracker;
import shop.WidgetFactory;

import tobject.TObject;

public class ServerTab extends StringLoader {

	public MainMenuPanel view;
	private AppContext2 context;
	private final String key;
	public final TObject data;
	private static final String[] STRINGS;

	// Decodes the string table used by this tab.
	static {
		String[] decoded = new String[38];
		int count = 0;
		String packed = "";
		int length = ""
				.length();
		char partLength = '\r';
		int offset = -1;
		// Segments are processed in two rounds. The first round starts each segment with base key
		// 75 and stores it through the default branch. When that input runs out, the loop switches
		// to a second packed source with base key 29 and mode 0. After the last segment of that
		// source is stored, STRINGS is assigned.
		parts: while (true) {
			int baseKey = 75;
			offset++;
			String part = packed.substring(offset, offset + partLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int previousMode = mode;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int pos = 0;
				int end = charCount;
				char[] buffer = chars;
				int seed = baseKey;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state != 0) {
						int limit = end;
						char[] chunk = buffer;
						int chunkKey = seed;
						end = limit;
						if (limit <= pos) {
							String value = new String(buffer).intern();
							int limitCopy = end;
							switch (currentMode) {
								case 0:
									decoded[count++] = value;
									if ((offset += partLength) < length) {
										partLength = packed.charAt(offset);
										break;
									}
									STRINGS = decoded;
									break parts;
								default:
									decoded[count++] = value;
									if ((offset += partLength) < length) {
										partLength = packed.charAt(offset);
										continue parts;
									}
									packed = "";
									length = ""
											.length();
									partLength = ' ';
									offset = -1;
									break;
							}
							baseKey = 29;
							offset++;
							part = packed.substring(offset, offset + partLength);
							mode = 0;
							break;
						}
						state = 0;
						continue;
					}
					int mixKey = seed;
					char[] target = buffer;
					int index = pos;
					while (true) {
						char[] out = target;
						int outIndex = index;
						int keyValue = mixKey;
						char ch = target[index];
						int salt;
						// Cycle slots 0 and 2 share salt 54; for example, position 9 uses slot 2
						// because 9 % 7 = 2.
						switch (pos % 7) {
							case 0:
								salt = 54;
								break;
							case 1:
								salt = 18;
								break;
							case 2:
								salt = 54;
								break;
							case 3:
								salt = 57;
								break;
							case 4:
								salt = 91;
								break;
							case 5:
								salt = 87;
								break;
							default:
								salt = 74;
								break;
						}
						out[outIndex] = (char) (ch ^ (keyValue ^ salt));
						pos++;
						if (seed != 0) {
							state = 1;
							break;
						}
						mixKey = seed;
						target = buffer;
						index = seed;
					}
				}
			}
		}
	}

	/**
	 * Constructor <p> Tab for new connection
	 */
	public ServerTab( CTabFolder parent, TObject data, String host, String key) {
		// No connection is made here; host is passed to StringLoader with TabType.TSM, and the
		// tooltip is read from the TObject under STRINGS[28].
		super( parent, TabType.TSM, host);
		this.key = key;
		this.data = data;
		setShowClose( true);

		setImage( ImageRegistry.getImage( STRINGS[34]));
		setFont( FontStyle.TABBOLD.getFont());
		setToolTipText( data.get( STRINGS[28]));

	}

	/**
	 * Releases the connection context before disposing the tab; context comes from connect, so
	 * this override relies on connect having created it.
	 */
	@Override
	public void dispose() {
		context.release();
		super.dispose();
	}

	/**
	 * At most one console tab per context: TabTracker is checked first, and the console connection
	 * is made before the tab is built. A ServiceException therefore leaves no tab and is dropped
	 * silently.
	 */
	private void openConsole() {
		if ( !TabTracker.isOpen( context, TabType.CONSOLE))
			try {
				context.connectConsole();
				new ConsoleTab( Session.getInstance().rootView.tabFolder, context).load();
			}
			catch ( final ServiceException e) {
				return;
			}
	}

	/**
	 * Same one-tab-per-context guard as openConsole, but there is no connection step before the
	 * tab is built.
	 */
	private void openDashboard() {
		if ( !TabTracker.isOpen( context, TabType.DASHBOARD))
			new DashboardTab( Session.getInstance().rootView.tabFolder, context).load();
	}

	private void openActionLog() {
		if ( !TabTracker.isOpen( context, TabType.ACTLOG))
			new ActionLogTab( Session.getInstance().rootView.tabFolder, context).load();
	}

	/**
	 * SessionsTab takes its session id from this context when it is constructed.
	 */
	private void openSessions() {
		if ( !TabTracker.isOpen( context, TabType.SESSIONS))
			new SessionsTab( Session.getInstance().rootView.tabFolder, context).load();
	}

	/**
	 * Sets content to a two-part composite. The left part stacks the menu area over the button
	 * strip, and the right part holds the detail area. MainMenuPanel receives both areas, the
	 * provider and the key. connect treats a ServiceException from here as a failed layout.
	 */
	private void buildLayout( final Composite compositeParent, final AppContext2 provider) throws ServiceException {
		content = new Composite(compositeParent, SWT.NONE);
		content.setLayoutData(new GridData(GridData.FILL_BOTH));
		content.setLayout(WidgetFactory.createLayout( 2, 0, 0, 0, 0, 0, 0, false));

		FillLayout layout;
		final Composite composite1 = new Composite(content, SWT.NONE);
		composite1.setLayoutData(new GridData(0, SWT.FILL, false, true));
		composite1.setLayout(WidgetFactory.createLayout( 1, 0, 0, 0, 0, 0, 0, false));
		
		final Composite composite2 = new Composite(composite1, SWT.NONE);
		composite2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		layout = new FillLayout();
		composite2.setLayout(layout);
		
		final Composite composite3 = new Composite(composite1, SWT.NONE);
		// No vertical grab, so the button strip keeps its natural height below the menu area,
		// which takes the remaining height.
		composite3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		composite3.setLayout(WidgetFactory.createLayout( 1, 5, 0, 0, 0, 0, 0, false));
		composite3.setBackground(ColorPalette.LIGHTGRAYTREE.getColor());
		
		final Composite composite4 = new Composite(content, SWT.NONE);
		composite4.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		layout = new FillLayout();
		composite4.setLayout(layout);

		
		view = new MainMenuPanel(composite2, composite4, provider, this.key);

		Button b;
		// The first string of each pair is translated through Session for the label, and the
		// second is the image key passed to createButton.
		b = createButton( composite3, Session.translate( STRINGS[1]), STRINGS[24]);
		b.addListener( SWT.Selection, (Listener & Serializable) event -> openDashboard());

		b = createButton( composite3, Session.translate( STRINGS[33]), STRINGS[15]);
		b.addListener( SWT.Selection, (Listener & Serializable) event -> openActionLog());

		b = createButton( composite3, Session.translate( STRINGS[7]), STRINGS[0]);
		b.addListener( SWT.Selection, (Listener & Serializable) event -> openSessions());

		b = createButton( composite3, Session.translate( STRINGS[20]), STRINGS[11]);
		b.addListener( SWT.Selection, (Listener & Serializable) event -> openConsole());

		b = createButton( composite3, Session.translate( STRINGS[19]), STRINGS[4]);
		b.addListener( SWT.Selection, (Listener & Serializable) event -> {
			new SnippetDialog( provider, "").open();
		});
	}

	/**
	 * Every menu button shares the same setup: a left-aligned, horizontally filling button with an
	 * ImageRegistry image and the same data entry stored under STRINGS[32].
	 */
	private Button createButton( final Composite parent, final String label, final String image) {
		final Button button = WidgetFactory.createButton( parent, label);
		button.setImage( ImageRegistry.getImage( image));
		button.setLayoutData( new GridData( GridData.FILL_HORIZONTAL));
		button.setData( STRINGS[32], STRINGS[5]);
		button.setAlignment( SWT.LEFT);
		return button;
	}

	/**
	 * Returns true only when every step succeeds and content is installed. Each failure path
	 * disposes the tab, so callers should not use it after false.
	 */
	public boolean connect() {
		try
		{
			context = new AppContext2( data);
		}
		catch ( final ServiceException e)
		{
			WidgetFactory.showMessage( STRINGS[16]);
			// super.dispose is called directly because context is still null here, and the
			// overriding dispose would call release on it.
			super.dispose();
			return false;
		}

		context.initialize();
		
		if (!context.isConnected())
		{
			final String msg = STRINGS[31];
			AppLogger.LOGGER_MAIN.write(Level.WARNING, msg);
			WidgetFactory.showMessage(msg);
			dispose();
			return false;
		}
		
		try
		{
			final TObject config = context.loadConfig();
			// Settings are applied even when loadConfig returns null; only the info log line needs
			// the config.
			context.applySettings(app.Startup.config.getSettings());
			if (config != null)
			{
				AppLogger.LOGGER_MAIN.write(Level.INFO, context.getName() + STRINGS[25] + config.get(STRINGS[12]) + STRINGS[8] + config.get(STRINGS[2]) + STRINGS[23] + config.get(STRINGS[17]) );
			}
		}
		catch (final ServiceException e)
		{
			AppLogger.LOGGER_MAIN.write(Level.WARNING, e.getMessage());
			WidgetFactory.showMessage(e.getMessage());
			dispose();
			return false;
		}

		// An access refusal is logged, but unlike the other failures it is not shown in a message
		// box.
		if ( (! context.checkAccess()) ) {
			final String msg = STRINGS[30];
			AppLogger.LOGGER_MAIN.write(Level.WARNING, msg);
			dispose();
			return false;
		}

		try {
			buildLayout( getParent(), context);
		}
		catch ( final ServiceException e1) {
			WidgetFactory.showMessage( e1.getMessage());
			// buildLayout assigns content before it can throw, so content is cleared here to send
			// a partial layout down the same dispose-and-false path.
			content = null;
		}
		if ( content == null) {
			dispose();
			return false;
		}
		setControl( content);

		return true;
	}

}
