package unnamed;

import org.eclipse.swt.widgets.Composite;

/** The processes running on a server, read again while the page is open (DisplayPage). */
class DetailContext {

    final AppContext2 context;

    DetailContext(AppContext2 context) {
        this.context = context;
    }

    void createContents(Composite parent) {
        new DisplayPage(this, parent, context.columns("PROCESSES"));
    }
}
