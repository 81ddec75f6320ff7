package shop;

import app.report.Session;
import unnamed.AppContext2;
import unnamed.TabType;

public class TabTracker {

    public static boolean isOpen(AppContext2 context, TabType kind) {
        return Session.getInstance().rootView.findItem(kind, context.getTitle()) != null;
    }
}
