package unnamed;

import java.util.Map;

import org.eclipse.swt.widgets.Composite;

import shop.CheckboxField;
import shop.LabelBuilder;
import shop.PageContext;
import tobject.TResult;

class ImportPanel {

    final AppContext2 context;
    TResult results;
    CheckboxField checkbox1;
    CheckboxField checkbox2;
    CheckboxField checkbox3;

    ImportPanel(AppContext2 context) throws ServiceException {
        this.context = context;
        this.results = context.loadEvents(false);
    }

    void createContents(Composite parent) {
        new DateRangePanel2(this, parent, PageContext.create("events", AppContext2.keys(results.first())));
    }

    void addEntry(Composite parent, Map.Entry<String, Integer> entry) {
        new LabelBuilder(parent, entry.getKey(), String.valueOf(entry.getValue())).create();
    }
}
