package unnamed;

import tobject.TResult;

class BackgroundLoader {

    private final SettingsPage7 page;
    private final TResult summary;

    BackgroundLoader(SettingsPage7 page, TResult summary) {
        this.page = page;
        this.summary = summary;
    }

    void execute() {
        page.stats.currentResults = summary == null ? TResult.EMPTY : summary;
        if (page.stats.reportButton != null && !page.stats.reportButton.isDisposed()) {
            page.stats.reportButton.setEnabled(!page.stats.currentResults.isEmpty());
        }
    }
}
