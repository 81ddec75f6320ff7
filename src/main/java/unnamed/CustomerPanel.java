package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabItem;

import shop.CheckboxField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.LabelBuilder;
import shop.PageContext;

import tobject.TObject;
import tobject.TResult;

class CustomerPanel extends ContextHolder {

    static final String[] COLUMNS = {"NODE_NAME", "FILESPACE_NAME", "STGPOOL_NAME", "NUM_FILES", "LOGICAL_MB", "REPORTING_MB"};

    final AppContext2 model;
    final TResult source;
    final TObject extra;
    TResult result = new TResult();
    CheckboxField checkbox;
    ComboField2 filterCombo;
    LabelBuilder summaryLabel;
    LabelBuilder totalLabel;
    TabItem secondTab;
    // the records tab of the window TabHost opens
    CheckboxField filterCheckbox;
    final ArrayList<String> pageSizeOptions = new ArrayList<>(List.of("1", "7", "30"));

    CustomerPanel(AppContext2 model) throws ServiceException {
        super(model);
        this.model = model;
        this.source = model.loadNames().getValues("NAME", "NAME");
        this.extra = model.getRecord(true);
    }

    void prepareResult() {
        result = model.queryResult(true);
    }

    void createContents(Composite parent) {
        new ReportTabPage(this, parent, PageContext.create("occupancy", COLUMNS));
    }
}
