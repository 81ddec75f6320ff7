package unnamed;

import shop.BasePage;
import shop.MonitorHost;

import tobject.TResult;

class LoadTask extends MonitorHost {

    private final BasePage page;
    private final FormContext owner;
    private final String name;
    private final ItemLoader loader;
    private TResult rows = new TResult();

    LoadTask(ConfigForm page, String name, String detail, ItemLoader loader) {
        this(page, page.context, name + detail, loader);
    }

    LoadTask(ItemFormPage page, String name, String detail, ItemLoader loader) {
        this(page, page.context, name + detail, loader);
    }

    private LoadTask(BasePage page, FormContext owner, String name, ItemLoader loader) {
        this.page = page;
        this.owner = owner;
        this.name = name;
        this.loader = loader;
    }

    void start() {
        run();
    }

    @Override
    protected void runTask() {
        getMonitor().setTaskName(name);
        rows = loader.read();
    }

    @Override
    protected void onFinished() {
        owner.result.clearRows();
        owner.result.append(rows);
        owner.items.clear();
        owner.items.addAll(rows.distinctValues("NODE_NAME"));
        page.reload(true);
    }
}
