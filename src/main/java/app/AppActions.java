package app;

public final class AppActions {

    private static int generation;

    public static void refreshAll() {
        generation++;
    }
}
