package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;
import shop.TableOption;

class ListState extends ContextHolder {

    ListState(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new RecordDetailTab(this, parent, new String[] {"NAME", "TYPE", "DESCRIPTION", "UUID", "VERSION"},
                EnumSet.noneOf(TableOption.class));
    }
}
