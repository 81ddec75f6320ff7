package app;

public final class AppConstants {
    public static final String REPORT = "REPORTS";
    public static final String REPORTPROFILE = "REPORT_PROFILES";
    public static final String ACCESSLIST = "ACCESS_LISTS";
    public static final String EXCLUDEALERTS = "ALERTS";
    public static final String TAPEHEALTH = "TAPE_HEALTH";
}
