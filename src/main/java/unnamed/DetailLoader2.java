package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import shop.BasePage;

class DetailLoader2 extends ListLoader {

    private static final Set<BasePage> LOADED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    DetailLoader2(DisplayPage page, AppContext2 context) {
        super(page, "DetailLoader2", 30000, 30000);
    }

    @Override
    public void start() {
        if (LOADED.add(page)) {
            super.start();
        }
    }

    @Override
    protected void updateUi() {
        if (!page.getView().isDisposed()) {
            page.reload(true);
        }
    }

    @Override
    protected void finish() {
        LOADED.remove(page);
    }
}
