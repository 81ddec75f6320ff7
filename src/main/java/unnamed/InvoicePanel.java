package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.ComboField;
import shop.ContextHolder;
import shop.WidgetFactory;

class InvoicePanel extends ContextHolder {

    String domain = "";

    InvoicePanel(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        Composite top = WidgetFactory.createFillPanel(parent, 1);
        ArrayList<String> domains = new ArrayList<>();
        try {
            domains.addAll(context.getKeys());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        domain = domains.isEmpty() ? "" : domains.get(0);
        ComboField combo = new ComboField(WidgetFactory.createRow(top, 2), Session.translate("Domain"), domains, domain);
        Group group = WidgetFactory.createGroup(top, domain, 1);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        CompositePage page = new CompositePage(this, group,
                new String[] { "NODE_NAME", "PLATFORM_NAME", "CLIENT_OS_LEVEL", "LASTACC_TIME" }, group);
        combo.addListener(SWT.Selection, (Listener & Serializable) e -> {
            domain = combo.getValue();
            page.reload(true);
        });
    }
}
