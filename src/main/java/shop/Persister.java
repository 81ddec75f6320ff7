package shop;

import java.io.File;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.UrlLauncher;

import app.Startup;
import app.report.Session;

public class Persister {

    public static File create(String name) {
        return new File(Startup.reportsDir, name);
    }

    public static void save(File file) {
        if (file.isFile()) {
            RWT.getClient().getService(UrlLauncher.class).openURL(Session.downloadUrl(file.getName()));
        }
    }
}
