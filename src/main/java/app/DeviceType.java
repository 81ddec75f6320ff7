package app;

/** The system a browser session runs on. */
public enum DeviceType {
    WINDOWS, LINUX, OSX, TABLET, OTHER
}
