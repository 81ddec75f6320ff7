package unnamed;

class PageLoader extends RefreshTask {

    PageLoader(SessionState owner, ItemDetailPage page) {
        super(page, null);
    }
}
