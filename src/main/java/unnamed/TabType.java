package unnamed;

public enum TabType {
    TSM, TSMLIST, CONSOLE, DASHBOARD, ACTLOG, SESSIONS
}
