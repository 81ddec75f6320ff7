package rest;

import java.net.http.HttpResponse;

/** A REST answer with an unexpected status; the message holds its status code and body. */
public class ResponseException extends Exception {

    public ResponseException(HttpResponse<String> response) {
        super("HTTP " + response.statusCode() + ": " + response.body());
    }
}
