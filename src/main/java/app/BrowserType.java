package app;

/** The browser of a session. */
public enum BrowserType {
    FIREFOX, CHROME, SAFARI, EDGE, OTHER
}
