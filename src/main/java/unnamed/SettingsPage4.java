package unnamed;

import java.util.ArrayList;
import java.util.List;

import app.Choice;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField2;
import shop.SpinnerField;
import shop.TextField;

import tobject.TObject;

abstract class SettingsPage4 extends BasePage2 {

    final ArrayList<String> protocolItems = new ArrayList<>(List.of("TCPIP", "SHAREDMEM", "NAMEDPIPE"));
    final ArrayList<String> portItems = new ArrayList<>(List.of("1500", "1501", "1543"));
    final ArrayList<String> authItems = new ArrayList<>(List.of("LOCAL", "LDAP"));
    final ArrayList<String> modeItems = new ArrayList<>(List.of("CLIENTORSERVER", "SERVERONLY"));
    TObject settings = new TObject();
    final TObject draft = new TObject();
    String protocolValue = "";
    TextField hostText;
    TextField userText;
    TextField passwordText;
    ComboField2 protocolCombo;
    ComboField2 portCombo;
    ComboField2 authCombo;
    ComboField2 modeCombo;
    CheckboxField sslCheckbox;
    CheckboxField compressCheckbox;
    CheckboxField keepAliveCheckbox;
    CheckboxField debugCheckbox;
    CheckboxField autoConnectCheckbox;
    CheckboxField verboseCheckbox;
    SpinnerField timeoutSpinner;

    SettingsPage4(String name, AppContext2 context) {
        super(context);
        setSubtitle(name);
    }

    void setHelpText(String text) {
        setDetailsText(text);
    }

    void showStatus(String message) {
        finish(message);
    }

    String getAuthValue(TObject node) {
        return node.getOrDefault("AUTHENTICATION", authItems.get(0)).toUpperCase();
    }

    boolean isComboEnabled(ComboField2 combo) {
        return isFormFieldEnabled(combo);
    }

    boolean isSpinnerEnabled(SpinnerField spinner) {
        return isWidgetUsable(spinner);
    }

    boolean validateSettings(TObject stored) {
        if (!isValid(hostText)) {
            return false;
        }
        stored.forEach(cell -> draft.put(cell.getKey(), cell.getValue().value));
        draft.put("NAME", hostText.getValue());
        draft.put("COMMMETHOD", protocolValue.isEmpty() ? protocolCombo.getValue() : protocolValue);
        draft.put("LLADDRESS", portCombo.getValue());
        draft.put("SSLREQUIRED", sslCheckbox.formatValue(Choice.YES_NO));
        draft.put("AUTHENTICATION", authCombo.getValue());
        draft.put("SESSIONTIMEOUT", timeoutSpinner.getValue());
        draft.put("COMPRESSION", compressCheckbox.formatValue(Choice.YES_NO));
        draft.put("KEEP_MP", keepAliveCheckbox.formatValue(Choice.YES_NO));
        draft.put("TRACE", debugCheckbox.formatValue(Choice.YES_NO));
        draft.put("SESSIONINITIATION", autoConnectCheckbox.isChecked() ? modeCombo.getValue() : modeItems.get(0));
        draft.put("VERBOSE", verboseCheckbox.formatValue(Choice.YES_NO));
        draft.put("CONTACT", userText.getValue());
        draft.put("PASSWORD", passwordText.getValue());
        return true;
    }
}
