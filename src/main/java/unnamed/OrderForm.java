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
    ComboField sourceCombo, typeCombo, accountCombo, searchField, kindCombo, firstField, lastField;
    TextField codeField, nameField, amountField2, optionsField;
    Text notesText;
    Label resetButton;
    Button accountButton;
    SpinnerField limitSpinner, maxSpinner, countSpinner, rowsSpinner;
    DateTimePicker startDate, startTime, endDate;
    CheckboxField endCheck;
    CheckedSpinner rangeField;
    FilterTableWidget firstRadio, secondRadio, thirdRadio;

    final ArrayList<String> keyNames = list("INCREMENTAL", "SELECTIVE", "ARCHIVE", "RESTORE", "RETRIEVE", "COMMAND", "MACRO");
    final ArrayList<String> accountNames = list("", "FASTINCR", "SYSTEMSTATE", "VM");
    final ArrayList<String> channelNames = list("", "FILE", "DIRECTORY");
    final ArrayList<String> detailNames = list("MINUTES", "HOURS", "DAYS", "INDEFINITE");
    final ArrayList<String> addressNames = list("CLASSIC", "ENHANCED");
    final ArrayList<String> contactNames = list("HOURS", "DAYS", "WEEKS", "MONTHS", "YEARS", "ONETIME");
    final ArrayList<String> itemNames = list("ANY", "WEEKDAY", "WEEKEND", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
            "THURSDAY", "FRIDAY", "SATURDAY");
    final ArrayList<String> optionNames = list("ANY", "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
            "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER");
    final ArrayList<String> statusNames = list("ANY", "FIRST", "SECOND", "THIRD", "FOURTH", "LAST");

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
        InputDialog dialog = new InputDialog(getShell(), accountCombo.getValue(), "Objects", amountField2.getValue(), null);
        if (dialog.open() == Window.OK) {
            amountField2.setValue(dialog.getValue());
        }
    }

    @Override
    protected boolean fillRecord(TObject record) {
        if (!hasValue(codeField)) {
            return WidgetFactory.showError("Name");
        }
        record.put("NAME", codeField.getValue());
        record.put("DOMAIN_NAME", sourceCombo.getValue());
        record.put("DESCRIPTION", nameField.getValue());
        record.put("ACTION", typeCombo.getValue());
        put(record, "SUBACTION", accountCombo);
        record.put("OBJECTS", amountField2.isActive() ? amountField2.getValue() : listPanel.selection());
        put(record, "OPTIONS", optionsField);
        put(record, "PRIORITY", limitSpinner);
        put(record, "MAXRUNTIME", maxSpinner);
        record.put("STARTDATE", startDate.getValue());
        record.put("STARTTIME", startTime.getValue());
        record.put("DURATION", countSpinner.getValue());
        record.put("DURUNITS", searchField.getValue());
        record.put("EXPIRATION", endCheck.isChecked() ? "" : endDate.getValue());
        put(record, "SCHEDSTYLE", kindCombo);
        put(record, "PERIOD", rowsSpinner);
        put(record, "PERUNITS", firstField);
        put(record, "DAYOFWEEK", lastField);
        if (rangeField != null && !rangeField.spinner.isDisposed()) {
            record.put("DAYOFMONTH", rangeField.getValueText());
        }
        put(record, "MONTH", firstRadio);
        put(record, "WEEKOFMONTH", secondRadio);
        put(record, "DAYS", thirdRadio);
        record.put("NOTES", notesText.getText());
        return true;
    }

    TObject getResult() {
        return config;
    }

    TResult objects() throws ServiceException {
        return context.loadColumns(sourceCombo == null ? "" : sourceCombo.getValue());
    }
}
