package app;

public enum DeviceType {
    WINDOWS, LINUX, OSX, TABLET, OTHER
}
