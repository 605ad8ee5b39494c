// The backend replacement's offline-exam paths: the exam list, the user's apply records, applying,
// cancelling and the fee order.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ExamRoutes {

    static void install(final StubServer server) {
        server.route("/exam/offline/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> exams = new ArrayList<>();
            for (JsonObject exam : server.rows("offlineExam")) {
                exams.add(withStatus(server, exam, StubServer.str(qo, "loginUserId")));
            }
            return StubServer.answer(qo, exams);
        });
        server.route("/exam/offline/apply/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String userId = StubServer.str(qo, "userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : records(server, StubServer.str(qo, "offlineExamQO", "id"), userId)) {
                JsonObject copy = record.deepCopy();
                if (StubServer.flag(qo, "fetchOfflineExam")) {
                    copy.add("offlineExam", withStatus(server, exam(server, StubServer.str(record, "offlineExamId")), userId));
                }
                found.add(copy);
            }
            return StubServer.answer(qo, found);
        });
        server.route("/exam/offline/apply/join", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String examId = StubServer.str(command, "offlineExamId");
            String userId = StubServer.str(command, "userId");
            if (exam(server, examId) == null) {
                throw new StubServer.Failure("-1", "考试不存在");
            }
            if (active(server, examId, userId) != null) {
                throw new StubServer.Failure("-1", "您已报名该考试");
            }
            if (empty(command, "userName") || empty(command, "idCard")) {
                throw new StubServer.Failure("-1", "报名信息不完整");
            }
            JsonObject record = command.deepCopy();
            record.remove("head");
            record.addProperty("id", server.newId("r"));
            record.addProperty("status", "wait");
            for (String image : new String[]{"realImage", "degreeImage", "idCardImage", "workImage", "otherImage"}) {
                JsonObject uploaded = server.image(StubServer.str(command, image + "Id"));
                if (uploaded != null) {
                    record.add(image, uploaded);
                }
            }
            server.store.getAsJsonArray("offlineExamApplyRecord").add(record);
            return record;
        });
        server.route("/exam/offline/apply/cancel", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject record = active(server, StubServer.str(command, "offlineExamId"), StubServer.str(command, "head", "currentUserId"));
            if (record == null) {
                throw new StubServer.Failure("-1", "没有可取消的报名");
            }
            record.addProperty("status", "cancel");
            return record;
        });
        server.route("/exam/offline/order/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String examId = StubServer.str(command, "offlineExamId");
            String userId = StubServer.str(command, "userId");
            JsonObject record = active(server, examId, userId);
            if (record == null || !"approved".equals(StubServer.str(record, "status"))) {
                throw new StubServer.Failure("-1", "报名通过审核后才能缴费");
            }
            JsonObject exam = exam(server, examId);
            return PayRoutes.order(server, "offline_exam", "eo", userId, exam.get("priceRMB").getAsDouble(),
                    exam.get("pricePoint").getAsDouble(), "offlineExamId", examId);
        });
    }

    private static boolean empty(JsonObject object, String field) {
        return StubServer.str(object, field) == null || StubServer.str(object, field).trim().isEmpty();
    }

    private static JsonObject exam(StubServer server, String id) {
        for (JsonObject exam : server.rows("offlineExam")) {
            if (exam.get("id").getAsString().equals(id)) {
                return exam;
            }
        }
        return null;
    }

    /** The user's records for the exam, newest first. */
    private static List<JsonObject> records(StubServer server, String examId, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.rows("offlineExamApplyRecord")) {
            if (record.get("offlineExamId").getAsString().equals(examId) && record.get("userId").getAsString().equals(userId)) {
                found.add(record);
            }
        }
        Collections.reverse(found);
        return found;
    }

    private static JsonObject active(StubServer server, String examId, String userId) {
        for (JsonObject record : records(server, examId, userId)) {
            String status = StubServer.str(record, "status");
            if ("wait".equals(status) || "approved".equals(status)) {
                return record;
            }
        }
        return null;
    }

    /** The exam with the user's join and pay status. */
    private static JsonObject withStatus(StubServer server, JsonObject exam, String userId) {
        List<JsonObject> records = records(server, StubServer.str(exam, "id"), userId);
        String join = records.isEmpty() ? "not_apply" : "apply_" + StubServer.str(records.get(0), "status");
        boolean paid = false;
        for (JsonObject payment : server.rows("paymentOrder")) {
            paid |= userId != null && userId.equals(StubServer.str(payment, "userId"))
                    && "pay_success".equals(StubServer.str(payment, "status"))
                    && StubServer.str(exam, "id").equals(StubServer.str(payment, "offlineExamId"));
        }
        JsonObject status = new JsonObject();
        status.addProperty("joinStatus", join);
        status.addProperty("payStatus", paid ? "pay_success" : "un_pay");
        JsonObject copy = exam.deepCopy();
        copy.add("status", status);
        return copy;
    }
}
