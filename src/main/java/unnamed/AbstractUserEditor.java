/*
 * An abstract base for user-editing pages, holding the form fields and copying their values into a
 * TObject under keys from a string table decoded once at class load. The constructor fixes the
 * page width and builds a QueryPanel from monitor settings. validateAndStore checks the required
 * field, rejects a reserved login name and picks the role from the data or the selector. It then
 * writes the common fields, checks the one field that the role and auth type together demand, and
 * stores the login, flags, group and list value. copyAndCheck puts a smaller set of fields on a
 * clone kept as defaultObject.
 */
package unnamed;

import org.eclipse.swt.widgets.Button;

import shop.CheckboxField;
import shop.ListField;

import tobject.TObject;

abstract class AbstractUserEditor extends shop.BasePage2 {

	shop.TextField nameInput;
	shop.TextField requiredInput;
	shop.TextField localUserInput;
	ListField extraSelector;
	shop.ComboField authTypeSelector;
	shop.ComboField roleSelector;
	CheckboxField flagPicker;
	CheckboxField secondaryFlagPicker;
	shop.TextField tsmUserInput;
	Button browseButton;
	Button resetButton;
	shop.TextField groupInput;
	Button clearButton;
	shop.TextField ldapUserInput;
	shop.TextField descriptionInput;

	final int PANEL_HEIGHT = 130;
	final shop.QueryPanel pageSettings;
	final String settingKey;

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[25];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		char chunkLength = 'J';
		int pos = -1;
		outer: while (true) {
			int key = 67;
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true) {
				int mode = pass;
				int modeCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int keyCopy = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int currentLimit = limit;
						char[] bufferCopy = buffer;
						int keySnapshot = keyCopy;
						limit = currentLimit;
						if (currentLimit <= index) {
							String value = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (mode) {
							case 0:
								decoded[count++] = value;
								if ((pos += chunkLength) < packedLength) {
									chunkLength = packed.charAt(pos);
									break;
								}
								STRINGS = decoded;
								break outer;
							default:
								decoded[count++] = value;
								if ((pos += chunkLength) < packedLength) {
									chunkLength = packed.charAt(pos);
									continue outer;
								}
								packed = "";
								packedLength = ""
										.length();
								chunkLength = 'O';
								pos = -1;
								break;
							}
							key = 35;
							pos++;
							chunk = packed.substring(pos, pos + chunkLength);
							pass = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mask = keyCopy;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] out = target;
						int slot = position;
						int xorKey = mask;
						char current = target[position];
						int salt;
						switch (index % 7) {
						case 0:
							salt = 116;
							break;
						case 1:
							salt = 79;
							break;
						case 2:
							salt = 107;
							break;
						case 3:
							salt = 14;
							break;
						case 4:
							salt = 19;
							break;
						case 5:
							salt = 36;
							break;
						default:
							salt = 122;
							break;
						}
						// Each character is XORed with the chunk key and a salt picked by its
						// position modulo 7, so the same character decodes differently at
						// different positions.
						out[slot] = (char) (current ^ (xorKey ^ salt));
						index++;
						if (keyCopy != 0) {
							pending = 1;
							break;
						}
						mask = keyCopy;
						target = buffer;
						position = keyCopy;
					}
				}
			}
		}
	}

	/**
	 * Reads the setting key and the QueryPanel inputs from the decoded table, so the static block
	 * must finish before any instance exists; the setting lookup falls back to an empty string.
	 */
	AbstractUserEditor(String title) {
		super(title);
		String[] strings = STRINGS;
		this.settingKey = strings[8];
		setWidth(800);
		this.pageSettings = new shop.QueryPanel(
				app.Startup.monitor.getSetting(strings[19], ""),
				app.Startup.monitor.getOption(strings[6]));
	}

	/**
	 * CLIENT maps to one label and SPADMIN to another, and every other role, including
	 * SYSTEMADMIN, falls through to a shared third label.
	 */
	String roleToString(app.UserRole r) {
		if (r != app.UserRole.CLIENT) {
			String label;
			if (r != app.UserRole.SPADMIN) {
				label = STRINGS[23];
			} else {
				label = STRINGS[15];
			}
			return label;
		}
		return STRINGS[0];
	}

	/**
	 * Returns false at the first failed check, so keys written before that point stay in data; a
	 * true result means every shown, relevant field passed.
	 */
	@Override
	protected boolean validateAndStore(TObject data) {
		app.UserRole role;
		app.AuthType authType;
		String group;

		// Kept until the secondary-flag step, where a non-null value also writes the admin
		// indicator.
		String secErr = shop.func.MyShop.getFlag();
		if (!isValid(this.requiredInput)) {
			return false;
		}
		// The reserved name is compared case-insensitively and only when the field is shown and
		// valid, and the result of showMessage becomes the method's result.
		if (isShown(this.localUserInput)
				&& isValid(this.localUserInput)) {
			if (this.localUserInput.getText().equalsIgnoreCase(STRINGS[3])) {
				return shop.WidgetFactory.showMessage(STRINGS[13]);
			}
		}
		if (isShown(this.tsmUserInput)
				&& isValid(this.tsmUserInput)) {
			if (this.tsmUserInput.getText().equalsIgnoreCase(STRINGS[9])) {
				return shop.WidgetFactory.showMessage(STRINGS[13]);
			}
		}
		// When data already holds the key at index 17, the role code stored under index 5 is
		// reused, and the selector is ignored; either way the normalized code is written back
		// under index 5.
		if (data.containsKey(STRINGS[17])) {
			role = app.UserRole.fromCode(data.getInt(STRINGS[5]));
		} else {
			role = app.UserRole.fromCode(this.roleSelector.getSelectedValue());
		}
		data.put(STRINGS[5], app.UserRole.toCode(role));
		// A hidden selector means AuthType.NONE, which skips all the role-specific checks below.
		if (isShown(this.authTypeSelector)) {
			authType = app.AuthType.fromCode(this.authTypeSelector.getSelectedValue());
		} else {
			authType = app.AuthType.NONE;
		}
		data.put(STRINGS[7], this.authTypeSelector.getSelectedValue());
		data.put(STRINGS[1], this.flagPicker.getValue(app.Choice.ONE_ZERO));
		data.put(STRINGS[14], this.nameInput.getText());
		data.put(STRINGS[2], this.descriptionInput.getText());
		data.put(STRINGS[21], this.requiredInput.getText());
		// Each role demands one input for each auth type; for example, CLIENT with LDAPUSER
		// validates only ldapUserInput, and roles other than these three get no extra check.
		if (role == app.UserRole.CLIENT) {
			if (authType == app.AuthType.LOCALUSER) {
				if (!isValid(this.localUserInput)) return false;
			}
			if (authType == app.AuthType.LDAPGROUP) {
				if (!isValid(this.groupInput)) return false;
			}
			if (authType == app.AuthType.LDAPUSER) {
				if (!isValid(this.ldapUserInput)) return false;
			}
		}
		if (role == app.UserRole.SPADMIN) {
			if (authType == app.AuthType.TSMUSER) {
				if (!isValid(this.tsmUserInput)) return false;
			}
			if (authType == app.AuthType.LDAPGROUP) {
				if (!isValid(this.groupInput)) return false;
			}
			if (authType == app.AuthType.LDAPUSER) {
				if (!isValid(this.ldapUserInput)) return false;
			}
		}
		if (role == app.UserRole.SYSTEMADMIN) {
			if (authType == app.AuthType.LOCALUSER) {
				if (!isValid(this.localUserInput)) return false;
			}
			if (authType == app.AuthType.LDAPGROUP) {
				if (!isValid(this.groupInput)) return false;
			}
			if (authType == app.AuthType.LDAPUSER) {
				if (!isValid(this.ldapUserInput)) return false;
			}
		}
		// The login key is first reset to empty and then overwritten by each shown input in turn,
		// so if several are shown, tsmUserInput wins over ldapUserInput, which wins over
		// localUserInput.
		data.put(STRINGS[22], "");
		if (isShown(this.localUserInput)) {
			data.put(STRINGS[10], this.localUserInput.getText());
		}
		if (isShown(this.ldapUserInput)) {
			data.put(STRINGS[10], this.ldapUserInput.getText());
		}
		if (isShown(this.tsmUserInput)) {
			data.put(STRINGS[10], this.tsmUserInput.getText());
		}
		// The admin indicator is 1 only for SYSTEMADMIN and 0 otherwise; it is always written when
		// the secondary picker is hidden, but only with a non-null flag when it is shown.
		if (isShown(this.secondaryFlagPicker)) {
			data.put(STRINGS[16],
					this.secondaryFlagPicker.getValue(app.Choice.ONE_ZERO));
			if (secErr != null) {
				data.put(STRINGS[12], role == app.UserRole.SYSTEMADMIN ? 1 : 0);
			}
		} else {
			data.put(STRINGS[12], role == app.UserRole.SYSTEMADMIN ? 1 : 0);
		}
		// A hidden group field stores an empty string, not stale text.
		if (isShown(this.groupInput)) {
			group = this.groupInput.getText();
		} else {
			group = "";
		}
		data.put(STRINGS[24], group);
		// The list value is stored only when its control is shown and valid; an invalid control
		// fails the whole store.
		if (isShown(this.extraSelector)) {
			if (!isValid(this.extraSelector.getControl())) {
				return false;
			}
			data.put(STRINGS[18], this.extraSelector.getValue());
		}
		return true;
	}

	/**
	 * Replaces defaultObject with a clone of target before validating, so even a false result
	 * leaves the clone in place without the three text values.
	 */
	protected boolean copyAndCheck(TObject target) {
		this.defaultObject = target.clone();
		if (!isValid(this.requiredInput)) {
			return false;
		}
		this.defaultObject.put(STRINGS[11], this.nameInput.getText());
		this.defaultObject.put(STRINGS[4], this.descriptionInput.getText());
		this.defaultObject.put(STRINGS[20], this.requiredInput.getText());
		return true;
	}
}
