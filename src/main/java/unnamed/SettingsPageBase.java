package unnamed;

import java.util.ArrayList;
import java.util.List;

import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.ComboField2;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

abstract class SettingsPageBase extends BasePage2 {

    TextField nameField, hostField, notesField;
    CheckboxField enabledCheckbox, toggleCheckbox1;
    CheckedSpinner intervalSpinner;
    DateTimePicker dateTimePicker, retryTimePicker;
    ComboField comboField;
    ComboField2 comboField2;
    FilterTableWidget keyFilter, ownerFilter, tagFilter, nameFilter;
    BasePage tableSection, actionSection;
    final ArrayList<String> choices = new ArrayList<>(List.of("Objects", "Filter"));
    final ArrayList<String> comboItems = new ArrayList<>(List.of("AND", "OR"));
    final ArrayList<String> keys = new ArrayList<>();
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<String> owners = new ArrayList<>();
    final ArrayList<String> tags = new ArrayList<>();

    SettingsPageBase(AppContext2 context) {
        super(context);
        try {
            keys.addAll(context.getItemNames());
            names.addAll(context.listNames());
            owners.addAll(context.getUsers().getList("NAME"));
            tags.addAll(context.getTags());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    protected void setDescriptionText(String text) {
        setDescription(text);
    }

    TResult options() throws ServiceException {
        return context.getConfig(true);
    }

    TResult activity() throws ServiceException {
        return context.loadEvents(true);
    }

    protected boolean isValid(TObject record) {
        if (!hasValue(nameField)) {
            return WidgetFactory.showError("Name");
        }
        record.put("NAME", nameField.getValue());
        record.put("HOST", hostField.getValue());
        record.put("ENABLED", enabledCheckbox.isChecked() ? "YES" : "NO");
        record.put("INTERVAL", intervalSpinner.getValueText());
        record.put("STARTDATE", dateTimePicker.getValue());
        record.put("RETRYTIME", retryTimePicker.getValue());
        if (toggleCheckbox1 != null) {
            record.put("ACTIVE", toggleCheckbox1.isChecked() ? "YES" : "NO");
        }
        put(record, "MODE", comboField2);
        put(record, "KEYS", keyFilter);
        put(record, "OWNERS", ownerFilter);
        put(record, "TAGS", tagFilter);
        put(record, "NAMES", nameFilter);
        if (notesField != null) {
            record.put("NOTES", notesField.getValue());
        }
        return true;
    }

    protected void store(TResult result) {
        setResult(result);
    }

    TObject getSelection() {
        return defaultObject;
    }
}
