package app;

/** Program-wide actions of the pages: refreshAll counts the refreshes asked for (nothing caches program-wide lists yet). */
public final class AppActions {

    private static int generation;

    public static void refreshAll() {
        generation++;
    }
}
