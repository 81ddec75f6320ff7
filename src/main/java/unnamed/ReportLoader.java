package unnamed;

/** Reads the reports of the store into the report list (NoticeTab) when it starts. */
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
