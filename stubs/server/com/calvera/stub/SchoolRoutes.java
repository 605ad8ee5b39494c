// The backend replacement's health school paths: the user's favourite lecture rooms (in the date
// order asked for), lessons (one with this user's praise, or a room's shown ones) with their counts,
// lesson items, counting a play and praising.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SchoolRoutes {

    static void install(final StubServer server) {
        server.route("/health/special/collect/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject collect : server.rows("healthSpecialCollect")) {
                if (StubServer.str(collect, "userId").equals(StubServer.str(qo, "userId"))) {
                    for (JsonObject special : server.rows("healthSpecial")) {
                        if (StubServer.str(special, "id").equals(StubServer.str(collect, "specialId"))) {
                            JsonObject record = collect.deepCopy();
                            record.add("special", special);
                            found.add(record);
                        }
                    }
                }
            }
            String order = StubServer.str(qo, "orderByCreateDate");
            if (order != null) {
                Comparator<JsonObject> byDate = Comparator.comparing((JsonObject record) -> StubServer.str(record, "createDate"));
                found.sort("2".equals(order) ? byDate.reversed() : byDate);
            }
            return StubServer.answer(qo, found);
        });
        server.route("/health/lesson/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject lesson : server.rows("healthLesson")) {
                if ((StubServer.str(qo, "id") == null || StubServer.str(qo, "id").equals(StubServer.str(lesson, "id")))
                        && (StubServer.str(qo, "specialId") == null || StubServer.str(qo, "specialId").equals(StubServer.str(lesson, "specialId")))
                        && (!StubServer.flag(qo, "show") || StubServer.flag(lesson, "show") && "approved".equals(StubServer.str(lesson, "checkStatus")))) {
                    found.add(lesson(server, lesson, StubServer.str(qo, "loginUserId")));
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/health/lesson/item/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : server.rows("healthLessonItem")) {
                if (StubServer.str(item, "lessonId").equals(StubServer.str(qo, "lessonQO", "id"))) {
                    found.add(item);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/health/lesson/play", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject lesson = find(server, StubServer.str(command, "healthLessonId"));
            lesson.addProperty("playNum", lesson.get("playNum").getAsInt() + 1);
            return command;
        });
        server.route("/health/lesson/praise", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String lessonId = StubServer.str(find(server, StubServer.str(command, "healthLessonId")), "id");
            JsonObject praise = praise(server, lessonId, StubServer.str(command, "userId"));
            if (StubServer.flag(command, "cancel")) {
                if (praise == null) {
                    throw new StubServer.Failure("-1", "尚未点赞");
                }
                server.store.getAsJsonArray("healthLessonPraise").remove(praise);
            } else {
                if (praise != null) {
                    throw new StubServer.Failure("-1", "已点赞");
                }
                praise = new JsonObject();
                praise.addProperty("lessonId", lessonId);
                praise.addProperty("userId", StubServer.str(command, "userId"));
                server.store.getAsJsonArray("healthLessonPraise").add(praise);
            }
            return command;
        });
    }

    private static JsonObject find(StubServer server, String lessonId) throws StubServer.Failure {
        for (JsonObject lesson : server.rows("healthLesson")) {
            if (StubServer.str(lesson, "id").equals(lessonId)) {
                return lesson;
            }
        }
        throw new StubServer.Failure("-1", "课程不存在");
    }

    private static JsonObject praise(StubServer server, String lessonId, String userId) {
        for (JsonObject praise : server.rows("healthLessonPraise")) {
            if (StubServer.str(praise, "lessonId").equals(lessonId) && StubServer.str(praise, "userId").equals(userId)) {
                return praise;
            }
        }
        return null;
    }

    /** The lesson with its room, its play and praise counts and whether the user praised it. */
    private static JsonObject lesson(StubServer server, JsonObject lesson, String userId) {
        JsonObject copy = lesson.deepCopy();
        int praises = 0;
        for (JsonObject praise : server.rows("healthLessonPraise")) {
            praises += StubServer.str(praise, "lessonId").equals(StubServer.str(lesson, "id")) ? 1 : 0;
        }
        JsonObject status = new JsonObject();
        status.addProperty("playNum", lesson.get("playNum").getAsInt());
        status.addProperty("praiseNum", praises);
        copy.add("status", status);
        copy.addProperty("praiseStatus", userId != null && praise(server, StubServer.str(lesson, "id"), userId) != null);
        for (JsonObject special : server.rows("healthSpecial")) {
            if (StubServer.str(special, "id").equals(StubServer.str(lesson, "specialId"))) {
                copy.add("special", special);
            }
        }
        return copy;
    }
}
