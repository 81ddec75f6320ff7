package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.AuthType;
import app.Startup;
import app.UserRole;
import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.ComboField;
import shop.ListField;
import shop.TextField;
import shop.WidgetFactory;

public class LoginPage extends AbstractUserEditor {
	
	private static final String[] s;
	private String requiredValue = ""; private String nameValue = ""; private String descriptionValue = "";
	public LoginPage() {
		super(s[45]); setSubtitle(roleToString(UserRole.CLIENT));
	}

	@Override
	public void createControls(Composite parent) {
		Composite inner = WidgetFactory.createRow(parent, 2); inner.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
		final String defaultStatus = Session2.getStatus(); 
		roleSelector = new ComboField(inner, s[38], UserRole.defaultRole(), "");
		roleSelector.setWidth(200);
		final Composite row = WidgetFactory.createPanel(parent, 2); 
		roleSelector.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (requiredInput != null) {
					requiredValue = requiredInput.getValue(); nameValue = nameInput.getValue();
					descriptionValue = descriptionInput.getValue(); }
				WidgetFactory.clearChildren(row); 
				UserRole c = UserRole.fromCode(roleSelector.getSelectedIndex());
				if (c == UserRole.SPADMIN) buildSpAdminControls(row); if (c == UserRole.SYSTEMADMIN) buildSystemAdminControls(row);
				if (c == UserRole.CLIENT) buildClientControls(row); updateFieldStates();
				setTitle(roleToString(c)); row.layout(true); setMessage(""); initializeBounds(); });
		roleSelector.populate();
		if (AbstractResultDialog.getFlagCode() == 0)
			Session2.setStatus("");
	}
	private void updateFieldStates() {
		AuthType authType = AuthType.fromCode(authTypeSelector.getSelectedIndex());
		boolean tbOn = false; boolean dgOn = false; boolean dlOn = false; boolean odpOn = false; boolean dbOn = false;
		if (authType == AuthType.LOCALUSER) { tbOn = true; dgOn = true; };
		if (authType == AuthType.LDAPUSER) { odpOn = true; };
		if (authType == AuthType.LDAPGROUP) { dbOn = true; };
		if (authType == AuthType.TSMUSER) { dlOn = true; };
		if (localUserInput != null && !localUserInput.getControl().isDisposed())
			localUserInput.setFieldEnabled(tbOn);
		if (extraSelector != null && !extraSelector.getControl().isDisposed())
			extraSelector.setFieldEnabled(dgOn);
		if (resetButton != null && !resetButton.isDisposed()) {
			resetButton.setEnabled(dbOn); groupInput.setFieldEnabled(dbOn); }
		if (clearButton != null && !clearButton.isDisposed()) {
			clearButton.setEnabled(odpOn); ldapUserInput.setFieldEnabled(odpOn); }
		if (browseButton != null && !browseButton.isDisposed())
			browseButton.setEnabled(dlOn);
	}
	private void buildSystemAdminControls(Composite panel) {
		requiredInput = new TextField(panel, s[17], requiredValue, 50).markRequired();
		nameInput = new TextField(panel, s[2], nameValue, 50);
		descriptionInput = new TextField(panel, s[53], descriptionValue, 200);
		flagPicker = new CheckboxField(panel, s[13], true); authTypeSelector = new ComboField(panel, s[43], AuthType.defaultForSystemAdmin(), "");
		authTypeSelector.addListener(SWT.Selection, (Listener & Serializable) event -> updateFieldStates());
		localUserInput = new TextField(panel, s[0], "", 50);
		extraSelector = new ListField(panel, s[32], "", 50);
		clearButton = WidgetFactory.createButton(panel, s[3]); WidgetFactory.setWidthHint(clearButton, 130);
		clearButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasUserChoice()) {
					ldapUserInput.setValue(pageSettings.selectedValue); nameInput.setValue(pageSettings.selectedLabel); }});
		ldapUserInput = new TextField(panel, "", 200);
		resetButton = WidgetFactory.createButton(panel, s[15]); WidgetFactory.setWidthHint(resetButton, 130);
		resetButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasGroupChoice())
					groupInput.setValue(pageSettings.selectedValue); });
		groupInput = new TextField(panel, "", 200);
	}
	private void buildClientControls(Composite panel) {
		requiredInput = new TextField(panel, s[23], requiredValue, 50).markRequired();
		nameInput = new TextField(panel, s[1], nameValue, 50);
		descriptionInput = new TextField(panel, s[42], descriptionValue, 200);
		flagPicker = new CheckboxField(panel, s[24], true); authTypeSelector = new ComboField(panel, s[28], AuthType.defaultForClient(), s[8]);
		authTypeSelector.addListener(SWT.Selection, (Listener & Serializable) event -> updateFieldStates());
		localUserInput = new TextField(panel, s[31], "", 50);
		extraSelector = new ListField(panel, s[48], "", 50);
		clearButton = WidgetFactory.createButton(panel, s[51]); WidgetFactory.setWidthHint(clearButton, 130);
		clearButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasUserChoice()) {
					ldapUserInput.setValue(pageSettings.selectedValue); nameInput.setValue(pageSettings.selectedLabel); }});
		ldapUserInput = new TextField(panel, "", 220);
		resetButton = WidgetFactory.createButton(panel, s[10]);
		WidgetFactory.setWidthHint(resetButton, 130);
		resetButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasGroupChoice())
					groupInput.setValue(pageSettings.selectedValue); });
		groupInput = new TextField(panel, "", 220);
	}
	private void buildSpAdminControls(Composite inner) {
		requiredInput = new TextField(inner, s[17], requiredValue, 50).markRequired(); nameInput = new TextField(inner, s[2], nameValue, 50);
		descriptionInput = new TextField(inner, s[53], descriptionValue, 200);
		flagPicker = new CheckboxField(inner, s[13], true); secondaryFlagPicker = new CheckboxField(inner, s[5], false);
		secondaryFlagPicker.setSuffix(s[41]); this.authTypeSelector = new ComboField(inner, s[43], AuthType.defaultForSpAdmin(), "");
		this.authTypeSelector.addListener(SWT.Selection, (Listener & Serializable) event -> updateFieldStates());
		clearButton = WidgetFactory.createButton(inner, s[3]); WidgetFactory.setWidthHint(clearButton, 130);
		clearButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasUserChoice()) {
					ldapUserInput.setValue(pageSettings.selectedValue); nameInput.setValue(pageSettings.selectedLabel); }});
		ldapUserInput = new TextField(inner, "", 200);
		resetButton = WidgetFactory.createButton(inner, s[15]);
		WidgetFactory.setWidthHint(resetButton, 130);
		resetButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
				if (pageSettings.hasGroupChoice())
					groupInput.setValue(pageSettings.selectedValue); });
		groupInput = new TextField(inner, "", 200);
		browseButton = WidgetFactory.createButton(inner, s[7]); WidgetFactory.setWidthHint(browseButton, 130);
		browseButton.addListener(SWT.Selection, (Listener & Serializable) event -> { Session2 chooser = new Session2();
				if (chooser.hasSelection()) tsmUserInput.setValue(chooser.selectedValue); });
		tsmUserInput = new TextField(inner, "", 200); }
	@Override
	protected boolean isPageComplete() {
		if (!isFormFieldValid(defaultObject))
			return false;
			if (!Startup.monitor.findMatches(defaultObject.get(s[25])).isEmpty())
				return WidgetFactory.showError(s[49]);
			if (!Startup.monitor.getSlot(10).isReady() && !defaultObject.hasKey(s[4]) && defaultObject.getInt(s[44]) == 10)
				return WidgetFactory.showError(s[9]);
			if (!Startup.monitor.getSlot(1).isReady() && !defaultObject.hasKey(s[19]) && defaultObject.getInt(s[39]) == 1)
				return WidgetFactory.showError(s[36]);
		if (!Startup.monitor.validate(defaultObject))
			return WidgetFactory.showError(s[29]);
		Startup.monitor.saveUser(defaultObject);
		return true;
	}
	// decodes the string table from its two encoded blocks
	static {
		final String[] decoded = new String[54]; int currentIndex = 0;
		String encoded = ""; int stringLength = "".length();
		char chunkLength = '\u0005'; int index = -1;
		int key = 101; boolean lastBlock = false;
		while (true) {
			index++;
			char[] data = encoded.substring(index, index + chunkLength).toCharArray();
			int j = 0;
			do {
				data[j] ^= (key ^ (j % 7 == 0 ? 111 : j % 7 == 1 ? 42 : j % 7 == 2 ? 21 : j % 7 == 3 ? 7 : j % 7 == 4 ? 96 : j % 7 == 5 ? 59 : 103));
				j++;
			} while (j < data.length);
			decoded[currentIndex++] = new String(data).intern();
			index += chunkLength;
			if (index < stringLength) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			if (lastBlock)
				break;
			// the second block uses its own key and starts with a 32-char chunk
			encoded = ""; stringLength = "".length();
			chunkLength = ' '; index = -1; key = 49; lastBlock = true;
		}
		s = decoded;
	}
}
