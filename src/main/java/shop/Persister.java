package shop;

import java.io.File;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.UrlLauncher;

import app.Startup;
import app.report.Session;

/** Hands a file written to the reports folder to the browser, as a download through ShopServiceHandler. */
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
