package rest.server.objects;

/** The JSON body of a command request to the REST server: the server, its admin account and the command. */
public class TSMCommand {
    public String server;
    public String admin;
    public String password;
    public String command;
}
