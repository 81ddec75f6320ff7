package app.report;

import app.Startup;

import shop.DetailDialog;

public class HelpDialog extends DetailDialog {

    public HelpDialog() {
        super(Session.translate("Help"), String.join("\n",
                "Host: " + Startup.hostName,
                "REST port: " + Startup.hostInfo.getPort(),
                "Work folder: " + Startup.workDir,
                "Settings: " + new java.io.File(Startup.workDir, "config.properties"),
                "Data: " + Startup.dataDir,
                "Logs: " + Startup.logsDir,
                "Reports: " + Startup.reportsDir));
    }
}
