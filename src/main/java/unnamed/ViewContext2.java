package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.WidgetFactory;

class ViewContext2 {

    final AppContext2 service;

    ViewContext2(AppContext2 service) {
        this.service = service;
    }

    void createContents(Composite parent) {
        new ValueFieldPage(this, WidgetFactory.createComposite(parent, 1),
                new String[] { "NAME", "DOMAIN_NAME", "PLATFORM_NAME", "LOCKED" });
    }
}
