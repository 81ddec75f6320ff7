package unnamed;

import shop.BasePage;
import shop.ServerPushThread;

class GroupLoader extends ServerPushThread {

    private final BasePage page;
    private final AppContext2 context;
    private boolean loaded;

    GroupLoader(BasePage page, AppContext2 context) {
        super("GroupLoader", 0);
        this.page = page;
        this.context = context;
    }

    @Override
    protected void doWork() {
        context.invalidate(NodeKind.SERVERGROUP);
        try {
            context.getServerGroups();
            loaded = true;
        } catch (ServiceException e) {
            loaded = false;
        }
    }

    @Override
    protected void updateUi() {
        if (loaded && !page.getTable().isDisposed()) {
            page.reload(true);
        }
    }

    @Override
    protected boolean shouldContinue() {
        return false;
    }

    @Override
    protected void initProgress() {
    }

    @Override
    protected void finish() {
    }
}
