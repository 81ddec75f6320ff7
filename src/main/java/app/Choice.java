package app;

public enum Choice {
    YES_NO("YES", "NO"), ONE_ZERO("1", "0"), ON_OFF("ON", "OFF");

    private final String on;
    private final String off;

    Choice(String on, String off) {
        this.on = on;
        this.off = off;
    }

    public static String choose(boolean selected, Choice choice) {
        return selected ? choice.on : choice.off;
    }
}
