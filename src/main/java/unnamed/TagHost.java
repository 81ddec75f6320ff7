package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.ComboField2;
import shop.ComboOptions;
import shop.WidgetFactory;

class TagHost {

    final AppContext2 repository;
    String selectedId = "";

    TagHost(AppContext2 context) {
        this.repository = context;
    }

    void createContents(Composite parent) {
        Composite page = WidgetFactory.createComposite(parent, 1);
        ArrayList<String> groups = new ArrayList<>();
        try {
            groups.addAll(repository.getTags());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        ComboField2 choice = new ComboField2(WidgetFactory.createComposite(page, 2), new ComboOptions(groups).setLabel("Node group"));
        TagAssociationPanel members = new TagAssociationPanel(this, page, new String[] { "NAME", "NODEGROUP", "DOMAIN_NAME", "PLATFORM_NAME" });
        choice.addListener(SWT.Selection, (Listener & Serializable) e -> {
            selectedId = choice.getValue();
            members.refresh(true);
        });
    }
}
