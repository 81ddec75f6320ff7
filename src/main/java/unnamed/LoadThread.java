package unnamed;

import org.eclipse.swt.widgets.Table;

import shop.ServerPushThread;

import tobject.TResult;

class LoadThread extends ServerPushThread {

    private final ActionRegistry owner;
    private final Table table;
    private TResult rows;

    LoadThread(ActionRegistry owner, String name, int period, int delay) {
        super(name, period, delay);
        this.owner = owner;
        this.table = owner.menu.tree.getTable();
    }

    @Override
    protected void doWork() {
        try {
            rows = owner.context.loadEvents(false);
        } catch (ServiceException e) {
            rows = null;
        }
    }

    @Override
    protected void updateUi() {
        if (rows != null && !table.isDisposed()) {
            owner.extras = rows;
            owner.menu.tree.reload(true);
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
