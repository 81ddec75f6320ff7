package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

abstract class OrderForm extends BasePage2 {

    TObject config = new TObject();
    TabItem formTab;
    ListPanel listPanel;
    ComboField domainCombo, actionCombo, subactionCombo, durationUnitsCombo, styleCombo, periodUnitsCombo, dayOfWeekCombo;
    TextField codeField, descriptionField, objectsField, optionsField;
    Text notesText;
    Label resetButton;
    Button accountButton;
    SpinnerField prioritySpinner, maxRuntimeSpinner, durationSpinner, periodSpinner;
    DateTimePicker startDate, startTime, expirationDate;
    CheckboxField endCheck;
    CheckedSpinner dayOfMonthField;
    FilterTableWidget monthList, weekOfMonthList, daysList;

    final ArrayList<String> actionNames = list("INCREMENTAL", "SELECTIVE", "ARCHIVE", "RESTORE", "RETRIEVE", "COMMAND", "MACRO");
    final ArrayList<String> subactionNames = list("", "FASTINCR", "SYSTEMSTATE", "VM");
    final ArrayList<String> fileSubactionNames = list("", "FILE", "DIRECTORY");
    final ArrayList<String> durationUnitNames = list("MINUTES", "HOURS", "DAYS", "INDEFINITE");
    final ArrayList<String> styleNames = list("CLASSIC", "ENHANCED");
    final ArrayList<String> periodUnitNames = list("HOURS", "DAYS", "WEEKS", "MONTHS", "YEARS", "ONETIME");
    final ArrayList<String> dayNames = list("ANY", "WEEKDAY", "WEEKEND", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
            "THURSDAY", "FRIDAY", "SATURDAY");
    final ArrayList<String> monthNames = list("ANY", "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
            "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER");
    final ArrayList<String> weekOfMonthNames = list("ANY", "FIRST", "SECOND", "THIRD", "FOURTH", "LAST");

    OrderForm(AppContext2 context) throws ServiceException {
        super(context);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(List.of(items));
    }

    protected abstract void createTabs(Composite parent);

    @Override
    protected void buildTabs(Composite parent) {
        createTabs(parent);
    }

    protected void setFormTitle(String title) {
        setTitleText(title);
    }

    protected void setFormMessage(String message) {
        setMessageText(message);
    }

    protected void createCommonFields(Composite parent) {
        optionsField = new TextField(parent, "Options", config.get("OPTIONS"), 255);
    }

    protected void runSaveDialog() {
        InputDialog dialog = new InputDialog(getShell(), subactionCombo.getValue(), "Objects", objectsField.getValue(), null);
        if (dialog.open() == Window.OK) {
            objectsField.setValue(dialog.getValue());
        }
    }

    @Override
    protected boolean fillRecord(TObject record) {
        if (!hasValue(codeField)) {
            return WidgetFactory.showError("Name");
        }
        record.put("NAME", codeField.getValue());
        record.put("DOMAIN_NAME", domainCombo.getValue());
        record.put("DESCRIPTION", descriptionField.getValue());
        record.put("ACTION", actionCombo.getValue());
        put(record, "SUBACTION", subactionCombo);
        record.put("OBJECTS", objectsField.isActive() ? objectsField.getValue() : listPanel.selection());
        put(record, "OPTIONS", optionsField);
        put(record, "PRIORITY", prioritySpinner);
        put(record, "MAXRUNTIME", maxRuntimeSpinner);
        record.put("STARTDATE", startDate.getValue());
        record.put("STARTTIME", startTime.getValue());
        record.put("DURATION", durationSpinner.getValue());
        record.put("DURUNITS", durationUnitsCombo.getValue());
        record.put("EXPIRATION", endCheck.isChecked() ? "" : expirationDate.getValue());
        put(record, "SCHEDSTYLE", styleCombo);
        put(record, "PERIOD", periodSpinner);
        put(record, "PERUNITS", periodUnitsCombo);
        put(record, "DAYOFWEEK", dayOfWeekCombo);
        if (dayOfMonthField != null && !dayOfMonthField.spinner.isDisposed()) {
            record.put("DAYOFMONTH", dayOfMonthField.getValueText());
        }
        put(record, "MONTH", monthList);
        put(record, "WEEKOFMONTH", weekOfMonthList);
        put(record, "DAYS", daysList);
        record.put("NOTES", notesText.getText());
        return true;
    }

    TObject getResult() {
        return config;
    }

    TResult objects() throws ServiceException {
        return context.loadColumns(domainCombo == null ? "" : domainCombo.getValue());
    }
}
