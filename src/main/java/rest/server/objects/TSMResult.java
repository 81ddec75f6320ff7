package rest.server.objects;

public class TSMResult {
    public String server;
    public String admin;
    public String password;
    public String request;
}
