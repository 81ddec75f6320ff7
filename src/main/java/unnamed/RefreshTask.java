package unnamed;

import org.eclipse.swt.widgets.Table;

import shop.BasePage;
import shop.ServerPushThread;

class RefreshTask extends ServerPushThread {

    private final BasePage page;
    private final AppContext2 context;
    private final Table table;

    RefreshTask(BasePage page, AppContext2 context) {
        this(page, context, 0, 0);
    }

    RefreshTask(BasePage page, AppContext2 context, int period, int delay) {
        super(page.getClass().getSimpleName(), period, delay);
        this.page = page;
        this.context = context;
        this.table = page.getTable();
    }

    void execute() {
        start();
    }

    void create() {
        start();
    }

    @Override
    protected void doWork() {
    }

    @Override
    protected void updateUi() {
        if (!table.isDisposed()) {
            if (context != null) {
                context.release();
            }
            page.reload(true);
        }
    }

    @Override
    protected boolean shouldContinue() {
        return !table.isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
