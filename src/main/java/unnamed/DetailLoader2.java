package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import shop.ServerPushThread;

/** Reads the server's processes (uncached) again every half minute while their page is open (DisplayPage). */
class DetailLoader2 extends ServerPushThread {

    /** The pages that have a loader: each page gets one, however often it is loaded. */
    private static final Set<DisplayPage> LOADED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final DisplayPage page;

    DetailLoader2(DisplayPage page, AppContext2 context) {
        super("DetailLoader2", 30000, 30000);
        this.page = page;
    }

    @Override
    public void start() {
        if (LOADED.add(page)) {
            super.start();
        }
    }

    @Override
    protected void doWork() {
    }

    @Override
    protected void updateUi() {
        if (!page.getView().isDisposed()) {
            page.reload(true);
        }
    }

    @Override
    protected boolean shouldContinue() {
        return !page.getView().isDisposed();
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
        LOADED.remove(page);
    }
}
