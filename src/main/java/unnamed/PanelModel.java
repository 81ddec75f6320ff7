package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;
import shop.TableOption;

class PanelModel {

    final AppContext2 context;
    final ArrayList<String> items = new ArrayList<>();
    final ArrayList<String> sourceItems = new ArrayList<>();
    ComboField2 statusCombo;
    ComboField2 ownerCombo;

    PanelModel(AppContext2 context) {
        this.context = context;
        try {
            sourceItems.addAll(context.loadResult().getList("STATUS").stream().distinct().toList());
        } catch (ServiceException e) {
            // the page shows the error when it reads the definitions
        }
    }

    void createContents(Composite parent) {
        new SearchPanel2(this, parent, new String[] {"SERVER_NAME", "HL_ADDRESS", "LL_ADDRESS", "DESCRIPTION", "STATUS",
                "LASTUSED_DATE"}, EnumSet.noneOf(TableOption.class));
    }
}
