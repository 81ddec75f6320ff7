package unnamed;

class ReportLoader implements Runnable {

    private final NoticeTab page;

    ReportLoader(NoticeTab page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.reload(true);
    }
}
