package unnamed;

import org.eclipse.swt.widgets.Control;

import shop.ServerPushThread;
import shop.WidgetFactory;

class RefreshTask3 extends ServerPushThread {

    private final DetailPage events;
    private final StorageUsagePage storage;
    private boolean loaded;

    RefreshTask3(DetailPage page) {
        super("RefreshTask3", 0);
        this.events = page;
        this.storage = null;
    }

    RefreshTask3(StorageUsagePage page, String name, int period, int delay) {
        super(name, period, delay);
        this.events = null;
        this.storage = page;
    }

    @Override
    protected void doWork() {
        if (storage != null) {
            try {
                storage.load();
                loaded = true;
            } catch (ServiceException e) {
                loaded = false;
            }
        }
    }

    @Override
    protected void updateUi() {
        if (events != null) {
            events.reload(true);
        } else if (loaded && !disposed(storage.content)) {
            WidgetFactory.clear(storage.content);
            storage.buildSummaryPanel(storage.content);
            storage.content.layout(true, true);
        }
    }

    private static boolean disposed(Control control) {
        return control == null || control.isDisposed();
    }

    @Override
    protected boolean shouldContinue() {
        return events != null ? !events.getView().isDisposed() : !disposed(storage.content);
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
