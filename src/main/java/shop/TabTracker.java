package shop;

import app.report.Session;
import unnamed.AppContext2;
import unnamed.TabType;

/** Tells whether a server's tab of a kind is already open in the session's tab folder. */
public class TabTracker {

    public static boolean isOpen(AppContext2 context, TabType kind) {
        return Session.getInstance().rootView.findItem(kind, context.getTitle()) != null;
    }
}
