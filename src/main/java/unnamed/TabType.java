package unnamed;

/** The kinds of tab of the session's tab folder (StringLoader). */
public enum TabType {
    TSM, TSMLIST, CONSOLE, DASHBOARD, ACTLOG, SESSIONS
}
