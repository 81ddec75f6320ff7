// STAND-IN for the REST service of the backup client on a node (the real one can't be had here): an HTTPS
// server on the loopback address that answers the calls of rest.RestSPClient from the machine's own file
// stores and from rows kept in $ADMIN_CLIENT_DATA (else java.io.tmpdir)/rest-standin-PORT.txt, written
// like AdminClient's file: USERS (NAME, PASSWORD), BACKUP and ARCHIVE (NODE, FILESPACE, ...), OBJECTS (NODE, ...).
//   POST /login (basic auth)       -> {"message", "token"}       GET /filespaces/local|backup|archive?node=N
//   GET /objects/backup?COL=value  -> {"objects": [rows of OBJECTS whose columns match]}
// Start: rest-standin PORT (the launcher beside it makes the key store); the program reaches it through the
// node's address "127.0.0.1:PORT".
package adminclient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RestStandIn {

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static Path file;

    public static void main(String[] args) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        file = Paths.get(System.getenv().getOrDefault("ADMIN_CLIENT_DATA", System.getProperty("java.io.tmpdir")), "rest-standin-" + args[0] + ".txt");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", RestStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toUpperCase(), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<AdminClient.Row> rows = AdminClient.load(file);
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/login")) {
            String[] user = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2) : new String[] {"", ""};
            if (user.length < 2 || AdminClient.find(rows, "USERS", Map.of("NAME", user[0], "PASSWORD", user[1])).isEmpty()) {
                reply(exchange, 401, "{\"message\":\"Wrong user name or password\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            reply(exchange, 200, "{\"message\":\"Session started\",\"token\":\"" + token + "\"}");
        } else if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            reply(exchange, 401, "{\"message\":\"No session\"}");
        } else if (path.equals("/filespaces/local")) {
            List<Map<String, String>> stores = new ArrayList<>();
            for (FileStore store : FileSystems.getDefault().getFileStores()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("NAME", store.toString().replaceAll(" \\(.*", ""));
                row.put("TYPE", store.type());
                row.put("CAPACITY", String.valueOf(store.getTotalSpace()));
                row.put("FREE", String.valueOf(store.getUsableSpace()));
                stores.add(row);
            }
            reply(exchange, 200, json("filespaces", stores));
        } else if (path.equals("/filespaces/backup") || path.equals("/filespaces/archive")) {
            List<Map<String, String>> found = new ArrayList<>();
            AdminClient.find(rows, path.substring(12).toUpperCase(), Map.of("NODE", query.getOrDefault("NODE", ""))).forEach(r -> found.add(r.values()));
            reply(exchange, 200, json("filespaces", found));
        } else if (path.equals("/objects/backup")) {
            List<Map<String, String>> found = new ArrayList<>();
            for (AdminClient.Row row : AdminClient.find(rows, "OBJECTS", Map.of())) {
                if (query.entrySet().stream().allMatch(q -> !row.values().containsKey(q.getKey()) || row.values().get(q.getKey()).equals(q.getValue()))) {
                    found.add(row.values());
                }
            }
            reply(exchange, 200, json("objects", found));
        } else {
            reply(exchange, 404, "{\"message\":\"Unknown path " + path + "\"}");
        }
    }

    private static String json(String name, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("{\"" + name + "\":[");
        for (Map<String, String> row : rows) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{");
            row.forEach((k, v) -> sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",").append('"').append(k).append("\":\"")
                    .append(v.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'));
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
