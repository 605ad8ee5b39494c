// The backend replacement's knowledge paths: repositories, lessons (with the user's permission, from
// paid sale orders), the resources of a lesson, articles, files, lesson sale orders and skill
// positions.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class KnowledgeRoutes {

    static void install(final StubServer server) {
        server.route("/kb/repository/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject repository : server.rows("kbRepository")) {
                if (same(qo, "id", repository) && same(qo, "type", repository) && same(qo, "level", repository)) {
                    found.add(repository);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/kb/lesson/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String title = StubServer.str(qo, "title");
            String repositoryId = StubServer.str(qo, "kbRepository1QO", "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject lesson : server.rows("kbLesson")) {
                if (same(qo, "id", lesson) && (repositoryId == null || repositoryId.equals(StubServer.str(lesson, "repository1", "id")))
                        && (title == null || StubServer.str(lesson, "baseInfo", "title").contains(title))) {
                    JsonObject copy = lesson.deepCopy();
                    JsonObject permission = permission(server, lesson, StubServer.str(qo, "loginUserId"));
                    if (permission != null) {
                        copy.add("permission", permission);
                    }
                    found.add(copy);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/kb/lesson/resource/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            return StubServer.answer(qo, resources(server, StubServer.str(qo, "kbLessonQO", "id")));
        });
        server.route("/kb/resource_lesson_link/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> links = new ArrayList<>();
            for (JsonObject resource : resources(server, StubServer.str(qo, "kbLessonQO", "id"))) {
                JsonObject link = new JsonObject();
                link.add("resource", resource);
                links.add(link);
            }
            return StubServer.answer(qo, links);
        });
        server.route("/kb/article/query", (exchange, body) -> byId(server, "kbArticle", StubServer.json(body)));
        server.route("/kb/file/query", (exchange, body) -> byId(server, "kbFile", StubServer.json(body)));
        server.route("/kb/lesson/sale_order/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject lesson = null;
            for (JsonObject candidate : server.rows("kbLesson")) {
                if (StubServer.str(candidate, "id").equals(StubServer.str(command, "lessonId"))) {
                    lesson = candidate;
                }
            }
            if (lesson == null) {
                throw new StubServer.Failure("-1", "课程不存在");
            }
            JsonObject saleInfo = lesson.getAsJsonObject("saleInfo");
            return PayRoutes.order(server, "knowledge", "so", StubServer.str(command, "userId"), saleInfo.get("price").getAsDouble(),
                    saleInfo.get("pointPrice").getAsDouble(), "lessonId", StubServer.str(lesson, "id"));
        });
        server.route("/skillPosition/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String name = StubServer.str(qo, "name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject skill : server.rows("skillPosition")) {
                if (same(qo, "id", skill) && (name == null || StubServer.str(skill, "name").contains(name))) {
                    found.add(skill);
                }
            }
            return StubServer.answer(qo, found);
        });
    }

    private static boolean same(JsonObject qo, String field, JsonObject row) {
        return StubServer.str(qo, field) == null || StubServer.str(qo, field).equals(StubServer.str(row, field));
    }

    private static Object byId(StubServer server, String collection, JsonObject qo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : server.rows(collection)) {
            if (same(qo, "id", row)) {
                found.add(row);
            }
        }
        return StubServer.answer(qo, found);
    }

    private static List<JsonObject> resources(StubServer server, String lessonId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject resource : server.rows("kbResource")) {
            if (StubServer.str(resource, "lessonId").equals(lessonId)) {
                found.add(resource);
            }
        }
        return found;
    }

    /**
     * The user's permission from a paid sale order of the lesson, for the sale's valid days: a
     * valid one if any order's days still run, else the last one, answered as not valid.
     */
    private static JsonObject permission(StubServer server, JsonObject lesson, String userId) throws Exception {
        JsonObject permission = null;
        for (JsonObject payment : server.rows("paymentOrder")) {
            if (StubServer.str(lesson, "id").equals(StubServer.str(payment, "lessonId")) && userId != null && userId.equals(StubServer.str(payment, "userId"))
                    && "pay_success".equals(StubServer.str(payment, "status"))) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar end = Calendar.getInstance();
                end.setTime(format.parse(StubServer.str(payment, "payDate")));
                end.add(Calendar.DAY_OF_YEAR, Integer.parseInt(StubServer.str(lesson, "saleInfo", "validDays")));
                boolean valid = end.after(Calendar.getInstance());
                permission = new JsonObject();
                permission.addProperty("userId", userId);
                permission.addProperty("valid", valid);
                permission.addProperty("createDate", StubServer.str(payment, "payDate"));
                permission.addProperty("invalidDate", format.format(end.getTime()));
                if (valid) {
                    return permission;
                }
            }
        }
        return permission;
    }
}
