package app;

public final class ShopSync {

    public static void resetState() {
    }
}
