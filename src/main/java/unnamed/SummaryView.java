package unnamed;

import java.io.Serializable;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

import shop.BasePage;
import shop.PageContext;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class SummaryView {

    private final TObject server;
    private Page page;

    SummaryView(TObject server) {
        this.server = server;
    }

    SummaryView(TabbedResultPanel owner, Composite parent, PageContext spec) {
        this.server = null;
        page = new Page(parent, spec, () -> owner.results);
    }

    void build(Composite parent) {
        page = new Page(parent, PageContext.create("SUMMARY", new String[] {"START_TIME", "ACTIVITY", "ENTITY", "BYTES", "SUCCESSFUL"}), () -> {
            try {
                return new AppContext2(server).loadRecent(1);
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
                return null;
            }
        });
    }

    Table getTable() {
        return page.getTable();
    }

    private static class Page extends BasePage {

        private final Rows rows;

        Page(Composite parent, PageContext spec, Rows rows) {
            this.rows = rows;
            super(parent, spec);
        }

        @Override
        protected TResult getResult() {
            return rows.get();
        }
    }

    private interface Rows extends Supplier<TResult>, Serializable {
    }
}
