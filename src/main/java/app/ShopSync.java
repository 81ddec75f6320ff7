package app;

/** The sync state the pages reset after they change an item. */
public final class ShopSync {

    public static void resetState() {
    }
}
