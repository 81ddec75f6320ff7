package unnamed;

import shop.MonitorHost;

import tobject.TResult;

class ConfirmDialog extends MonitorHost {

    final UsagePanel page;
    final String name;
    final ItemLoader loader;
    final int days;
    private TResult rows = new TResult();

    ConfirmDialog(UsagePanel page, String title, String detail, ItemLoader loader, int days) {
        this.page = page;
        this.name = title + detail;
        this.loader = loader;
        this.days = days;
    }

    void open() {
        run();
    }

    @Override
    protected void runTask() {
        getMonitor().setTaskName(name + " (" + days + ")");
        rows = loader.read();
    }

    @Override
    protected void onFinished() {
        page.state.result.append(rows);
        page.reload(true);
    }
}
