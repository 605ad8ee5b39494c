// The backend replacement: a small working server on this machine for the app's API. Each path the
// app posts to is computed from an in-memory store seeded from seed.json beside this file.
package com.calvera.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** One served path: turns the request into the reply's data, or throws Failure. */
    public interface Route {
        Object handle(HttpExchange exchange, byte[] body) throws Exception;
    }

    /** A reply with a code other than "0". */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int PORT = 18080;
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

    public final String base;
    public final JsonObject store;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The SMS codes sent, by mobile number and scene ("13800000000/register"). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private int lastId;

    public StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        store = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("/common/config/query", new Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) {
                JsonObject config = store.getAsJsonObject("config").deepCopy();
                config.addProperty("apiAddressSSL", base);
                config.addProperty("imagePrefix", base + "/files/");
                // The server's clock: a currentTime the store's config holds, else this machine's.
                if (!config.has("currentTime")) {
                    config.addProperty("currentTime", System.currentTimeMillis());
                }
                return config;
            }
        });
        routes.put("/common/image/upload", new Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Failure {
                return saveUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            }
        });
        HomeRoutes.install(this);
        UserRoutes.install(this);
        PayRoutes.install(this);
        ExamRoutes.install(this);
        ConferenceRoutes.install(this);
        GroupRoutes.install(this);
        KnowledgeRoutes.install(this);
        LearningRoutes.install(this);
        SchoolRoutes.install(this);
        CertificateRoutes.install(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        SessionRoutes.install(this, server);
    }

    /** Serves a path, returning the route it served before. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    /** The records of a collection of the store. */
    public List<JsonObject> rows(String collection) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : store.getAsJsonArray(collection)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** A text value along a path of fields, or null where the path ends early. */
    public static String str(JsonObject object, String... path) {
        JsonElement element = object;
        for (String field : path) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(field);
        }
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static boolean flag(JsonObject object, String field) {
        return "true".equals(str(object, field));
    }

    /** Answers a query's matching records in the shape its resultType asks for. */
    public static Object answer(JsonObject qo, List<JsonObject> rows) {
        String resultType = str(qo, "resultType");
        int pageSize = str(qo, "pageSize") == null ? 10 : Integer.parseInt(str(qo, "pageSize"));
        if ("1".equals(resultType)) {
            return rows.isEmpty() ? null : rows.get(0);
        } else if ("4".equals(resultType)) {
            return rows.size();
        } else if ("3".equals(resultType)) {
            int pageNo = str(qo, "pageNo") == null ? 1 : Integer.parseInt(str(qo, "pageNo"));
            int from = Math.min((pageNo - 1) * pageSize, rows.size());
            int to = Math.min(from + pageSize, rows.size());
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", pageNo);
            page.addProperty("pageSize", pageSize);
            page.addProperty("totalCount", rows.size());
            page.addProperty("lastPage", to >= rows.size());
            page.add("list", GSON.toJsonTree(rows.subList(from, to)));
            return page;
        }
        return str(qo, "pageSize") == null ? rows : rows.subList(0, Math.min(pageSize, rows.size()));
    }

    /** Starts a server with a fresh store on the app's port. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(PORT);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** A new id of the prefix that no row of the store holds yet. */
    public synchronized String newId(String prefix) {
        String rows = store.toString();
        String id;
        do {
            id = prefix + ++lastId;
        } while (rows.contains("\"id\":\"" + id + "\""));
        return id;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(exchange, "application/octet-stream", files.get(path.substring(7)));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new Failure("-404", "接口不存在:" + path);
            }
            Object data = route.handle(exchange, body);
            reply.addProperty("code", "0");
            reply.addProperty("message", "成功");
            reply.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        } catch (Failure failure) {
            reply.addProperty("code", failure.code);
            reply.addProperty("message", failure.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", "-500");
            reply.addProperty("message", String.valueOf(e));
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON object at the start of a body; the token the app appends after it is ignored. */
    public static JsonObject json(byte[] body) {
        JsonReader reader = new JsonReader(new StringReader(new String(body, StandardCharsets.UTF_8)));
        reader.setLenient(true);
        JsonElement element = JsonParser.parseReader(reader);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** An uploaded file as the app's Image, or null when there is no such upload. */
    public JsonObject image(String id) {
        if (id == null || !files.containsKey(id)) {
            return null;
        }
        JsonObject specs = new JsonObject();
        specs.addProperty("default", base + "/files/" + id);
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.add("specImageMap", specs);
        return image;
    }

    /** Keeps the first part of a multipart upload and answers it as an Image. */
    private JsonObject saveUpload(String contentType, byte[] body) throws Failure {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Failure("-1", "未上传文件");
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int partStart = indexOf(body, boundary, 0);
        int dataStart = partStart < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
        int dataEnd = dataStart < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), dataStart);
        if (dataEnd < 0) {
            throw new Failure("-1", "未上传文件");
        }
        String id = newId("");
        files.put(id, Arrays.copyOfRange(body, dataStart + 4, dataEnd));
        return image(id);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
