package rest;

import java.net.http.HttpResponse;

public class ResponseException extends Exception {

    public ResponseException(HttpResponse<String> response) {
        super("HTTP " + response.statusCode() + ": " + response.body());
    }
}
