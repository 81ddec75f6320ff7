package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import lombok.SneakyThrows;
import shop.CheckboxField;
import shop.ComboField2;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

public class ConnectionSettingsPage extends SettingsPage4 {
	private static final String[] strings;
	
	// decodes the string table in two parts, each with its own stage key
	static {
		String[] decoded = new String[65];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '\u000b';
		int position = -1;
		int stageKey = 78;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 8;
						break;
					case 1:
						key = 113;
						break;
					case 2:
						key = 111;
						break;
					case 3:
						key = 43;
						break;
					case 4:
						key = 73;
						break;
					case 5:
						key = 23;
						break;
					default:
						key = 72;
						break;
				}
				chars[index] = (char) (chars[index] ^ (stageKey ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '\t';
			position = -1;
			stageKey = 105;
			secondPart = true;
		}
		strings = decoded;
	}

	public ConnectionSettingsPage(AppContext2 ctx, TObject menu) throws ServiceException {
		super(menu.get(strings[0]), ctx);
		settings = ctx.loadSettings(menu.get(strings[37]));
		setTitle(strings[48]);
		setHelpText(strings[64]);
	}

	@Override
	@SneakyThrows
	public void createControls(Composite parent) {
		Composite composite = WidgetFactory.createComposite2(parent, 2);
		hostText = new TextField(composite, strings[2], settings.get(strings[37]));
		protocolCombo = new ComboField2(composite, strings[57], protocolItems, settings.get(strings[59]));
		protocolCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			protocolValue = protocolCombo.getText();
		});
		portCombo = new ComboField2(composite, settings.getQuoted(strings[12]), portItems, settings.get(strings[12]));
		sslCheckbox = new CheckboxField(composite, strings[32], settings.getBool(strings[25]));
		addSeparator(composite);

		int currentTimeoutSeconds = 6;
		String currentAuthMode = getAuthValue(settings);
		authCombo = new ComboField2(composite, strings[7], authItems, currentAuthMode);
		authCombo.addListener(SWT.Selection, (Listener & Serializable) ev -> {
			timeoutSpinner.setEnabled(authCombo.getText().equalsIgnoreCase(strings[29]));
		});

		if (!settings.isBlank(strings[50])) {
			currentTimeoutSeconds = settings.getInt(strings[50]);
		}
		timeoutSpinner = new SpinnerField(composite, strings[5], currentTimeoutSeconds, 6, 8808, strings[39]);
		timeoutSpinner.setEnabled(currentAuthMode.equalsIgnoreCase(strings[61]));

		addSeparator(composite);
		compressCheckbox = new CheckboxField(composite, settings.getQuoted(strings[6]), settings.getBool(strings[11]));
		keepAliveCheckbox = new CheckboxField(composite, settings.getQuoted(strings[51]), settings.getBool(strings[9]));
		debugCheckbox = new CheckboxField(composite, settings.getQuoted(strings[21]), settings.getBool(strings[1]));

		addSeparator(composite);
		autoConnectCheckbox = new CheckboxField(composite, settings.getQuoted(strings[16]),
				settings.get(strings[45]).equalsIgnoreCase(strings[10]));
		autoConnectCheckbox.addListener(SWT.Selection, (Listener & Serializable) ev -> {
			modeCombo.setEnabled(autoConnectCheckbox.isChecked());
		});

		String modeStr = settings.get(strings[63]);
		boolean modeChecked = modeStr.equalsIgnoreCase(strings[30]);
		if (modeStr.equalsIgnoreCase(strings[28])) {
			modeStr = strings[3];
		}
		if (modeStr.equalsIgnoreCase(strings[38])) {
			modeStr = strings[4];
		}
		if (modeStr.equalsIgnoreCase(strings[47])) {
			modeStr = strings[62];
		}
		modeCombo = new ComboField2(composite, strings[46], modeItems, modeStr);

		autoConnectCheckbox.setChecked(modeChecked);
		modeCombo.setEnabled(false);

		verboseCheckbox = new CheckboxField(composite, strings[42], false);
		addSeparator(composite);

		userText = new TextField(composite, settings.getQuoted(strings[40]), settings.get(strings[44]), 0xff);
		passwordText = new TextField(composite, strings[36], settings.get(strings[56]), 0xff);
	}

	@Override
	@SneakyThrows
	protected boolean save() {
		int[] registryValues = RecordTabs.getSharedInts();
		if (!validateSettings(settings)) {
			return false;
		}
		if (!WidgetFactory.verify(strings[31], strings[26] + settings.get(strings[22]))) {
			return false;
		}
		try {
			context.readValues(settings, draft);
			// refresh the title when the flag changed
			if (!settings.get(strings[52]).equalsIgnoreCase(draft.get(strings[25]))) {
				if (draft.getBool(strings[25])) {
					setTitle(context.parseEntry(draft.get(strings[37])));
					if (registryValues != null)
						setTitle(context.parseAltEntry(draft.get(strings[37])));
				} else {
					setTitle(context.parseAltEntry(draft.get(strings[37])));
				}
			}
			// relink and refresh the title when the value changed
			if (!settings.get(strings[49]).equalsIgnoreCase(draft.get(strings[12]))) {
				if (!settings.isBlank(strings[12])) {
					context.linkKeys(settings.get(strings[12]), draft.get(strings[37]));
				}
				if (!draft.isBlank(strings[12])) {
					setTitle(context.buildEntry(draft.get(strings[12]), draft.get(strings[37])));
				}
			}
			int timeoutValue;
			String prevAuthMode;
			int prevTimeoutValue;
			String currentAuthMode;
			// timeout update
			if (isComboEnabled(authCombo)) {
				if (isSpinnerEnabled(timeoutSpinner)) {
					prevTimeoutValue = settings.getInt(strings[27]);
				} else {
					prevTimeoutValue = 0;
				}
				if (isSpinnerEnabled(timeoutSpinner)) {
					timeoutValue = draft.getInt(strings[50]);
				} else {
					timeoutValue = 0;
				}
				if (isComboEnabled(authCombo)) {
					prevAuthMode = getAuthValue(settings);
				} else {
					prevAuthMode = "";
				}
				if (isComboEnabled(authCombo)) {
					currentAuthMode = authCombo.getText();
				} else {
					currentAuthMode = "";
				}
				if (!(prevAuthMode.equalsIgnoreCase(currentAuthMode))
						|| prevTimeoutValue != timeoutValue) {
					context.updateCount(draft.get(strings[37]), draft.get(strings[43]), timeoutValue);
				}
			}
			Long historyId = Startup.monitor.find(context.clientId, settings.get(strings[37]));
			if (historyId == null) {
				historyId = Startup.monitor.put(context.serverName, context.clientId, settings.get(strings[18]),
						settings.get(strings[37]), settings.getInt(strings[23]));
			}
			Startup.monitor.put(historyId, context.serverName, draft.get(strings[37]),
					draft.get(strings[24]), draft.get(strings[13]), draft.getInt(strings[20]));
			showStatus(strings[58] + settings.get(strings[37]) + strings[17]);
			return true;
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			return false;			
		}
	}
}
