/*
 * Login dialog that loads the host's admin nodes into a TResult in its constructor and offers them
 * as user choices. fillArea builds server, user and password fields and a remember checkbox,
 * prefilled from session settings. canFinish validates the fields, copies the credentials into
 * defaultObject, then opens a RestSPClient session. On failure it reloads the user list and keeps
 * the dialog open; on success it stores the chosen user in the settings and leaves the client in
 * the public field for callers.
 */
package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

import lombok.SneakyThrows;

import app.report.Session;

import rest.RestSPClient;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.ListField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class LoginDialog extends AbstractResultDialog {	
	private ComboField2 userField;
	private TResult result;
	private ListField passwordField;
	private TextField serverField;
	protected TObject savedValues;
	private CheckboxField rememberBox;
	/**
	 * Set only once canFinish gets past validation; callers read it after the dialog closes.
	 */
	public RestSPClient client;
	/**
	 * The remember box is checked whenever the user combo's selected values contain this value.
	 */
	private final String checkValue;
	final PageEditor context;
	private static final String[] STRINGS;

	// Texts are stored encoded in two tables and decoded once when the class is loaded
	static {
		String[] decoded = new String[33];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// Only the first chunk's length is fixed here; each later length is read from the
		// character right after the previous chunk.
		int chunkLength = '\t';
		int position = -1;
		int key = 109;
		boolean secondTable = false;
		while (true) {
			position++;
			decoded[count++] = decode(data.substring(position, position + chunkLength), key);
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondTable) {
				break;
			}
			// The second table restarts with its own first length and key, and the loop ends when
			// that table is used up.
			secondTable = true;
			data = "";
			dataLength = data.length();
			chunkLength = '\n';
			position = -1;
			key = 120;
		}
		STRINGS = decoded;
	}

	/**
	 * Each character is XORed with the key combined with one of seven masks picked by index mod 7.
	 * The do-while touches the first character before any length check, so chunks must be
	 * non-empty.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 66;
				break;
			case 1:
				mask = 30;
				break;
			case 2:
				mask = 90;
				break;
			case 3:
				mask = 110;
				break;
			case 4:
				mask = 103;
				break;
			case 5:
				mask = 46;
				break;
			default:
				mask = 90;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public LoginDialog(final PageEditor editor) {
		super(STRINGS[23]);
		this.context = editor;
		checkValue = STRINGS[0];
		setAutoSave(false);
		setDialogWidth(480);
		setSubtitle(STRINGS[21]);
		// Runs before fillArea, so the combo options exist when the form is built; canFinish calls
		// it again after a failed login.
		loadAdmins();
	}

	private void loadAdmins() {
		try {
			result = new TResult();
			this.context.host.load(NodeKind.ADMINS);
			// Each node becomes one row, and a suffix is added to its label when the node's flag
			// is set; if loading throws, the result stays empty.
			this.context.host.getNodes().forEach(obj -> {
				String last = obj.getBool(STRINGS[22]) ? STRINGS[3] : "";
				result.addRow(obj.get(STRINGS[29]), obj.get(STRINGS[31]) + last);
			});
		} catch (ServiceException ex) {		
		}
	} 
        
	/**
	 * Enter counts as OK only when server, user and password are all filled; otherwise it is
	 * ignored.
	 */
	private void onKeyPressed(Event event) {
		if(event.keyCode == SWT.CR) {
			if(serverField.getValue().isEmpty()) return;
			if(userField.getValues().isEmpty()) return;
			if(passwordField.getValue().isEmpty()) return;
			buttonPressed(IDialogConstants.OK_ID); 
		} 
	}

	@Override
	public void fillArea(Composite panel) {
		// Keys carry the host prefix, so each host keeps its own remembered user and password.
		String userValue = Session.getInstance().settings.get(this.context.host.prefix + STRINGS[13]);
		String passwordValue = Session.getInstance().settings.get(this.context.host.prefix + STRINGS[25]);		
		Composite inner = WidgetFactory.createComposite(panel, 2);
		new TextField(inner, STRINGS[2], this.context.data.get(STRINGS[16]));
		serverField = new TextField(inner, STRINGS[15], this.context.data.get(STRINGS[27]), 50).finish();
		userField = new ComboField2(inner, new ComboOptions(result).setSelected(userValue).setLabel(STRINGS[5]).setWidth(250));		
		userField.addListener(SWT.Selection, event -> {
			rememberBox.setChecked(userField.getValues().contains(checkValue));
		});
		passwordField = new ListField(inner, STRINGS[6], passwordValue, 64, false).finish();
		serverField.addListener(SWT.KeyDown, this::onKeyPressed); 
		passwordField.addListener(SWT.KeyDown, this::onKeyPressed);
		rememberBox = new CheckboxField(inner, STRINGS[32], false);			
		rememberBox.setChecked(userField.getValues().contains(checkValue));
	}

	/**
	 * Checks user, password, then server, and stops at the first invalid field without writing
	 * anything; the server value is not copied into the response.
	 */
	private boolean fillCredentials(TObject response) throws Exception {
		if (!isFormFieldValid(userField)) return false;
		if (!isFormFieldValid(passwordField)) return false;
		if (!isFormFieldValid(serverField)) return false;
		response.put(STRINGS[24], userField.getSelected());
		response.put(STRINGS[12], passwordField.getValue());
		return true;
	}

	@Override
	@SneakyThrows
	protected boolean canFinish() {
		try {
			if (!fillCredentials(defaultObject)) return false;		
		} catch (ServiceException ex) {
			throw ex;
		}
		savedValues = defaultObject.clone();

		try {
			if (this.isFormFieldEnabled(rememberBox) && rememberBox.isChecked()) {
				try {
					// A failed save is ignored so the login still goes ahead.
					this.context.host.save(userField.getSelected(), false);
				} catch (ServiceException ex) {
				}
			}
			client = new RestSPClient(this.context.data.get(STRINGS[20]), serverField.getValue(), userField.getSelected(), passwordField.getValue());
			// A refused session shows the server message and refreshes the user list and remember
			// box, and the dialog stays open.
			if (!client.initSession()) {
				WidgetFactory.showError(client.getResponseMessage());
				loadAdmins();
				userField.setResult(result);
				rememberBox.setChecked(userField.getValues().contains(checkValue));
				return false; 
			}
			Session.getInstance().settings.put(this.context.host.prefix + STRINGS[9], userField.getSelected());
			return true;
		} catch (KeyManagementException | NoSuchAlgorithmException e) {
			WidgetFactory.showError(STRINGS[17]);
			return false;
		}	
	}
}
