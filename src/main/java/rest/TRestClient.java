/*
 * Base for REST clients. initSSL records the host and port and builds an HttpClient on the default
 * SSL context. getURI then turns a path and query parameters into an https URI for that host.
 * After a request, callers and subclasses pass the response to checkResponse, which throws
 * ResponseException when the status differs from the expected one and can log the code and body
 * first.
 */
package rest;

import app.AppLogger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;

import shop.func.MyShop;

public class TRestClient {
    
    /**
     * Stays null until initSSL runs. Subclasses share it for sending requests.
     */
    protected HttpClient CLIENT;
    private String address;
    private Integer port;
    
    /**
     * Must run before getURI or isAvailable, since both read the address and port set here. The
     * timeout is in seconds.
     */
    public void initSSL(String url, Integer port, Integer timeout) throws NoSuchAlgorithmException, KeyManagementException {
        this.address = url;
        this.port = port;
        
        SSLContext sslContext = SSLContext.getDefault();
        
        CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(timeout))
            .sslContext(sslContext)
            .build();
    }
    
    public static String basicAuth(String username, String password) {
        // Encodes "user:pass" in Base64 with the platform default charset; for example, user "a"
        // and password "b" give "Basic YTpi".
        return "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes());
    }
    
    public URI getURI(String uri) {
        return getURI(uri, new HashMap<>());
    }

    public URI getURI(String url, HashMap<String, String> map){
        StringBuilder prm = new StringBuilder();

        if (!map.isEmpty()){
            prm.append("?");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each pair ends with '&', so {q=1} yields "?q=1&" before MyShop.chop. An empty
                // map adds no '?'.
                prm.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        return URI.create("https://" + address + ":" + port + "/" + url + MyShop.chop(prm.toString()));
    }
    
    public String getAddress(){
        return address;
    }
    
    protected boolean isAvailable(){
        return MyShop.checkSocket(address, port, 4000);
    }

    protected void saveLog(HttpResponse<String> response, boolean saveReply){
        if (saveReply){
            // Both lines are logged at WARNING, and only when saveReply is true.
            AppLogger.LOGGER_REST.write(Level.WARNING, "Responese code - "+String.valueOf(response.statusCode()));
            AppLogger.LOGGER_REST.write(Level.WARNING, response.body());
        }
    }

    protected void checkResponse(HttpResponse<String> response) throws rest.ResponseException {
        checkResponse(response, false);
    }

    protected void checkResponse(HttpResponse<String> response, boolean flag) throws rest.ResponseException {
        if (response.statusCode() != 200){
            saveLog(response, flag);
            throw new rest.ResponseException(response);
        }
    }
    
    protected void checkResponse(HttpResponse<String> response, boolean saveReply, int statusCode) throws rest.ResponseException {

        int code = response.statusCode();

        // Unlike the two-argument overload, this logs every status code at INFO, including
        // successful ones.
        AppLogger.LOGGER_REST.write(Level.INFO, String.valueOf(code));
        if (code != statusCode){
            saveLog(response, saveReply);
            throw new rest.ResponseException(response);
        }
    }
}
