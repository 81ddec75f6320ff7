package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;

class ResultFilter {

    private final BrowserTab page;

    ResultFilter(BrowserTab page) {
        this.page = page;
    }

    void run() {
        if (page.getTable().getData(ResultFilter.class.getName()) == null) {
            page.getTable().setData(ResultFilter.class.getName(), this);
            page.startPicker.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());
            page.endPicker.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());
        }
    }

    void refresh() {
        page.reload(true);
    }
}
