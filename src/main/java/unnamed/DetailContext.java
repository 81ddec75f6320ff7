package unnamed;

import org.eclipse.swt.widgets.Composite;

class DetailContext {

    final AppContext2 context;

    DetailContext(AppContext2 context) {
        this.context = context;
    }

    void createContents(Composite parent) {
        new DisplayPage(this, parent, context.columns("PROCESSES"));
    }
}
