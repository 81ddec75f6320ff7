package unnamed;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;
import shop.TableOption;

class DateRangeModel {

    final AppContext2 source;
    final ArrayList<String> options = new ArrayList<>();
    ComboField2 comboField;
    LocalDateTime startDate = LocalDateTime.now().minusDays(1).withHour(0).withMinute(0).withSecond(0);
    LocalDateTime endDate = LocalDateTime.now();

    DateRangeModel(AppContext2 context) {
        this.source = context;
        try {
            options.addAll(context.listNames());
        } catch (ServiceException e) {
            // no node names: the filter offers all rows only
        }
    }

    void createContents(Composite parent) {
        new DateRangeDialog(this, parent, source.columns("ACTLOG"), EnumSet.noneOf(TableOption.class));
    }
}
