package app;

/** The sync state the pages reset after they change an item. */
public final class ShopSync {

    private static int state;

    public static void resetState() {
        state = 0;
    }

    private ShopSync() {
    }
}
