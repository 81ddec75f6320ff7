package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.CheckboxField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.LabelBuilder;
import shop.WidgetFactory;

class ReportModel extends ContextHolder {

    LabelBuilder summary;
    CheckboxField checkbox;
    ComboField2 firstCombo;
    ComboField2 secondCombo;
    final ArrayList<String> firstItems = new ArrayList<>();
    final ArrayList<String> secondItems = new ArrayList<>(List.of(""));

    ReportModel(AppContext2 context) throws ServiceException {
        super(context);
        for (String state : new String[] { "", "Locked by the administrator", "Not locked", "Locked" }) {
            firstItems.add(Session.translate(state));
        }
        secondItems.addAll(context.getKeys());
    }

    void createContents(Composite parent) {
        new CheckPage(this, WidgetFactory.createFillPanel(parent, 1), new String[] { "NAME", "DOMAIN_NAME", "PLATFORM_NAME",
                "LOCKED", "LASTACC_TIME", "REG_TIME" });
    }
}
