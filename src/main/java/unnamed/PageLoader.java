package unnamed;

/** Reads ItemDetailPage again in the background (its rows come from the session, not from a server). */
class PageLoader extends RefreshTask {

    PageLoader(SessionState owner, ItemDetailPage page) {
        super(page, null);
    }
}
