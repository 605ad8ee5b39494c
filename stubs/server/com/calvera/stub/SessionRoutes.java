// The backend replacement's emoji API for the API-session library: app and platform tokens, and
// a search that takes either a token or a token with a valid signature. Replies are plain JSON; a
// refused request gets 401 or 403 with {"error"}.
package com.calvera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SessionRoutes {

    private static final int EXPIRE = 7200 * 1000;

    static void install(final StubServer stub, HttpServer http) {
        final Map<String, String> tokens = new ConcurrentHashMap<>();
        http.createContext("/v1/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/v1".length());
            Map<String, String> queries = new TreeMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                queries.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
            JsonObject reply = new JsonObject();
            if (path.equals("/token") || path.equals("/token/platform")) {
                String appId = null;
                for (JsonObject app : stub.rows(path.equals("/token") ? "sessionApp" : "sessionPlatform")) {
                    if (path.equals("/token") ? "refresh".equals(queries.get("grant_type")) && StubServer.str(app, "appid").equals(queries.get("appid")) && StubServer.str(app, "secret").equals(queries.get("secret"))
                            : StubServer.str(app, "platformId").equals(queries.get("platform_id")) && StubServer.str(app, "key").equals(queries.get("n_key"))) {
                        appId = StubServer.str(app, "appid");
                    }
                }
                if (appId == null) {
                    send(exchange, 401, "error", "凭证无效");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, appId);
                reply.addProperty("token", token);
                reply.addProperty("expire", EXPIRE);
                send(exchange, 200, reply);
                return;
            }
            String appId = tokens.get(queries.get("token"));
            if (appId == null) {
                send(exchange, 401, "error", "token 无效");
                return;
            }
            if (queries.containsKey("sign")) {
                String sign = queries.remove("sign");
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                if (!appId.equals(queries.get("appid")) || !sign.equals(md5(stub.base + "v1" + path + query).toUpperCase())) {
                    send(exchange, 403, "error", "签名无效");
                    return;
                }
                reply.addProperty("signed", true);
            }
            if (!path.equals("/emoji/search")) {
                send(exchange, 404, "error", "接口不存在:" + path);
                return;
            }
            JsonArray emojis = new JsonArray();
            for (JsonObject emoji : stub.rows("emoji")) {
                if (StubServer.str(emoji, "name").contains(queries.getOrDefault("q", ""))) {
                    emojis.add(emoji);
                }
            }
            reply.add("emojis", emojis);
            send(exchange, 200, reply);
        });
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String field, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty(field, message);
        send(exchange, code, reply);
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
