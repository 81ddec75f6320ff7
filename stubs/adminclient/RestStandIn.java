// STAND-IN for the REST service of the backup client on a node (the real one can't be had here): an HTTPS
// server on the loopback address that answers the calls of rest.RestSPClient from the machine's own file
// stores and from rows kept in $ADMIN_CLIENT_DATA (else java.io.tmpdir)/rest-standin-PORT.txt, written
// like AdminClient's file: USERS (NAME, PASSWORD), BACKUP and ARCHIVE (NODE, FILESPACE, ...), OBJECTS (NODE, ...).
//   POST /login (basic auth)       -> {"message", "token"}       GET /filespaces/local|backup|archive?node=N
//   GET /objects/backup?COL=value  -> {"objects": [rows of OBJECTS whose columns match]}
//   POST /restore {"node", "replace", "objects": [...]} -> {"RC": 0 when each object is one of the node's OBJECTS, "MESSAGE"}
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RestStandIn {

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";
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
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toUpperCase(),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<AdminClient.Row> rows = AdminClient.load(file);
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/login")) {
            String[] user = auth.startsWith("Basic ")
                    ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2)
                    : new String[] {"", ""};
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
            AdminClient.find(rows, path.substring(12).toUpperCase(), Map.of("NODE", query.getOrDefault("NODE", "")))
                    .forEach(r -> found.add(r.values()));
            reply(exchange, 200, json("filespaces", found));
        } else if (path.equals("/objects/backup")) {
            List<Map<String, String>> found = new ArrayList<>();
            for (AdminClient.Row row : AdminClient.find(rows, "OBJECTS", Map.of())) {
                if (matches(row, query)) {
                    found.add(row.values());
                }
            }
            reply(exchange, 200, json("objects", found));
        } else if (path.equals("/restore") && exchange.getRequestMethod().equals("POST")) {
            restore(exchange, rows, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "{\"message\":\"Unknown path " + path + "\"}");
        }
    }

    private static boolean matches(AdminClient.Row row, Map<String, String> columns) {
        return columns.entrySet().stream()
                .allMatch(c -> !row.values().containsKey(c.getKey()) || row.values().get(c.getKey()).equals(c.getValue()));
    }

    private static void restore(HttpExchange exchange, List<AdminClient.Row> rows, String body) throws IOException {
        Matcher node = Pattern.compile("\"node\"\\s*:\\s*" + STRING).matcher(body);
        String name = node.find() ? unescape(node.group(1)) : "";
        Matcher object = Pattern.compile("\\{((?:" + STRING + "|[^{}\"])*)\\}").matcher(body);
        object.region(Math.max(0, body.indexOf("\"objects\"")), body.length());
        List<String> missing = new ArrayList<>();
        int count = 0;
        while (object.find()) {
            Map<String, String> columns = new HashMap<>(Map.of("NODE", name));
            Matcher pair = Pattern.compile(STRING + "\\s*:\\s*" + STRING).matcher(object.group(1));
            while (pair.find()) {
                columns.put(unescape(pair.group(1)).toUpperCase(), unescape(pair.group(2)));
            }
            count++;
            if (AdminClient.find(rows, "OBJECTS", Map.of()).stream().noneMatch(row -> matches(row, columns))) {
                missing.add(columns.toString());
            }
        }
        boolean replace = Pattern.compile("\"replace\"\\s*:\\s*true").matcher(body).find();
        String message = count == 0 ? "No objects to restore" : !missing.isEmpty() ? "Not backed up: " + missing
                : "Restore of " + count + " objects of node " + name + " started" + (replace ? ", replacing files" : "");
        reply(exchange, 200, "{\"RC\":\"" + (count > 0 && missing.isEmpty() ? 0 : 8) + "\",\"MESSAGE\":\"" + escape(message) + "\"}");
    }

    private static String unescape(String text) {
        return Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(text).replaceAll(m -> Matcher.quoteReplacement(
                m.group(1).length() > 1 ? String.valueOf((char) Integer.parseInt(m.group(1).substring(1), 16)) : m.group(1)));
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String json(String name, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("{\"" + name + "\":[");
        for (Map<String, String> row : rows) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{");
            row.forEach((k, v) -> sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",").append('"').append(k).append("\":\"")
                    .append(escape(v)).append('"'));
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
