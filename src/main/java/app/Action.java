package app;

public enum Action {
    ACTLOGALERTS
}
