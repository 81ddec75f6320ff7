package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.ColorPalette;

import tobject.TObject;

class Colors {

    static final Color highlight = ColorPalette.BLUE.getColor();
    static final Color HIGHLIGHT = highlight;
    static final Color accent = ColorPalette.TAG_ORANGE.getColor();

    Colors(Composite left, Composite right) {
        ItemDetailPage servers = new SessionState().createContents(left);
        servers.getTable().addListener(SWT.DefaultSelection, (Listener & Serializable) e -> openServer(servers.getSelectedRow()));
        new SummaryTab().buildTab(right);
    }

    static void openServer(TObject server) {
        CTabFolder folder = Session.getInstance().rootView.tabFolder;
        StringLoader tab = Session.getInstance().rootView.findItem(TabType.TSM, server.get("NAME"));
        if (tab == null) {
            ServerTab serverTab = new ServerTab(folder, server, server.get("NAME"), "");
            if (!serverTab.connect()) {
                return;
            }
            tab = serverTab;
        }
        folder.setSelection(tab);
    }
}
