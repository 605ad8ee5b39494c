// The backend replacement's user paths: login, the SMS code, registration, the user query and the
// user's own changes. Passwords stay in the store and are never answered.
package com.calvera.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class UserRoutes {

    private static final Random RANDOM = new Random();

    static void install(final StubServer server) {
        server.route("/user/login", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject user = byMobile(server, StubServer.str(command, "mobile"));
            if (user == null || !user.get("password").getAsString().equals(StubServer.str(command, "password"))) {
                throw new StubServer.Failure("-1", "手机号或密码错误");
            }
            return withoutPassword(user);
        });
        server.route("/user/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String id = StubServer.str(qo, "id");
            if (id == null && StubServer.str(qo, "mobile") == null) {
                throw new StubServer.Failure("-1", "未指定用户");
            }
            JsonObject user = id != null ? byId(server, id) : byMobile(server, StubServer.str(qo, "mobile"));
            return user == null ? null : withoutPassword(user);
        });
        server.route("/common/sms/valid/send", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String mobile = StubServer.str(command, "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new StubServer.Failure("-1", "手机号格式不正确");
            }
            server.smsCodes.put(mobile + "/" + StubServer.str(command, "scene"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        server.route("/user/register", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String mobile = StubServer.str(command, "mobile");
            if (byMobile(server, mobile) != null) {
                throw new StubServer.Failure("-1", "手机号已被注册");
            }
            String code = server.smsCodes.get(mobile + "/register");
            if (code == null || !code.equals(StubServer.str(command, "validCode"))) {
                throw new StubServer.Failure("-1", "验证码错误");
            }
            server.smsCodes.remove(mobile + "/register");
            JsonObject user = new JsonObject();
            user.addProperty("id", server.newId("u"));
            user.addProperty("userType", "user");
            user.addProperty("password", StubServer.str(command, "password"));
            JsonObject baseInfo = new JsonObject();
            baseInfo.addProperty("loginName", mobile);
            user.add("baseInfo", baseInfo);
            JsonObject contactInfo = new JsonObject();
            contactInfo.addProperty("mobile", mobile);
            user.add("contactInfo", contactInfo);
            JsonObject status = new JsonObject();
            status.addProperty("forbidden", false);
            user.add("status", status);
            user.addProperty("accountPoint", 0);
            user.addProperty("accountRMB", 0);
            server.store.getAsJsonArray("user").add(user);
            return withoutPassword(user);
        });
        server.route("/medical_worker/query", (exchange, body) -> medicalWorker(server, StubServer.str(StubServer.json(body), "id")));
        server.route("/user/modify/self", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject user = byId(server, StubServer.str(command, "userId"));
            if (user == null) {
                throw new StubServer.Failure("-1", "用户不存在");
            }
            JsonObject baseInfo = user.getAsJsonObject("baseInfo");
            for (String field : new String[]{"nickName", "name", "gender", "birthday"}) {
                if (command.has(field) && !command.get(field).isJsonNull()) {
                    baseInfo.add(field, command.get(field));
                }
            }
            if (command.has("headImageId")) {
                JsonObject image = server.image(StubServer.str(command, "headImageId"));
                if (image == null) {
                    throw new StubServer.Failure("-1", "头像不存在");
                }
                baseInfo.add("headImage", image);
            }
            return withoutPassword(user);
        });
    }

    /** The medical-worker profile of the user, or null. */
    static JsonObject medicalWorker(StubServer server, String userId) {
        for (JsonObject worker : server.rows("medicalWorker")) {
            if (StubServer.str(worker, "userId").equals(userId)) {
                return worker;
            }
        }
        return null;
    }

    static JsonObject byId(StubServer server, String id) {
        for (JsonObject user : server.rows("user")) {
            if (user.get("id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    static JsonObject byMobile(StubServer server, String mobile) {
        for (JsonObject user : server.rows("user")) {
            if (mobile != null && mobile.equals(StubServer.str(user, "contactInfo", "mobile"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonElement withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
