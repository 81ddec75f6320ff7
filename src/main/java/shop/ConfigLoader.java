package shop;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.UrlLauncher;

import tobject.TObject;
import unnamed.AppContext2;
import unnamed.ServiceException;

public class ConfigLoader {

    public static String getValue(String name, AppContext2 context) {
        try {
            return context.getConfig(name).get("VALUE");
        } catch (ServiceException e) {
            return "";
        }
    }

    public static void open(TObject row, String key) {
        RWT.getClient().getService(UrlLauncher.class).openURL(row.get(key));
    }
}
