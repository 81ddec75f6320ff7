package rest.server.objects;

/** The JSON body of a query request to the REST server: the server, its admin account and the request. */
public class TSMResult {
    public String server;
    public String admin;
    public String password;
    public String request;
}
