package rest.server.objects;

public class TSMCommand {
    public String server;
    public String admin;
    public String password;
    public String command;
}
