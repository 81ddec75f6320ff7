package rest.server;

import app.AppLogger;
import app.Startup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.logging.Level;

import rest.TRestClient;
import rest.server.objects.TSMCommand;
import rest.server.objects.TSMResult;

import shop.AbstractResultDialog;

import spark.Request;
import spark.Response;
import spark.Spark;

import tobject.TObject;
import tobject.TResult;

import unnamed.ServiceException;
import unnamed.AppContext2;

public class RestServer extends TRestClient {

    private static int state;
    
    private static final String[] strings;

    public void start(){

        int flag = errorCode();
        try {
            AppLogger.LOGGER_MAIN.write(Level.INFO, strings[1]+Startup.hostInfo.getPort());

            Spark.port(Startup.hostInfo.getPort());
            Spark.threadPool(10, 2, 10000);
            registerRoutes();
            
        } catch (Exception e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[9]+e.getMessage());
        }
        if (flag == 0)
            AbstractResultDialog.setMode(AbstractResultDialog.getFlagCode()+1);
            
    }

    private String respondJson(Response resp, Object data) {

        resp.type(strings[38]);
        return new Gson().toJson(data);
    }

    private <T> T parseBody(Request req, Class<T> cls) {
        return new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .create()
                .fromJson(req.body(), cls);
    }

    private void registerRoutes() {
        Spark.path(strings[24], () -> {

        });
        Spark.post(strings[22], this::handleResult);
        Spark.post(strings[11], this::handleCommand);

        Spark.get(strings[17], this::handleIndex);
    }

    private String handleIndex(Request req, Response resp) {
        return respondJson(resp, strings[0]);
    }

    private String buildResultJson(TResult result, String requestID, String customer, String errorMessage, String mode) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonObject root = new JsonObject();
        // Подготавливаем верхнеуровневые поля
        root.addProperty(strings[7], requestID);
        root.addProperty(strings[35], errorMessage);
        root.addProperty(strings[23], mode);
        root.addProperty(strings[18], customer);

        gson.toJson(root);
        JsonArray rows = new JsonArray();

        result.forEach(row -> {
            JsonObject rowObject = new JsonObject();
            row.forEach(entry -> {
                String k = entry.getKey();
                String v = entry.getValue().value;
                if (!k.equalsIgnoreCase(strings[16])) {
                    rowObject.addProperty(k, v);
                }
            });
            rows.add(rowObject);
        });
        root.add(strings[6], rows);

        return gson.toJson(root);
    }

    private String handleResult(Request req, Response resp) {

        TSMResult dto = parseBody(req, TSMResult.class);
        resp.type(strings[32]);

        try {
            if (dto.server == null
                    || dto.admin == null
                    || dto.password == null
                    || dto.request == null) {
                resp.status(500);
                return buildStatusJson("", "", strings[21], "");
            }

            TObject obj = Startup.servers.searchObj(strings[14], dto.server);
            if (!obj.isEmpty()) {
                obj.put(strings[2], dto.admin);
                obj.put(strings[30], dto.password);

                AppLogger.LOGGER_REST.write(Level.INFO, strings[34] + req.ip() + strings[15] + dto.request);

                AppContext2 context = new AppContext2(obj);
                TResult r = context.execute(dto.request);
                resp.status(200);
                return buildResultJson(r, dto.request, context.getCustomer(), "", "");
            } else {
                resp.status(500);
                return buildStatusJson("", dto.server, strings[12] + dto.server + strings[33], "");
            }

        } catch (ServiceException e) {
            AppLogger.LOGGER_REST.write(Level.SEVERE, strings[36] + req.ip() + strings[15] + dto.request + strings[27] + e.getMessage());
            resp.status(500);
            return buildResultJson(TResult.EMPTY, dto.request, e.getCustomer(), e.getMessage(), e.getMode());
        }
    }

    private String buildStatusJson(String command, String customer, String errorMessage, String mode) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonObject root = new JsonObject();
        root.addProperty(strings[13], command);
        root.addProperty(strings[26], errorMessage);
        root.addProperty(strings[10], mode);
        root.addProperty(strings[19], customer);

        return gson.toJson(root);
    }

    private String handleCommand(Request req, Response resp) {
        TSMCommand dto = parseBody(req, TSMCommand.class);

        resp.type(strings[32]);
        try {

            if (dto.server == null
                    || dto.admin == null
                    || dto.password == null
                    || dto.command == null) {

                resp.status(500);
                return buildStatusJson("", "", strings[3], "");
            }

            TObject obj = Startup.servers.searchObj(strings[28], dto.server);
            if (!obj.isEmpty()) {
                obj.put(strings[29], dto.admin);
                obj.put(strings[4], dto.password);
                
                AppLogger.LOGGER_REST.write(Level.INFO, strings[39] + req.ip() + strings[8] + dto.command);
                
                AppContext2 context = new AppContext2(obj);
                TResult r = context.execute(dto.command);

                resp.status(200);
                return buildStatusJson(dto.command, obj.get(strings[14]), r.getErrorMessage(), r.getMode());
            } else {
                resp.status(500);
                return buildStatusJson(dto.command, dto.server, strings[25] + dto.server + strings[5], "");
            }

        } catch (ServiceException e) {
            AppLogger.LOGGER_REST.write(Level.SEVERE, strings[20] + req.ip() + strings[15] + dto.command + strings[31] + e.getMessage());
            resp.status(500);
            return buildStatusJson(dto.command, e.getCustomer(), e.getMessage(), e.getMode());
        }
    }

    public static void setState(int code) {
        state = code;
    }

    public static int getState() {
        return state;
    }

    public static int errorCode() {
        if (getState() == 0)
            return 9;
        return 0;
    }
    
    static {
        // расшифровка таблицы строк: две закодированные части, у каждой свой ключ
        String[] decoded = new String[40];
        int count = 0;
        setState(0);
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0002';
        int offset = -1;
        int key = 92;
        boolean firstPart = true;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 45;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (!firstPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0010';
            offset = -1;
            key = 119;
            firstPart = false;
        }
        strings = decoded;
    }
}
