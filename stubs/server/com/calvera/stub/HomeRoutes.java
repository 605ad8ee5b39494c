// The backend replacement's paths for the home screen: cities, a city's areas, hospitals, questions,
// news and doctors, each computed from the store.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {

    static void install(final StubServer server) {
        server.route("/address/city/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject city : server.rows("city")) {
                if (matches(qo, "bdCode", city, "bdCode") && matches(qo, "id", city, "id")) {
                    found.add(city);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/address/area/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject area : server.rows("area")) {
                if (StubServer.str(area, "cityId").equals(StubServer.str(qo, "cityQO", "id"))) {
                    found.add(area);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/hospital/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject hospital : server.rows("hospital")) {
                if (same(StubServer.str(qo, "areaQO", "id"), hospital, "areaId")
                        && same(StubServer.str(qo, "cityQO", "id"), hospital, "cityId")
                        && same(StubServer.str(qo, "provinceQO", "id"), hospital, "provinceId")) {
                    found.add(hospital);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/question/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject question : server.rows("question")) {
                if (contains(question, "title", StubServer.str(qo, "keywords"))
                        && (!StubServer.flag(qo, "noReply") || "0".equals(StubServer.str(question, "replyCount")))
                        && (!StubServer.flag(qo, "recommend") || StubServer.flag(question, "recommend"))) {
                    found.add(question);
                }
            }
            if (StubServer.flag(qo, "hot")) {
                Collections.sort(found, Comparator.comparingInt(
                        (JsonObject question) -> question.get("replyCount").getAsInt()).reversed());
            }
            return StubServer.answer(qo, found);
        });
        server.route("/news/query", (exchange, body) -> StubServer.answer(StubServer.json(body), server.rows("news")));
        server.route("/doctor/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject doctor : server.rows("doctor")) {
                if (contains(doctor, "name", StubServer.str(qo, "keywords"))
                        || contains(doctor, "hospitalName", StubServer.str(qo, "keywords"))) {
                    found.add(doctor);
                }
            }
            return StubServer.answer(qo, found);
        });
    }

    /** True when the query leaves the field open or the record has the asked value. */
    private static boolean matches(JsonObject qo, String qoField, JsonObject row, String rowField) {
        return same(StubServer.str(qo, qoField), row, rowField);
    }

    private static boolean same(String wanted, JsonObject row, String field) {
        return wanted == null || wanted.equals(StubServer.str(row, field));
    }

    private static boolean contains(JsonObject row, String field, String keywords) {
        return keywords == null || keywords.isEmpty()
                || (StubServer.str(row, field) != null && StubServer.str(row, field).contains(keywords));
    }
}
