package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import shop.BaseDialog;
import shop.CheckboxField;
import shop.ComboField;
import shop.LabelBuilder;

class PoolDetailDialog extends BaseDialog {

    final AppContext2 service;
    final String pool;
    final ArrayList<String> scriptNames;
    String scriptName = "";
    ComboField scriptCombo;
    CheckboxField optionCheckbox;
    LabelBuilder runningLabel;
    LabelBuilder failedLabel;

    PoolDetailDialog(AppContext2 service, String pool) throws ServiceException {
        super(pool, 900, 600);
        this.service = service;
        this.pool = pool;
        this.scriptNames = service.getScripts().getList("NAME");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        new SettingsPage6(this, area, new String[] {"PROCESS_NUM", "PROCESS", "START_TIME", "STATUS", "SCRIPT_NAME"});
        return area;
    }
}
