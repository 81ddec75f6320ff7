package app;

import java.net.InetAddress;
import java.net.UnknownHostException;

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
