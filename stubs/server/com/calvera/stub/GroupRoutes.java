// The backend replacement's group paths: the group with its counts, the user's watch record count,
// posts (paging, newest or last-replied first, keyword, one post), watching and posting.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class GroupRoutes {

    static void install(final StubServer server) {
        server.route("/group/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject group : server.rows("group")) {
                if (StubServer.str(group, "id").equals(StubServer.str(qo, "id"))) {
                    JsonObject copy = group.deepCopy();
                    JsonObject status = new JsonObject();
                    status.addProperty("canGroupShow", StubServer.flag(group, "open"));
                    status.addProperty("canCreatePost", StubServer.str(qo, "head", "currentUserId") != null);
                    status.addProperty("postNum", posts(server, StubServer.str(group, "id")).size());
                    status.addProperty("watchNum", watches(server, StubServer.str(group, "id"), null).size());
                    copy.add("status", status);
                    found.add(copy);
                }
            }
            return StubServer.answer(qo, found);
        });
        server.route("/group/watch/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            return StubServer.answer(qo, watches(server, StubServer.str(qo, "groupQO", "id"), StubServer.str(qo, "userId")));
        });
        server.route("/group/watch", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            String groupId = StubServer.str(command, "targetGroupId");
            String userId = StubServer.str(command, "userId");
            List<JsonObject> watching = watches(server, groupId, userId);
            if (StubServer.flag(command, "cancel")) {
                if (watching.isEmpty()) {
                    throw new StubServer.Failure("-1", "未关注该圈子");
                }
                server.store.getAsJsonArray("groupWatch").remove(watching.get(0));
            } else {
                if (!watching.isEmpty()) {
                    throw new StubServer.Failure("-1", "已关注该圈子");
                }
                JsonObject watch = new JsonObject();
                watch.addProperty("groupId", groupId);
                watch.addProperty("userId", userId);
                server.store.getAsJsonArray("groupWatch").add(watch);
            }
            return command;
        });
        server.route("/group/post/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String keywords = StubServer.str(qo, "keywords");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : server.rows("post")) {
                if ((StubServer.str(qo, "id") == null || StubServer.str(qo, "id").equals(StubServer.str(post, "id")))
                        && (StubServer.str(qo, "groupQO", "id") == null || StubServer.str(qo, "groupQO", "id").equals(StubServer.str(post, "groupId")))
                        && (keywords == null || StubServer.str(post, "title").contains(keywords))) {
                    found.add(post);
                }
            }
            String order = "0".equals(StubServer.str(qo, "orderByCreateDate")) ? "lastReplyDate" : "createDate";
            Collections.sort(found, Comparator.comparing((JsonObject post) -> StubServer.str(post, order)).reversed());
            return StubServer.answer(qo, found);
        });
        server.route("/group/post/create", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject user = UserRoutes.byId(server, StubServer.str(command, "userId"));
            if (user == null) {
                throw new StubServer.Failure("-1", "请先登录");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject post = new JsonObject();
            post.addProperty("id", server.newId("post"));
            post.addProperty("groupId", StubServer.str(command, "groupId"));
            post.addProperty("title", StubServer.str(command, "title"));
            post.addProperty("content", StubServer.str(command, "content"));
            post.addProperty("userName", StubServer.str(user, "baseInfo", "name"));
            post.addProperty("replyNum", 0);
            post.addProperty("createDate", now);
            post.addProperty("lastReplyDate", now);
            server.store.getAsJsonArray("post").add(post);
            return post;
        });
    }

    private static List<JsonObject> posts(StubServer server, String groupId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : server.rows("post")) {
            if (groupId.equals(StubServer.str(post, "groupId"))) {
                found.add(post);
            }
        }
        return found;
    }

    private static List<JsonObject> watches(StubServer server, String groupId, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject watch : server.rows("groupWatch")) {
            if (StubServer.str(watch, "groupId").equals(groupId) && (userId == null || userId.equals(StubServer.str(watch, "userId")))) {
                found.add(watch);
            }
        }
        return found;
    }
}
