package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class TabModel {

    final AppContext2 context;
    final ArrayList<String> filterValues = new ArrayList<>();
    final ArrayList<String> categories = new ArrayList<>();
    ComboField2 filterCombo;
    ComboField2 categoryCombo;
    TResult result = new TResult();

    TabModel(AppContext2 context) {
        this.context = context;
        try {
            filterValues.addAll(context.listNames());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    void createContents(Composite parent) {
        new SearchPage2(this, parent, new String[] {"NODE_NAME", "FILESPACE_NAME", "FILESPACE_TYPE", "CAPACITY", "PCT_UTIL",
                "BACKUP_START", "BACKUP_END"}, EnumSet.noneOf(TableOption.class));
    }

    void search() {
        context.invalidate(NodeKind.ALLFILESPACES);
        try {
            result = context.getFilespaces();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            result = new TResult();
        }
        categories.clear();
        categories.addAll(result.getList("FILESPACE_TYPE").stream().distinct().toList());
    }
}
