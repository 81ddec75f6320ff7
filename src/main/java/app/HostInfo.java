package app;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** This machine as the program serves from it: its name, and the REST port (setting rest.port, default 4567). */
public class HostInfo {

    public String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    public int getPort() {
        return Integer.getInteger("rest.port", 4567);
    }
}
