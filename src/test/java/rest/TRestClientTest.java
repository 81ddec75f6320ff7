package rest;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpHeaders;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.Test;

class TRestClientTest {

    private static HttpResponse<String> answer(int status, String body) {
        return new HttpResponse<>() {
            public int statusCode() { return status; }
            public String body() { return body; }
            public HttpRequest request() { return null; }
            public Optional<HttpResponse<String>> previousResponse() { return Optional.empty(); }
            public HttpHeaders headers() { return HttpHeaders.of(Map.of(), (a, b) -> true); }
            public Optional<SSLSession> sslSession() { return Optional.empty(); }
            public URI uri() { return null; }
            public HttpClient.Version version() { return HttpClient.Version.HTTP_1_1; }
        };
    }

    @Test
    void addressesTheServerWithItsParameters() throws Exception {
        TRestClient client = new TRestClient();
        client.initSSL("backup.local", 9443, 5);
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("node", "N1");
        parameters.put("type", "backup");
        assertEquals(URI.create("https://backup.local:9443/filespaces?node=N1&type=backup"), client.getURI("filespaces", parameters));
        assertEquals(URI.create("https://backup.local:9443/login"), client.getURI("login"));
    }

    @Test
    void keepsThePlatformCertificateAndHostChecks() throws Exception {
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        TRestClient client = new TRestClient();
        client.initSSL("backup.local", 9443, 5);
        assertSame(SSLContext.getDefault(), client.CLIENT.sslContext());
        assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("backup.local", null));
    }

    @Test
    void refusesAnswersWithAnotherStatus() {
        TRestClient client = new TRestClient();
        assertDoesNotThrow(() -> client.checkResponse(answer(200, "{}")));
        ResponseException e = assertThrows(ResponseException.class, () -> client.checkResponse(answer(401, "denied")));
        assertTrue(e.getMessage().contains("401") && e.getMessage().contains("denied"));
        assertThrows(ResponseException.class, () -> client.checkResponse(answer(200, "{}"), false, 201));
    }
}
