package unnamed;

import org.eclipse.swt.widgets.Composite;

class SummaryContext {

    final AppContext2 service;
    final String key = "";

    SummaryContext(AppContext2 service) {
        this.service = service;
    }

    void createContents(Composite parent) {
        new SummaryPanel2(this, parent, new String[] {"START_TIME", "END_TIME", "ACTIVITY", "ENTITY", "EXAMINED", "AFFECTED",
                "FAILED", "BYTES", "SUCCESSFUL"});
    }
}
