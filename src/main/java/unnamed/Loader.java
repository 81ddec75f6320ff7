package unnamed;

class Loader extends ListLoader {

    Loader(RefreshPanel page) {
        super(page, "volumes", 0, 0);
    }

    @Override
    protected void doWork() {
        try {
            ((RefreshPanel) page).owner.context.loadVolumes(false);
        } catch (ServiceException e) {
            // the page reads again and shows the error
        }
    }
}
