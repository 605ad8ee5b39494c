// The backend replacement's conference paths: the list and detail (with the user's join and pay
// status), study files, applying, cancelling, the fee order, staff, sign-in periods, sign-in
// records and signing in.
package com.calvera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class ConferenceRoutes {

    static void install(final StubServer server) {
        server.route("/conference/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String title = StubServer.str(qo, "title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject conference : server.rows("conference")) {
                if ((StubServer.str(qo, "id") == null || StubServer.str(qo, "id").equals(StubServer.str(conference, "id")))
                        && (title == null || StubServer.str(conference, "baseInfo", "title").contains(title))) {
                    found.add(withStatus(server, conference, StubServer.str(qo, "head", "currentUserId")));
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/conference/study_file/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject file : server.rows("conferenceStudyFile")) {
                if (StubServer.str(file, "conferenceId").equals(StubServer.str(qo, "lessonQO", "conferenceQO", "id"))) {
                    found.add(file);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/conference/apply/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : records(server, StubServer.str(qo, "conferenceQO", "id"), StubServer.str(qo, "userId"))) {
                if (StubServer.str(qo, "status") == null || StubServer.str(qo, "status").equals(StubServer.str(record, "status"))) {
                    found.add(record);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/conference/apply/join", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            return apply(server, StubServer.str(command, "conferenceId"), StubServer.str(command, "userId"), StubServer.str(command, "staySituation"));
        });
        server.route("/conference/order/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String conferenceId = StubServer.str(command, "conferenceId");
            String userId = StubServer.str(command, "userId");
            if (active(server, conferenceId, userId) == null) {
                apply(server, conferenceId, userId, StubServer.str(command, "staySituation"));
            }
            JsonObject baseInfo = conference(server, conferenceId).getAsJsonObject("baseInfo");
            return PayRoutes.order(server, "conference", "co", userId, baseInfo.get("tuitionFee").getAsDouble(),
                    baseInfo.get("tuitionFeePoint").getAsDouble(), "conferenceId", conferenceId);
        });
        server.route("/conference/apply/cancel", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject record = active(server, StubServer.str(command, "conferenceId"), StubServer.str(command, "head", "currentUserId"));
            if (record == null) {
                throw new StubServer.Failure("-1", "没有可取消的报名");
            }
            record.addProperty("status", "cancel");
            return record;
        });
        server.route("/conference/manager/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> managers = new ArrayList<>();
            conference(server, StubServer.str(qo, "conferenceQO", "id")).getAsJsonArray("managers").forEach(m -> managers.add(m.getAsJsonObject()));
            return StubServer.answer(qo, managers);
        });
        server.route("/conference/manager/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject conference = conference(server, StubServer.str(command, "conferenceId"));
            if (!StubServer.str(command, "operateUserId").equals(StubServer.str(conference, "adminInfo", "userId"))) {
                throw new StubServer.Failure("-1", "只有会议管理者可以添加工作人员");
            }
            JsonObject user = UserRoutes.byMobile(server, StubServer.str(command, "managerUserMobile"));
            if (user == null) {
                return null;
            }
            JsonObject manager = new JsonObject();
            manager.addProperty("userId", StubServer.str(user, "id"));
            manager.addProperty("name", StubServer.str(user, "baseInfo", "name"));
            manager.addProperty("mobile", StubServer.str(user, "contactInfo", "mobile"));
            conference.getAsJsonArray("managers").add(manager);
            return manager;
        });
        server.route("/conference/sign_in_date/modify", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject conference = conference(server, StubServer.str(command, "conferenceId"));
            conference.getAsJsonObject("applyInfo").add("signInDates", command.get("signInDates"));
            return conference;
        });
        server.route("/conference/sign/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sign : server.rows("conferenceSignIn")) {
                if (StubServer.str(sign, "conferenceId").equals(StubServer.str(qo, "conferenceQO", "id"))) {
                    found.add(sign);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/conference/sign_in", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String conferenceId = StubServer.str(command, "conferenceId");
            JsonObject record = active(server, conferenceId, StubServer.str(command, "userId"));
            if (record == null || !"approved".equals(StubServer.str(record, "status"))) {
                throw new StubServer.Failure("-1", "该用户未通过报名审核");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("conferenceId", conferenceId);
            sign.addProperty("userId", StubServer.str(command, "userId"));
            sign.addProperty("userName", StubServer.str(record, "userName"));
            sign.addProperty("createDate", now());
            server.store.getAsJsonArray("conferenceSignIn").add(sign);
            return sign;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject conference(StubServer server, String id) throws StubServer.Failure {
        for (JsonObject conference : server.rows("conference")) {
            if (StubServer.str(conference, "id").equals(id)) {
                return conference;
            }
        }
        throw new StubServer.Failure("-1", "会议不存在");
    }

    /** A new waiting apply record with the user's medical-worker profile. */
    private static JsonObject apply(StubServer server, String conferenceId, String userId, String stay) throws StubServer.Failure {
        conference(server, conferenceId);
        if (active(server, conferenceId, userId) != null) {
            throw new StubServer.Failure("-1", "您已报名该会议");
        }
        JsonObject worker = UserRoutes.medicalWorker(server, userId);
        JsonObject record = new JsonObject();
        record.addProperty("id", server.newId("cr"));
        record.addProperty("conferenceId", conferenceId);
        record.addProperty("userId", userId);
        record.addProperty("userName", worker == null ? null : StubServer.str(worker, "baseInfo", "name"));
        record.addProperty("company", worker == null ? null : StubServer.str(worker, "hospitalName"));
        record.addProperty("staySituation", stay);
        record.addProperty("status", "wait");
        record.addProperty("createDate", now());
        server.store.getAsJsonArray("conferenceApplyRecord").add(record);
        return record;
    }

    /** The records of the conference (of one user when given), newest first. */
    private static List<JsonObject> records(StubServer server, String conferenceId, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.rows("conferenceApplyRecord")) {
            if (StubServer.str(record, "conferenceId").equals(conferenceId)
                    && (userId == null || userId.equals(StubServer.str(record, "userId")))) {
                found.add(record);
            }
        }
        Collections.reverse(found);
        return found;
    }

    private static JsonObject active(StubServer server, String conferenceId, String userId) {
        for (JsonObject record : records(server, conferenceId, userId)) {
            if ("wait".equals(StubServer.str(record, "status")) || "approved".equals(StubServer.str(record, "status"))) {
                return record;
            }
        }
        return null;
    }

    /** The conference with the signed-in user's join and pay status and its applicant count. */
    private static JsonObject withStatus(StubServer server, JsonObject conference, String userId) {
        String id = StubServer.str(conference, "id");
        JsonObject copy = conference.deepCopy();
        JsonObject status = copy.getAsJsonObject("status");
        status.addProperty("applyNum", records(server, id, null).size());
        String join = "not_apply";
        if (userId != null && !records(server, id, userId).isEmpty()) {
            join = "apply_" + StubServer.str(records(server, id, userId).get(0), "status");
            for (JsonObject sign : server.rows("conferenceSignIn")) {
                if (join.equals("apply_approved") && id.equals(StubServer.str(sign, "conferenceId")) && userId.equals(StubServer.str(sign, "userId"))) {
                    join = "sign_in";
                }
            }
        }
        status.addProperty("myJoinStatus", join);
        String pay = null;
        for (JsonObject payment : server.rows("paymentOrder")) {
            if (id.equals(StubServer.str(payment, "conferenceId")) && userId != null && userId.equals(StubServer.str(payment, "userId"))) {
                pay = "pay_success".equals(StubServer.str(payment, "status")) || "pay_success".equals(pay) ? "pay_success" : "un_pay";
            }
        }
        status.addProperty("payStatus", pay);
        return copy;
    }
}
