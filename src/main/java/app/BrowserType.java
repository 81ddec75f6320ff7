package app;

public enum BrowserType {
    FIREFOX, CHROME, SAFARI, EDGE, OTHER
}
