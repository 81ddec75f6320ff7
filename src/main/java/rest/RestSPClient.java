package rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import tobject.TObject;
import tobject.TResult;

public class RestSPClient extends TRestClient {

    public static final String PORT = "rest.client.port";

    public final String node;
    private final String user;
    private final String password;
    private String token = "";
    private String responseMessage = "";

    public RestSPClient(String address, String node, String user, String password) throws NoSuchAlgorithmException, KeyManagementException {
        this.node = node;
        this.user = user;
        this.password = password;
        int colon = address.lastIndexOf(':');
        initSSL(colon < 0 ? address : address.substring(0, colon),
                colon < 0 ? Integer.getInteger(PORT, 443) : Integer.valueOf(address.substring(colon + 1)), 10);
    }

    public boolean initSession() {
        responseMessage = "";
        try {
            HttpResponse<String> response = CLIENT.send(HttpRequest.newBuilder(getURI("login"))
                    .header("Authorization", basicAuth(user, password))
                    .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
            JsonObject body = JsonParser.parseString(response.body()).getAsJsonObject();
            responseMessage = body.has("message") ? body.get("message").getAsString() : String.valueOf(response.statusCode());
            checkResponse(response, true);
            token = body.get("token").getAsString();
            return true;
        } catch (Exception e) {
            if (responseMessage.isEmpty()) {
                responseMessage = getURI("login") + ": " + (e.getMessage() != null ? e.getMessage() : e);
            }
            return false;
        }
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public TObject getFSLocal() {
        return get("filespaces/local", new TObject());
    }

    public TObject getFSBackup() {
        return get("filespaces/backup", new TObject());
    }

    public TObject getFSArchive() {
        return get("filespaces/archive", new TObject());
    }

    public TObject getBackupObject(TObject item) {
        return get("objects/backup", item);
    }

    public TObject startRestore(boolean replace, TResult items) {
        JsonObject body = new JsonObject();
        body.addProperty("node", node);
        body.addProperty("replace", replace);
        JsonArray objects = new JsonArray();
        items.forEach(item -> {
            JsonObject o = new JsonObject();
            item.forEach(cell -> o.addProperty(cell.getKey(), item.get(cell.getKey())));
            objects.add(o);
        });
        body.add("objects", objects);
        try {
            HttpResponse<String> response = CLIENT.send(HttpRequest.newBuilder(getURI("restore"))
                    .header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
            checkResponse(response, true);
            return toObject(JsonParser.parseString(response.body()).getAsJsonObject());
        } catch (Exception e) {
            return new TObject().put("RC", 1).put("MESSAGE", String.valueOf(e.getMessage()));
        }
    }

    private TObject get(String path, TObject filter) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("node", URLEncoder.encode(node, StandardCharsets.UTF_8));
        filter.forEach(cell -> {
            String value = filter.get(cell.getKey());
            if (value != null && !value.isBlank()) {
                parameters.put(cell.getKey(), URLEncoder.encode(value, StandardCharsets.UTF_8));
            }
        });
        try {
            HttpResponse<String> response = CLIENT.send(HttpRequest.newBuilder(getURI(path, parameters))
                    .header("Authorization", "Bearer " + token).GET().build(), HttpResponse.BodyHandlers.ofString());
            checkResponse(response, true);
            responseMessage = "";
            return toObject(JsonParser.parseString(response.body()).getAsJsonObject());
        } catch (Exception e) {
            responseMessage = String.valueOf(e.getMessage());
            return new TObject();
        }
    }

    private static TObject toObject(JsonObject json) {
        TObject row = new TObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                TResult rows = new TResult();
                value.getAsJsonArray().forEach(e -> rows.add(e.isJsonObject() ? toObject(e.getAsJsonObject())
                        : new TObject().put("VALUE", e.getAsString())));
                row.put(entry.getKey(), rows);
            } else if (value.isJsonObject()) {
                row.put(entry.getKey(), toObject(value.getAsJsonObject()));
            } else {
                row.put(entry.getKey(), value.isJsonNull() ? "" : value.getAsString());
            }
        }
        return row;
    }
}
