package shop;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.UrlLauncher;

import tobject.TObject;
import unnamed.AppContext2;
import unnamed.ServiceException;

/** Reads a server's options and opens the links rows carry. */
public class ConfigLoader {

    /** The value of the server's option of this name; "" when the server cannot be asked. */
    public static String getValue(String name, AppContext2 context) {
        try {
            return context.getConfig(name).get("VALUE");
        } catch (ServiceException e) {
            return "";
        }
    }

    /** Opens the address in the row's field in a new browser window. */
    public static void open(TObject row, String key) {
        RWT.getClient().getService(UrlLauncher.class).openURL(row.get(key));
    }
}
