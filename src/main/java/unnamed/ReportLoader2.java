package unnamed;

import org.eclipse.jface.action.Action;

import app.Startup;
import app.report.Session;

import shop.DetailDialog;

import tobject.TObject;

class ReportLoader2 {
    final ReportProfileTab page;

    ReportLoader2(ReportProfileTab page) {
        this.page = page;
    }

    void open() {
        page.getContextMenu().add(new Action(Session.translate("Reports") + "...") {
            @Override
            public void run() {
                new DetailDialog(Session.translate("Reports"), reports(page.getSelectedRow())).open();
            }
        });
    }

    private static String reports(TObject profile) {
        StringBuilder names = new StringBuilder();
        Startup.monitor.loadReferences().forEach(report -> {
            if (report.get("PROFILE_ID").equals(profile.get("ID"))) {
                names.append(report.get("NAME")).append('\n');
            }
        });
        return names.toString();
    }
}
