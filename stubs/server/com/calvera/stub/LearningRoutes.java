// The backend replacement's learning paths: courses, their lessons with this user's answers and
// finished state, answering, finishing a lesson, the schedule worked out from the finished
// lessons, applying for credit, apply records and the pay-after order.
package com.calvera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LearningRoutes {

    static void install(final StubServer server) {
        server.route("/learning/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String title = StubServer.str(qo, "title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject learning : server.rows("learning")) {
                if (title == null || StubServer.str(learning, "baseInfo", "title").contains(title)) {
                    found.add(learning(server, StubServer.str(learning, "id"), StubServer.str(qo, "head", "currentUserId")));
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/learning/resource/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String userId = StubServer.str(qo, "loginUserId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject resource : server.rows("learningResource")) {
                if ((StubServer.str(qo, "id") == null || StubServer.str(qo, "id").equals(StubServer.str(resource, "id")))
                        && (StubServer.str(qo, "learningId") == null || StubServer.str(qo, "learningId").equals(StubServer.str(resource, "learningId")))) {
                    found.add(resource(server, resource, userId));
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/learning/resource/answer/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"userId", "learningResourceId", "questionId", "answer"}) {
                answer.addProperty(field, StubServer.str(command, field));
            }
            server.store.getAsJsonArray("learningAnswer").add(answer);
            return answer;
        });
        server.route("/learning/schedule/modify", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String userId = StubServer.str(command, "userId");
            for (JsonObject resource : server.rows("learningResource")) {
                if (StubServer.str(resource, "id").equals(StubServer.str(command, "learningResourceId"))) {
                    JsonArray questions = resource(server, resource, userId).getAsJsonArray("questionDto");
                    for (JsonElement question : questions == null ? new JsonArray() : questions) {
                        if (!"right".equals(StubServer.str(question.getAsJsonObject(), "answerStatus"))) {
                            throw new StubServer.Failure("-1", "题目未全部答对");
                        }
                    }
                    if (!finished(server, StubServer.str(resource, "id"), userId)) {
                        JsonObject finish = new JsonObject();
                        finish.addProperty("userId", userId);
                        finish.addProperty("learningResourceId", StubServer.str(resource, "id"));
                        finish.addProperty("learningId", StubServer.str(resource, "learningId"));
                        server.store.getAsJsonArray("learningFinish").add(finish);
                    }
                    return schedule(server, StubServer.str(resource, "learningId"), userId);
                }
            }
            throw new StubServer.Failure("-1", "课程不存在");
        });
        server.route("/learning/schedule/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            return schedule(server, StubServer.str(qo, "learningId"), StubServer.str(qo, "userId"));
        });
        server.route("/learning/point/apply/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String learningId = StubServer.str(command, "learningId");
            String userId = StubServer.str(command, "head", "currentUserId");
            if (!StubServer.flag(schedule(server, learningId, userId), "finish")) {
                throw new StubServer.Failure("-1", "课程未学完");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("learningId", learningId);
            apply.addProperty("userId", userId);
            server.store.getAsJsonArray("learningPointApply").add(apply);
            return apply;
        });
        server.route("/learning/apply_record/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : server.rows("learningApplyRecord")) {
                if (StubServer.str(record, "userId").equals(StubServer.str(qo, "userId"))
                        && StubServer.str(record, "learningId").equals(StubServer.str(qo, "learningQO", "id"))) {
                    found.add(record);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/learning/order/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            for (JsonObject record : server.rows("learningApplyRecord")) {
                if (StubServer.str(record, "id").equals(StubServer.str(command, "applyRecordId"))) {
                    JsonObject learning = learning(server, StubServer.str(record, "learningId"), null);
                    return PayRoutes.order(server, "learning", "lo", StubServer.str(command, "userId"), learning.get("price").getAsDouble(),
                            learning.get("pointPrice").getAsDouble(), "learningId", StubServer.str(learning, "id"));
                }
            }
            throw new StubServer.Failure("-1", "报名记录不存在");
        });
    }

    /** The course, paid for when the user has a paid order of it. */
    private static JsonObject learning(StubServer server, String learningId, String userId) {
        for (JsonObject learning : server.rows("learning")) {
            if (StubServer.str(learning, "id").equals(learningId)) {
                JsonObject copy = learning.deepCopy();
                for (JsonObject payment : server.rows("paymentOrder")) {
                    if (learningId.equals(StubServer.str(payment, "learningId")) && userId != null
                            && userId.equals(StubServer.str(payment, "userId")) && "pay_success".equals(StubServer.str(payment, "status"))) {
                        copy.addProperty("learningOrderStatus", "pay_success");
                    }
                }
                return copy;
            }
        }
        return null;
    }

    /** The lesson with its course, the user's last answer to each question and its finished state. */
    private static JsonObject resource(StubServer server, JsonObject resource, String userId) {
        JsonObject copy = resource.deepCopy();
        copy.add("learning", learning(server, StubServer.str(resource, "learningId"), userId));
        if (finished(server, StubServer.str(resource, "id"), userId)) {
            copy.addProperty("finishStatus", "finish");
        }
        JsonArray questions = copy.getAsJsonArray("questionDto");
        for (JsonElement element : questions == null ? new JsonArray() : questions) {
            JsonObject question = element.getAsJsonObject();
            for (JsonObject answer : server.rows("learningAnswer")) {
                if (StubServer.str(answer, "questionId").equals(StubServer.str(question, "questionId"))
                        && StubServer.str(answer, "userId").equals(userId)) {
                    JsonArray chosen = new JsonArray();
                    chosen.add(StubServer.str(answer, "answer"));
                    boolean right = chosen.toString().equals(StubServer.str(question, "standardAnswer"));
                    question.addProperty("answerStatus", right ? "right" : "wrong");
                    question.addProperty("judgeAnswer", StubServer.str(answer, "answer"));
                }
            }
        }
        return copy;
    }

    private static boolean finished(StubServer server, String resourceId, String userId) {
        for (JsonObject finish : server.rows("learningFinish")) {
            if (StubServer.str(finish, "learningResourceId").equals(resourceId) && StubServer.str(finish, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The user's schedule: lessons finished, whether all are, and whether credit was applied for. */
    private static JsonObject schedule(StubServer server, String learningId, String userId) {
        int done = 0;
        for (JsonObject finish : server.rows("learningFinish")) {
            if (StubServer.str(finish, "learningId").equals(learningId) && StubServer.str(finish, "userId").equals(userId)) {
                done++;
            }
        }
        boolean applied = false;
        for (JsonObject apply : server.rows("learningPointApply")) {
            applied |= StubServer.str(apply, "learningId").equals(learningId) && StubServer.str(apply, "userId").equals(userId);
        }
        JsonObject learning = learning(server, learningId, userId);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("currentFinishSort", done);
        schedule.addProperty("finish", done >= learning.getAsJsonObject("status").get("resourceMaxSort").getAsInt());
        schedule.addProperty("applyPoint", applied);
        schedule.add("learning", learning);
        return schedule;
    }
}
