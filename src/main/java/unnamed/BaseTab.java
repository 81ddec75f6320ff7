package unnamed;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.ComboField2;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.TextField;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

abstract class BaseTab extends BasePage2 {

    TObject settings = new TObject();
    TObject stored = new TObject();

    // OptionsPage2
    TextField primaryText;
    TextField textField;
    TextField extraTextField;
    TextField toggleTextField;
    CheckedSpinner spinner;
    CheckboxField checkboxField;
    CheckboxField firstFlagCheckbox;
    CheckboxField secondFlagCheckbox;
    CheckboxField thirdFlagCheckbox;
    CheckboxField fourthFlagCheckbox;
    CheckboxField extraCheckbox;
    CheckboxField toggleCheckbox;
    CheckboxField toggleOptionCheckbox;
    ComboField2 comboField;
    ComboField2 secondComboField;
    ComboField2 thirdComboField;
    final ArrayList<String> choicesA = new ArrayList<>();
    final ArrayList<String> choicesB = new ArrayList<>();
    final ArrayList<String> choicesC = new ArrayList<>();
    HostTable hostTable;
    HostTable filterTable;
    HostTable mappingTable;
    HostTable aliasTable;

    // ReportSettingsTab
    TextField titleField;
    TextField noteField;
    ComboField2 filterBox;
    ComboField flagInput;
    ComboField searchInput;
    ComboField fromTextField;
    ComboField toTextField;
    CheckboxField activeCheck;
    CheckboxField allDayCheck;
    CheckedSpinner codeField;
    SpinnerField intSpinner;
    SpinnerField limitSpinner;
    SpinnerField minSpinner;
    SpinnerField maxSpinner;
    DateTimePicker startDateField;
    DateTimePicker endDateField;
    DateTimePicker dueDatePicker;
    FilterTableWidget primaryBox;
    FilterTableWidget secondaryBox;
    FilterTableWidget sortBox;
    final ArrayList<String> filterItems = new ArrayList<>();
    final ArrayList<String> flagItems = new ArrayList<>();
    final ArrayList<String> searchItems = new ArrayList<>();
    final ArrayList<String> fromItems = new ArrayList<>();
    final ArrayList<String> toItems = new ArrayList<>();
    final ArrayList<String> primaryItems = new ArrayList<>();
    final ArrayList<String> secondaryItems = new ArrayList<>();

    BaseTab(AppContext2 context) {
        super(context);
    }

    protected void setCaption(String caption) {
        setSubtitle(caption);
    }

    @Override
    protected void fillArea(Composite area) {
        stored = settings.clone();
        super.fillArea(area);
    }

    @Override
    protected boolean apply() {
        return performSave() && applySettings();
    }

    protected boolean performSave() {
        return true;
    }

    protected boolean applySettings() {
        return true;
    }

    protected boolean validate(TObject row) {
        return saveTo(row);
    }

    protected void addChanges(TResult changes) {
        mergeResult(changes);
    }

    protected TResult collectChanges(TObject edited, TObject old) {
        TResult changes = new TResult();
        for (Map.Entry<String, Cell> cell : edited) {
            String key = cell.getKey();
            if (!edited.get(key).equals(old.get(key))) {
                changes.add(new TObject().put("NAME", key).put("VALUE", edited.get(key)).put("OLD", old.get(key)));
            }
        }
        changes.setMessage(changes.size() + " " + Cell.of("CHANGES"));
        return changes;
    }

    protected void syncTables(BasePage from, BasePage to) {
        int index = from.getTable().getSelectionIndex();
        if (index >= 0 && index < to.getTable().getItemCount()) {
            to.getTable().setSelection(index);
        }
    }
}
