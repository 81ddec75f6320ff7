package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import shop.CheckboxField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.DateTimePicker;
import shop.TableOption;

import tobject.TResult;

class ProfilePanel extends ContextHolder {

    final ArrayList<String> typeItems = new ArrayList<>(List.of("I", "W", "E", "S"));
    ComboField2 typeCombo;
    DateTimePicker startDate;
    DateTimePicker startTime;
    DateTimePicker endDate;
    DateTimePicker endTime;
    CheckboxField hideCheckbox;
    String message = "";
    TResult result = new TResult();

    ProfilePanel(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new SearchPage3(this, parent, new String[] {"DATE_TIME", "MSGNO", "SEVERITY", "MESSAGE", "NODENAME", "SESSION"},
                EnumSet.noneOf(TableOption.class));
    }
}
