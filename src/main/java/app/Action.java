package app;

/** The actions the store performs on a row. */
public enum Action {
    ACTLOGALERTS
}
